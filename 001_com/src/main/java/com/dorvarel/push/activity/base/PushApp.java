/*
 * The application object. onCreate keeps the application context in the static mContext (read by
 * screens and helpers that have no Context of their own, before any activity exists), installs
 * the Logger's Android adapter and registers NetBroadcastReceiver for connectivity changes, which
 * forwards them to the most recently created BaseActivity. It starts skin-support and the push client.
 */
package com.dorvarel.push.activity.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;
import im.zego.zegoexpress.ZegoExpressEngine;
import skin.support.SkinCompatManager;

public class PushApp extends Application {
    /**
     * The application context; null until onCreate has run.
     */
    public static Context mContext;
    /** The live-streaming engine a screen shares; each live screen creates its own when null. */
    public static ZegoExpressEngine engine;

    private NetBroadcastReceiver mNetReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerNetReceiver();
        // skins: every screen's views follow the loaded skin; the skin chosen last time is loaded again
        SkinCompatManager.withoutActivity(this).loadSkin();
        JPushInterface.init(this);
    }

    /**
     * A manifest-declared receiver no longer gets CONNECTIVITY_ACTION on API 24+, so it is
     * registered here for the lifetime of the process.
     */
    private void registerNetReceiver() {
        mNetReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // System broadcasts still reach a not-exported receiver.
            registerReceiver(mNetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNetReceiver, filter);
        }
    }
}
