/*
 * Receives JPush callbacks for the app. Custom messages and the registration id are rebroadcast as
 * "com.jiguang.demo.message" intents. Opening a notification launches JPushTestActivity with the
 * "id" taken from the notification's JSON extras. When the stored appCount is "0", it also sends a
 * login request with saved credentials and places WelcomeActivity under the detail screen;
 * otherwise it starts the detail screen alone. The remaining callbacks only log or defer to
 * JPushMessageReceiver.
 */
package com.dorvarel.push.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dorvarel.push.activity.login.WelcomeActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * Set by onNotifyMessageOpened just before toLogin, which reads it both when building the
     * request and in the asynchronous response.
     */
    Context mContext;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        // The custom message payload is forwarded under "msg"; onRegister uses the same action
        // with "rid".
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    /**
     * Posts code=login with the userID and userpwd values from MySharedPreferences and an empty
     * dynamic password. On STATUS "1" it stores dates.post as "cid", so
     * {"STATUS":"1","dates":{"post":"p1"}} saves "p1". Network errors and malformed JSON are
     * dropped, leaving "cid" unchanged.
     */
    private void toLogin() {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "login")
                .addParams("name", MySharedPreferences.getValueByKey(mContext, "userID"))
                .addParams("password", MySharedPreferences.getValueByKey(mContext, "userpwd"))
                .addParams("dynamicpassword", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);

                        try {
                            JSONObject json = new JSONObject(response);
                            if ("1".equals(json.getString("STATUS"))) {
                                Logger.d("执行登录");
                                JSONObject map = json.getJSONObject("dates");
                                MySharedPreferences.save(mContext, "cid", map.getString("post"));
                            }
                        } catch (JSONException e) {
                        }

                    }
                });
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.d("onNotifyMessageOpened消息：" + message);
        Logger.d(message.notificationExtras);
        Logger.d("appCount：  " + MySharedPreferences.getValueByKey(context, "appCount"));
        String text = message.msgId;
        try {
            // The whole launch sits inside a catch of Throwable. If notificationExtras is not JSON
            // or lacks "id", getString throws and no activity starts; in the "0" branch the login
            // request has already been sent by then.
            if ("0".equals(MySharedPreferences.getValueByKey(context, "appCount"))) {
                Logger.d("点击返回 回到首页");

                mContext = context;
                // The request runs asynchronously, and the activities start without waiting for
                // its response.
                toLogin();
                //回到首页
                Intent AIntent = new Intent(context, WelcomeActivity.class);
                AIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent BIntent = new Intent(context, JPushTestActivity.class);
                Bundle bundle = new Bundle();
                // Title and alert travel under JPush's own key names; JPushTestActivity reads "id"
                // to build its page address.
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                JSONObject jsonObject = new JSONObject(message.notificationExtras);
                bundle.putString("id", jsonObject.getString("id"));
                BIntent.putExtras(bundle);
                // startActivities builds the stack in array order, so WelcomeActivity sits beneath
                // JPushTestActivity and Back from the detail screen lands on it.
                // FLAG_ACTIVITY_NEW_TASK on the first intent is required when starting from a
                // receiver's context.
                context.startActivities(new Intent[]{AIntent, BIntent});
            } else {
                Logger.d("点击返回 回到上一页面");
                //直接启动B Activity
                Intent BIntent = new Intent(context, JPushTestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                JSONObject jsonObject = new JSONObject(message.notificationExtras);
                bundle.putString("id", jsonObject.getString("id"));
                BIntent.putExtras(bundle);
                // NEW_TASK is required outside an activity context. CLEAR_TOP removes anything
                // above an existing JPushTestActivity in the task before the intent is delivered.
                BIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(BIntent);
            }

        } catch (Throwable e) {
            Log.e(TAG, "[onNotifyMessageOpened] failed to open notification, extras: " + message.notificationExtras, e);
        }
    }


    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The key is read exactly as spelled here; a missing extra yields null, which is logged
        // and then ignored. Only "my_extra1" to "my_extra3" are recognised, and each one just logs
        // which button was pressed.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // Lets in-app listeners of this action pick up the registration id under "rid".
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.putExtra("rid", registrationId);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag, alias and mobile number results are left to JPushMessageReceiver's own handling.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

}
