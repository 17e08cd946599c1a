/*
 * Receives connectivity changes (registered at runtime by PushApp) and reports the new state code
 * from NetUtil (-1 none, 0 mobile, 1 wifi or other) to BaseActivity.evevt, the most recently
 * created screen, when one is set.
 */
package com.dorvarel.push.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorvarel.push.utils.NetUtil;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Listener for network state changes; netMobile uses the codes of NetUtil.getNetWorkState.
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = NetUtil.getNetWorkState(context);
        NetEvevt listener = BaseActivity.evevt;
        if (listener != null) {
            listener.onNetChange(state);
        }
    }
}
