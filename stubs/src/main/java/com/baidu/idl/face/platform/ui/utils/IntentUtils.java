// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.ui.utils;

/**
 * Hands a captured face image (Base64 string, too big for an Intent extra) from the liveness screen
 * to the next screen.
 */
public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    private volatile String bitmap;

    private IntentUtils() {
    }

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String base64) {
        this.bitmap = base64;
    }

    /** The Base64 image set last, or null after release(). */
    public String getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}
