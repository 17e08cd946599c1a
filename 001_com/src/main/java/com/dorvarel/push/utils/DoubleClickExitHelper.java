/*
 * "Press back again to exit" helper bound to one activity. The only caller (LoginActivity) just
 * constructs it, so it keeps the activity and offers nothing else.
 */
package com.dorvarel.push.utils;

import android.app.Activity;

public class DoubleClickExitHelper {
    private final Activity mActivity;

    public DoubleClickExitHelper(Activity activity) {
        this.mActivity = activity;
    }
}
