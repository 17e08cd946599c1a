/*
 * Network state as the small code BaseActivity keeps: -1 no network, 0 mobile data, 1 Wi-Fi (or
 * any other connected transport such as Ethernet).
 */
package com.dorvarel.push.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    private NetUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetWorkState(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return NETWORK_NONE;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
            return NETWORK_WIFI;
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; report "no network".
            return NETWORK_NONE;
        }
    }
}
