/*
 * Shared base for screens. onCreate registers the activity with AppManager, sets itself as the
 * security engine's broken-tunnel callback, builds the loading dialog, reads the network state,
 * listens for a language-refresh broadcast and applies the stored language. Outside events reach
 * the activity through the static evevt field and through mHandler: network changes arrive in
 * onNetChange, and a tunnel break is posted to the handler as message 0. onDestroy reverses the
 * registrations made in onCreate, so subclasses must call super in both. Key-value reads and
 * writes go to MySharedPreferences with this activity as context.
 */
package com.dorvarel.push.activity.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dorvarel.push.R;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.PushConfig;
import com.dorvarel.push.utils.NetUtil;
import com.dorvarel.push.utils.Store;
import com.dorvarel.push.views.LoadingDialog;
import com.velrolor.NtlsForTun1;
import com.velrolor.Olym_Ntls_SecurityEngine;
import com.velrolor.api.NtlsBrokenCallBack;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:activity的基类
 */

public class BaseActivity extends AppCompatActivity implements AppActivitySupport, NtlsBrokenCallBack, NetBroadcastReceiver.NetEvevt {
    /**
     * Set to this in onCreate and null before that, so getContext, the toasts and initDialog only
     * work once onCreate has run.
     */
    protected Context mContext = null;
    public Gson mGson = new Gson();
    /**
     * Filled from getPushApp in onCreate; because getPushApp here only returns this field, it
     * stays null unless a subclass overrides getPushApp.
     */
    protected PushApp mPushApp;
    protected LoadingDialog mLoadingDialog;
    protected Toast mToast;
    protected LayoutInflater mLayoutInflater;
    protected NtlsForTun1 mNtlsForTun;
    /**
     * Locale normalises its arguments, so this locale has language "la" and country "LO";
     * changeAppLanguage reads only its country part.
     */
    public static final Locale Locale_Laotian = new Locale("LA", "lo", "");
    private Olym_Ntls_SecurityEngine olymNtlsSecurityEngine;
    private boolean isNtlsConnect = true;
    /**
     * The last network state code: 1 and 0 count as connected, while -1 or any other value counts
     * as not connected (see isNetConnect).
     */
    private int netMobile;
    /**
     * Overwritten in every onCreate, so it holds the most recently created BaseActivity instance.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    AlertDialog LoginDialog;
    AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);//activity管理，知道所有的活动队列
        Logger.d("当前Activity 栈中有：" + AppManager.getAppManager().getActivityCount() + "个Activity");
        mContext = this;
        mPushApp = getPushApp();
        olymNtlsSecurityEngine = Olym_Ntls_SecurityEngine.getInstance();
        olymNtlsSecurityEngine.setNtlsBrokenCallBack(this);//加密隧道断开回调
        // initDialog builds the dialog with mContext, so it must come after mContext is assigned
        // above.
        initDialog();
        evevt = this;
        // Sets netMobile before any onNetChange arrives; the returned flag is not used here.
        inspectNet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.action");//监听切换语言的广播
        // Must stay paired with the unregisterReceiver call in onDestroy, which throws if the
        // receiver was never registered.
        registerReceiver(myBroadcastReceive, intentFilter);//注册广播
        changeAppLanguage();//多语言切换

    }

    /**
     * 应用内切换多语言
     */
    public void changeAppLanguage() {
        // A null or empty stored code leaves the configuration untouched.
        String language = Store.getLanguageLocal(this);
        if (language != null && !"".equals(language)) {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Locale locale = null;
            // Locale.CHINESE and Locale.ENGLISH carry no country, so "en" yields new Locale("en",
            // "") and "lo" takes country "LO" from Locale_Laotian.
            if (language.equals("zh_CN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (language.equals("en")) {
                locale = new Locale("en", Locale.ENGLISH.getCountry());
            }else if (language.equals("lo")) {
                locale = new Locale("lo", Locale_Laotian.getCountry());
            }
            // updateConfiguration changes the Resources in place, so strings loaded after this
            // call use the new locale, but views already on screen keep their text.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        }
    }

    BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an extra "msg" equal to "EVENT_REFRESH_LANGUAGE" triggers work; any other value
            // is only logged.
            String msg = intent.getStringExtra("msg");
            Log.i("广播", "----接收到的是----" + msg);
            if ("EVENT_REFRESH_LANGUAGE".equals(msg)) {
                changeAppLanguage();
                // recreate rebuilds the activity, so its views are inflated again with the locale
                // that was just applied.
                recreate();
            }

        }

    };


    /**
     * 根据主题样式 改变状态栏的颜色
     */
    public void getBarColor() {
        Window window = getWindow();
        // The "theme" value is read again for each branch. No value, or one matching none of these
        // keys, leaves the status bar colour unchanged.
        if ("1".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme));
        } else if ("blue.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_blue));
        } else if ("green.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_green));
        } else if ("red.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_red));
        } else if ("orange.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_orange));
        } else if ("rose.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_roseRed));
        } else if ("night.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_night));
        }
    }

    /**
     * 关闭界面，直接退回到桌面
     */
    public void exitAPP() {
        // Finishes every task of the app and removes each from recents, not just this activity.
        ActivityManager am = (ActivityManager) mContext.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask appTask : tasks) {
            appTask.finishAndRemoveTask();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        //有手指操作屏幕的事件发生
        //保存更新时间
        PushConfig.lastOperationTime = System.currentTimeMillis();
    }

    /**
     * 检测网络状态
     */
    public boolean inspectNet() {
        // Stores NetUtil's code so that later isNetConnect calls read it.
        this.netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }


    public boolean isNetConnect() {
        // Traced: 1 gives true, 0 gives true, -1 gives false, and any other code falls through to
        // false.
        if (this.netMobile == 1) {
            return true;
        } else if (this.netMobile == 0) {
            return true;
        } else if (this.netMobile == -1) {
            return false;
        }
        return false;

    }

    @Override
    public void onNetChange(int netMobile) {
        // Only the stored code changes; the result of isNetConnect is discarded.
        this.netMobile = netMobile;
        isNetConnect();
    }


    private void initDialog() {
        // The back key cancels the dialog, but a touch outside it does not.
        mLoadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(true);
    }

    @Override
    public PushApp getPushApp() {
        return mPushApp;
    }

    @Override
    public void showToast(String msg, int duration) {
        // Inflates a fresh layout and builds a new Toast on every call, putting the text into the
        // Button with id toast_text; the toast sits centred, 150 pixels above the bottom.
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button textView = (Button) view.findViewById(R.id.toast_text);//自定义按钮
        textView.setText(msg);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(view);
        mToast.setDuration(duration);
        mToast.show();
    }

    @Override
    public void showToast(String msg) {
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button textView = (Button) view.findViewById(R.id.toast_text);
        textView.setText(msg);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    public void showLoadingDialog() {
        // mLoadingDialog is created in onCreate, so calling this earlier fails.
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The isShowing check skips dismissing a dialog that is already hidden.
        if (mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }


    @Override
    public String getShardValue(String key) {
        // Uses mContext, so this read and the save below only work after onCreate.
        return MySharedPreferences.getValueByKey(mContext, key);
    }

    @Override
    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(mContext, key, value);
    }
    protected void openActivity(Class<?> pClass) {
        // Passing null makes the two-argument form skip putExtras.
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        // Slides the new screen in while this one stays in place; launches by action string below
        // keep the default transition.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        // Implicit launch by action name; startActivity throws ActivityNotFoundException if no
        // activity handles the action.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Set right after finish, so the slide-out replaces the default closing transition.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
    /**
     * 判断系统是否锁屏
     */
    public static boolean isScreenOff(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which is what this method treats as the screen
        // being off.
        return km.inKeyguardRestrictedInputMode();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's AppManager entry and receiver registration; the receiver must have
        // been registered or this call throws.
        AppManager.getAppManager().removeActivity(this);//从活动队列中移除
        unregisterReceiver(myBroadcastReceive);//关闭广播
        if (evevt == this) {
            evevt = null;
            olymNtlsSecurityEngine.setNtlsBrokenCallBack(null);
        }
        EventBus.getDefault().unregister(this);//从事件总线中移除
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 comes from ntlsBrokenCallBack and is only logged.
                case 0:
                    Logger.d("---------------------");
                    break;
            }

        }
    };

    @Override
    public void ntlsBrokenCallBack() {

        mHandler.sendEmptyMessage(0);
    }

    /**
     * 隐藏键盘
     */
    public void closekeword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden whichever view has
            // focus.
            View currentFocus = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
