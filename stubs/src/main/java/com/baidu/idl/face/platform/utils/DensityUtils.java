// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {
    private DensityUtils() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
