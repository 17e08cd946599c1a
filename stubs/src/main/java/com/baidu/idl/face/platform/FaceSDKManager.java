// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.idl.face.platform.listener.IInitCallback;

/**
 * Entry point of the SDK: initialisation, the shared FaceConfig, and an image helper.
 * initialize() reports success for a context and non-empty licence ID and licence file name (the
 * licence itself is not verified here), and failure otherwise; FaceLivenessActivity captures
 * nothing until an initialize() call has succeeded.
 */
public class FaceSDKManager {
    private static final int ERROR_PARAMETER = -1;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private volatile FaceConfig faceConfig = new FaceConfig();
    private volatile boolean initialized;

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Calls the callback synchronously, on the calling thread. */
    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        if (context == null || TextUtils.isEmpty(licenseID) || TextUtils.isEmpty(licenseFileName)) {
            initialized = false;
            if (callback != null) {
                callback.initFailure(ERROR_PARAMETER, "context, licence ID and licence file name are required");
            }
            return;
        }
        initialized = true;
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        if (config != null) {
            faceConfig = config;
        }
    }

    /** The bitmap scaled to width x height (null stays null). */
    public Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
