/*
 * Camera preview and MediaRecorder control for the short-video screen. setSurfaceView attaches
 * the preview: the camera is opened and previewed as soon as the surface exists and released when
 * it is destroyed. record() starts writing targetDir/targetName (video mode: camera + microphone,
 * MPEG-4/H.264/AAC; audio mode: microphone only); stopRecordSave keeps the file, stopRecordUnSave
 * deletes it. When targetDir cannot be written (no storage permission, scoped storage), the app's
 * own external Movies directory is used instead (then its internal files directory).
 * Needs the CAMERA and RECORD_AUDIO permissions.
 */
package com.dorvarel.push.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The suppression covers the android.hardware.Camera API used throughout the class.
 */
@SuppressWarnings("deprecation")
public class MediaUtils implements SurfaceHolder.Callback {
    public static final int MEDIA_AUDIO = 0;
    public static final int MEDIA_VIDEO = 1;

    private static final String TAG = "MediaUtils";
    private static final int MAX_VIDEO_WIDTH = 1280;
    private static final int MAX_VIDEO_HEIGHT = 720;

    private final Activity activity;
    /**
     * Set this before the preview starts: startPreview does nothing outside video mode, and
     * defaultName takes the file extension from it.
     */
    private int recorderType = MEDIA_VIDEO;
    private File targetDir;
    private String targetName;
    /**
     * Cached output file. It stays null until currentTarget builds it from targetDir and
     * targetName, the setters reset it, and prepareTarget may swap it for the fallback location.
     */
    private File targetFile;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * -1 until openCamera picks a camera; applyOrientation looks up this id.
     */
    private int cameraId = -1;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Defaults stay in effect only when configureCamera cannot choose a size from the camera.
     */
    private int videoWidth = 640;
    private int videoHeight = 480;
    /**
     * Rotation written into the recorded file. It is recomputed by applyOrientation each time a
     * camera opens; 90 suits a back camera held in portrait.
     */
    private int orientationHint = 90;

    private MediaRecorder mediaRecorder;
    /**
     * True only between a successful start and stopRecording. It blocks a second record, camera
     * switching and preview restarts while the recorder owns the camera.
     */
    private boolean recording;

    public MediaUtils(Activity activity) {
        this.activity = activity;
    }

    /** MEDIA_VIDEO (1) or MEDIA_AUDIO (0). */
    public void setRecorderType(int type) {
        this.recorderType = type;
    }

    public void setTargetDir(File dir) {
        this.targetDir = dir;
        // Dropping the cached file makes the next currentTarget rebuild the path with the new
        // directory.
        this.targetFile = null;
    }

    public void setTargetName(String name) {
        this.targetName = name;
        this.targetFile = null;
    }

    public void setSurfaceView(SurfaceView view) {
        if (surfaceHolder != null) {
            // Detaches from the previous view's holder so its surface events no longer open or
            // release this camera.
            surfaceHolder.removeCallback(this);
        }
        surfaceHolder = view.getHolder();
        surfaceHolder.addCallback(this);
        Surface surface = surfaceHolder.getSurface();
        // A callback added after the surface already exists gets no surfaceCreated call, so the
        // preview is started here instead.
        if (surface != null && surface.isValid()) {
            startPreview();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Absolute path of the output file (the one written by the last or next recording). */
    public String getTargetFilePath() {
        // Resolves and caches the target, so calling this before record fixes the name. With no
        // name set, a timestamped one is generated.
        return currentTarget().getAbsolutePath();
    }

    public void deleteTargetFile() {
        File file = currentTarget();
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "cannot delete " + file);
        }
    }

    private File currentTarget() {
        if (targetFile == null) {
            // With neither directory nor name set, this gives the fallback directory plus
            // "VID_<millis>.mp4" in video mode or ".m4a" in audio mode.
            File dir = targetDir != null ? targetDir : fallbackDir();
            targetFile = new File(dir, targetName != null ? targetName : defaultName());
        }
        return targetFile;
    }

    private String defaultName() {
        // The generated name is also stored in targetName, so a later setTargetDir rebuilds the
        // path with the same name.
        targetName = "VID_" + System.currentTimeMillis() + (recorderType == MEDIA_VIDEO ? ".mp4" : ".m4a");
        return targetName;
    }

    private File fallbackDir() {
        File dir = null;
        try {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } catch (RuntimeException e) {
            dir = null;
        }
        // The internal "movies" directory may not exist yet; canWrite creates it before the first
        // write.
        return dir != null ? dir : new File(activity.getFilesDir(), "movies");
    }

    private static boolean canWrite(File file) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Creating (or truncating) the file is the writability test. It leaves an empty file
            // that the recorder overwrites, or that deleteTargetFile removes on failure.
            new FileOutputStream(file).close();
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** The output file, moved to the app's own directory when the requested one is not writable. */
    private File prepareTarget() {
        File file = currentTarget();
        if (canWrite(file)) {
            return file;
        }
        // Same file name in the fallback directory; targetFile is updated so getTargetFilePath
        // reports where the recording really goes.
        File moved = new File(fallbackDir(), file.getName());
        if (canWrite(moved)) {
            targetFile = moved;
            return moved;
        }
        return null;
    }

    public void record() {
        if (recording) {
            return;
        }
        File out = prepareTarget();
        if (out == null) {
            Log.e(TAG, "no writable place for the recording");
            return;
        }
        // MediaRecorder needs this order: sources, output format, encoders and sizes, output file,
        // prepare, start. A wrong order throws IllegalStateException, which the catch below
        // handles.
        mediaRecorder = new MediaRecorder();
        try {
            if (recorderType == MEDIA_VIDEO) {
                if (camera == null) {
                    openCamera();
                }
                if (camera == null) {
                    throw new IllegalStateException("no camera available");
                }
                // Unlocking hands the camera to MediaRecorder; relockCamera takes it back after
                // recording or after a failed start.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // Uses the size chosen by configureCamera, e.g. a camera offering 1920x1080,
                // 1280x720 and 640x480 records at 1280x720.
                mediaRecorder.setVideoSize(videoWidth, videoHeight);
                mediaRecorder.setVideoFrameRate(30);
                // 2 * 1024 * 1024 = 2,097,152 bits per second.
                mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
                mediaRecorder.setOrientationHint(orientationHint);
                if (surfaceHolder != null) {
                    mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
                }
            } else {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setOutputFile(out.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start recording", e);
            releaseRecorder();
            relockCamera();
            recording = false;
            deleteTargetFile();
        }
    }

    /** Stops and keeps the file (nothing happens when not recording). */
    public void stopRecordSave() {
        stopRecording(true);
    }

    /** Stops (if recording) and deletes the file. */
    public void stopRecordUnSave() {
        stopRecording(false);
        deleteTargetFile();
    }

    private void stopRecording(boolean save) {
        // No recorder means no recording was ever started, or its start failed, so only the flag
        // is cleared.
        if (mediaRecorder == null) {
            recording = false;
            return;
        }
        boolean stopped = false;
        if (recording) {
            try {
                mediaRecorder.stop();
                stopped = true;
            } catch (RuntimeException e) {
                // Stopping right after start leaves no valid data.
                Log.w(TAG, "recording stopped without data", e);
            }
        }
        // The recorder is released and the camera relocked whether or not stop succeeded.
        recording = false;
        releaseRecorder();
        relockCamera();
        // A failed stop leaves an unplayable file, so even the save path deletes it.
        if (save && !stopped) {
            deleteTargetFile();
        }
    }

    public void switchCamera() {
        if (recording || recorderType != MEDIA_VIDEO) {
            return;
        }
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // openCamera, reached through startPreview, then picks the first camera with the new
        // facing and recomputes orientation. Without a surface the camera stays closed until the
        // next surface callback.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        startPreview();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
            } catch (RuntimeException ignored) {
                // released below anyway
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void relockCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.lock();
            // The preview is restarted after locking because it may have stopped while the
            // recorder held the camera.
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot resume the preview", e);
        }
    }

    private void openCamera() {
        try {
            int count = Camera.getNumberOfCameras();
            if (count > 0) {
                // Camera 0 is used when no camera has the wanted facing, e.g. on a device with
                // only a front camera.
                int chosen = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == facing) {
                        chosen = i;
                        break;
                    }
                }
                camera = Camera.open(chosen);
                cameraId = chosen;
            } else {
                // With no camera count reported, Camera.open() without an id may return null; the
                // null check below covers that.
                camera = Camera.open();
                cameraId = 0;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the camera", e);
            camera = null;
            return;
        }
        if (camera != null) {
            configureCamera();
        }
    }

    private void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedVideoSizes();
            // getSupportedVideoSizes returns null when the camera has no separate video output, so
            // the preview sizes serve as the candidates.
            if (sizes == null || sizes.isEmpty()) {
                sizes = params.getSupportedPreviewSizes();
            }
            Camera.Size best = chooseSize(sizes);
            if (best != null) {
                videoWidth = best.width;
                videoHeight = best.height;
                List<Camera.Size> previews = params.getSupportedPreviewSizes();
                // The preview is resized only to a size it supports, since an unsupported preview
                // size would make setParameters throw. Otherwise it keeps its default size.
                if (previews != null && previews.contains(best)) {
                    params.setPreviewSize(best.width, best.height);
                }
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera keeps its default parameters", e);
        }
        // Orientation is applied even when setting the parameters failed.
        applyOrientation();
    }

    /** The largest size within 1280x720, else the smallest one offered. */
    private static Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size s : sizes) {
            // Sizes are compared by area, width times height.
            if (smallest == null || s.width * s.height < smallest.width * smallest.height) {
                smallest = s;
            }
            if (s.width <= MAX_VIDEO_WIDTH && s.height <= MAX_VIDEO_HEIGHT
                    && (best == null || s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        // E.g. if only 1920x1080 and 3840x2160 are offered, neither fits within 1280x720, so
        // 1920x1080, the smallest, is returned.
        return best != null ? best : smallest;
    }

    private void applyOrientation() {
        int degrees = 0;
        try {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } catch (RuntimeException e) {
            degrees = 0;
        }
        int sensor = 90;
        boolean front = false;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            sensor = info.orientation;
            front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (RuntimeException e) {
            // keep the usual back-camera mounting
        }
        int display;
        if (front) {
            // Front camera images are mirrored, so the display rotation is taken the other way.
            // E.g. sensor 270 with display rotation 0 gives hint 270 and display (360 - 270) % 360
            // = 90.
            orientationHint = (sensor + degrees) % 360;
            display = (360 - orientationHint) % 360;
        } else {
            // Adding 360 keeps the result non-negative. E.g. sensor 90 with rotation 270 gives (90
            // - 270 + 360) % 360 = 180; sensor 90 with rotation 90 gives 0.
            orientationHint = (sensor - degrees + 360) % 360;
            display = orientationHint;
        }
        try {
            camera.setDisplayOrientation(display);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot rotate the preview", e);
        }
    }

    private void startPreview() {
        // Audio mode never opens the camera, and without a holder there is nothing to preview on.
        if (recorderType != MEDIA_VIDEO || surfaceHolder == null) {
            return;
        }
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            return;
        }
        try {
            // setPreviewDisplay throws IOException when the surface is unusable; that is only
            // logged and the camera stays open.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start the preview", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // released below anyway
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // While recording, the preview is left alone because the recorder owns the camera. Without
        // a camera (e.g. an earlier open failed), opening is tried again.
        if (recording || camera == null) {
            if (camera == null) {
                startPreview();
            }
            return;
        }
        try {
            // The preview is stopped so startPreview can bind it again to the resized surface.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // restarted below
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone, a running recording is stopped and its file deleted. The
        // camera is released and reopened on the next surfaceCreated.
        if (recording) {
            stopRecordUnSave();
        }
        releaseCamera();
    }
}
