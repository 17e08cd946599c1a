// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {
    private Base64Utils() {
    }

    /** Decodes Base64; flags as android.util.Base64 (e.g. 2 = NO_WRAP). */
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
