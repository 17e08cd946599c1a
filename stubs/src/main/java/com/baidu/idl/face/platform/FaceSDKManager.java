// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.baidu.idl.face.platform.listener.IInitCallback;

/**
 * Entry point of the SDK: initialisation, the shared FaceConfig, and an image helper.
 * initialize() refuses, as the SDK does without a valid licence: the licence is the vendor's to
 * grant and none is had here, so the SDK stays uninitialised and its liveness screen captures nothing.
 */
public class FaceSDKManager {
    /** The SDK's answer to a licence it does not accept. */
    private static final int ERROR_LICENSE = -2;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private volatile FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Calls the callback synchronously, on the calling thread: initFailure with the licence error. */
    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        if (callback != null) {
            callback.initFailure(ERROR_LICENSE, "licence " + licenseID + " (" + licenseFileName + ") is not valid");
        }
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
