/*
 * Stand-in for the JPush client (cn.jpush.android.service), class JPushMessageReceiver: the
 * BroadcastReceiver an app extends to receive push events. onReceive dispatches an intent from the
 * stand-in service (cn.jpush.android.api.JPushStandIn) to the matching callback; every callback
 * does nothing unless overridden.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushStandIn.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(JPushStandIn.EXTRA_KIND);
        Serializable payload = intent.getSerializableExtra(JPushStandIn.EXTRA_PAYLOAD);
        // Only three kinds reach a callback: arrived, opened and register, and each needs a
        // payload of the matching type. Any other kind is dropped without a callback, so
        // onMessage, onConnected, onCommandResult and the operator-result callbacks never fire
        // here. In the JPush SDK this receiver also gets custom messages, connection changes and
        // the results of tag and alias operations.
        if (JPushStandIn.KIND_NOTIFICATION_ARRIVED.equals(kind) && payload instanceof NotificationMessage) {
            onNotifyMessageArrived(context, (NotificationMessage) payload);
        } else if (JPushStandIn.KIND_NOTIFICATION_OPENED.equals(kind) && payload instanceof NotificationMessage) {
            onNotifyMessageOpened(context, (NotificationMessage) payload);
        } else if (JPushStandIn.KIND_REGISTER.equals(kind) && payload instanceof String) {
            onRegister(context, (String) payload);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
