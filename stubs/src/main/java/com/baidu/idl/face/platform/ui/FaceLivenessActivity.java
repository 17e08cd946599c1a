// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. This is the SDK's liveness screen, the base class of
// the app's own liveness activity. No recognition is done: it opens the front camera (android.hardware.Camera),
// shows the preview and the actions of the FaceConfig, and takes a frame as the capture.
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Liveness screen. While resumed it shows the front camera's preview and the actions of
 * {@link FaceConfig#getLivenessTypeList()} (shuffled if the config asks for random order). Once the
 * camera's exposure has settled, a preview frame is taken as the capture and
 * {@link #onLivenessCompletion} is called with status OK, the frame as a Base64 JPEG and a crop of its
 * centre of the config's crop size. Nothing is captured before FaceSDKManager.initialize succeeded.
 * Each time the screen is resumed a new round starts.
 * <p>
 * Where no preview frames arrive (no camera, an emulator without one, Robolectric), a frame can be
 * handed in with {@link #submitFrame(byte[], int, int)} or {@link #submitFrame(Bitmap)} (main thread).
 * The UI is built in code; its close button has the tag "face_close", the prompt text view "face_tips".
 */
public class FaceLivenessActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "FaceLivenessActivity";
    private static final int REQUEST_CAMERA = 3101;
    /** Preview frames skipped before one is taken, while exposure and focus settle. */
    private static final int FRAMES_TO_SETTLE = 15;
    private static final String IMAGE_KEY = "image_0";

    protected FaceConfig mFaceConfig;

    private SurfaceView mSurfaceView;
    private TextView mTipsView;
    private Camera mCamera;
    private boolean mSurfaceReady;
    private int mSensorOrientation;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mFramesSeen;
    private boolean mCompleted;
    private List<LivenessTypeEnum> mActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setBackgroundColor(0x99000000);
        int pad = dp(12);
        top.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(this);
        close.setTag("face_close");
        close.setText("取消");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(0, 0, 0, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.addView(close);
        mTipsView = new TextView(this);
        mTipsView.setTag("face_tips");
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTipsView.setGravity(Gravity.CENTER);
        top.addView(mTipsView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        mCompleted = false;
        mFramesSeen = 0;
        mActions = new ArrayList<>();
        if (mFaceConfig.getLivenessTypeList() != null) {
            mActions.addAll(mFaceConfig.getLivenessTypeList());
        }
        if (mFaceConfig.isLivenessRandom()) {
            Collections.shuffle(mActions);
        }
        if (!FaceSDKManager.getInstance().isInitialized()) {
            showTips("人脸识别未初始化");
        } else {
            showTips(actionsPrompt());
        }
        if (hasCameraPermission()) {
            openCamera();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!isFinishing()) {
                openCamera();
            }
        } else {
            showTips("需要相机权限才能进行活体检测");
        }
    }

    /**
     * Called when the liveness check ends. imageMap holds the whole frame, imageCropMap its centre
     * crop (both as Base64 JPEG, under the same key); currentLivenessCount is the number of actions
     * done. This implementation shows the message.
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> imageMap,
                                     HashMap<String, ImageInfo> imageCropMap,
                                     int currentLivenessCount) {
        showTips(message);
    }

    /** Hands in an NV21 frame (e.g. a test's) as if the camera had delivered it, upright. */
    public void submitFrame(byte[] nv21, int width, int height) {
        Bitmap frame = nv21ToBitmap(nv21, width, height);
        if (frame == null) {
            Log.w(TAG, "submitFrame: not an NV21 frame of " + width + "x" + height);
            return;
        }
        complete(frame);
    }

    /** Hands in a frame (e.g. a test's) as if the camera had delivered it, upright. */
    public void submitFrame(Bitmap frame) {
        if (frame != null) {
            complete(frame);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCompleted || data == null) {
            return;
        }
        if (++mFramesSeen <= FRAMES_TO_SETTLE) {
            return;
        }
        Bitmap frame = nv21ToBitmap(data, mPreviewWidth, mPreviewHeight);
        if (frame == null) {
            return;
        }
        complete(rotate(frame, mSensorOrientation));
    }

    private void complete(Bitmap frame) {
        if (mCompleted) {
            return;
        }
        if (!FaceSDKManager.getInstance().isInitialized()) {
            showTips("人脸识别未初始化");
            return;
        }
        mCompleted = true;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
        Bitmap crop = centerCrop(frame, mFaceConfig.getCropWidth(), mFaceConfig.getCropHeight());
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put(IMAGE_KEY, new ImageInfo(toBase64Jpeg(frame), frame.getWidth(), frame.getHeight()));
        HashMap<String, ImageInfo> crops = new HashMap<>();
        crops.put(IMAGE_KEY, new ImageInfo(toBase64Jpeg(crop), crop.getWidth(), crop.getHeight()));
        onLivenessCompletion(FaceStatusNewEnum.OK, "活体检测成功", images, crops, mActions.size());
    }

    // ------------------------------------------------------------------ camera

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < 23
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            int n = Camera.getNumberOfCameras();
            for (int i = 0; i < n; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            if (id < 0 && n > 0) {
                id = 0;
                Camera.getCameraInfo(0, info);
            }
        } catch (RuntimeException e) {
            id = -1;
        }
        try {
            Camera camera = id >= 0 ? Camera.open(id) : Camera.open();
            if (camera == null) {
                showTips("无法打开相机");
                return;
            }
            boolean front = id >= 0 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mSensorOrientation = id >= 0 ? info.orientation : 0;
            configure(camera);
            camera.setDisplayOrientation(displayOrientation(front, mSensorOrientation));
            camera.setPreviewCallback(this);
            mCamera = camera;
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the camera", e);
            showTips("无法打开相机");
        }
    }

    private void configure(Camera camera) {
        try {
            Camera.Parameters p = camera.getParameters();
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size s : sizes) {
                    if (Math.abs(s.width * s.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                        best = s;
                    }
                }
                p.setPreviewSize(best.width, best.height);
            }
            p.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(p);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters not applied", e);
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
        } catch (RuntimeException e) {
            mPreviewWidth = 0;
            mPreviewHeight = 0;
        }
    }

    private int displayOrientation(boolean front, int sensorOrientation) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (front) {
            return (360 - (sensorOrientation + degrees) % 360) % 360;
        }
        return (sensorOrientation - degrees + 360) % 360;
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "cannot start the preview", e);
        }
    }

    private void closeCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
        } catch (RuntimeException e) {
            Log.w(TAG, "closing the camera", e);
        }
        mCamera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
    }

    // ------------------------------------------------------------------ images

    private static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        int frameSize = width * height;
        if (data == null || width <= 0 || height <= 0 || data.length < frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)) {
            return null;
        }
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & data[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 262143 ? 262143 : x);
    }

    private static Bitmap rotate(Bitmap src, int degrees) {
        if (degrees % 360 == 0) {
            return src;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /** The largest centred region of the crop's aspect ratio, scaled to cropWidth x cropHeight. */
    private static Bitmap centerCrop(Bitmap src, int cropWidth, int cropHeight) {
        if (cropWidth <= 0 || cropHeight <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = (int) ((long) w * cropHeight / cropWidth);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * cropWidth / cropHeight);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        Bitmap region = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(region, cropWidth, cropHeight, true);
    }

    private static String toBase64Jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ------------------------------------------------------------------ UI

    private String actionsPrompt() {
        if (mActions.isEmpty()) {
            return "请正对屏幕";
        }
        StringBuilder sb = new StringBuilder("请正对屏幕，依次");
        for (int i = 0; i < mActions.size(); i++) {
            sb.append(i == 0 ? "：" : "、").append(mActions.get(i).getPrompt());
        }
        return sb.toString();
    }

    private void showTips(String text) {
        if (mTipsView != null) {
            mTipsView.setText(text);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
