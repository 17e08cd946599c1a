/*
 * Part of the stand-in for the JPush client (cn.jpush.android.api); no class of that name exists in
 * the real SDK. It delivers messages handed to it the way the push service would: it finds the
 * app's receivers declared in the manifest for the action cn.jpush.android.intent.RECEIVE_MESSAGE
 * (PackageManager.queryBroadcastReceivers) and passes each an intent that its
 * JPushMessageReceiver.onReceive dispatches to the matching callback (onMessage,
 * onNotifyMessageArrived, onNotifyMessageOpened, onRegister). Delivery is synchronous; each method
 * returns the number of receivers reached.
 */
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.io.Serializable;
import java.util.List;

public final class JPushStandIn {

    /** The action the app's JPushMessageReceiver is declared for. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra: which callback (one of the KIND_ values). */
    public static final String EXTRA_KIND = "cn.jpush.android.stand_in.KIND";
    /** Extra: the message object, or the registration id. */
    public static final String EXTRA_PAYLOAD = "cn.jpush.android.stand_in.PAYLOAD";

    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_REGISTER = "register";

    private JPushStandIn() {
    }

    /** The user opened this notification. */
    public static int deliverNotificationOpened(Context context, NotificationMessage message) {
        return deliver(context, KIND_NOTIFICATION_OPENED, message);
    }

    /** This notification was shown. */
    public static int deliverNotificationArrived(Context context, NotificationMessage message) {
        return deliver(context, KIND_NOTIFICATION_ARRIVED, message);
    }

    /** A custom message arrived. */
    public static int deliverCustomMessage(Context context, CustomMessage message) {
        return deliver(context, KIND_MESSAGE, message);
    }

    static int deliverRegister(Context context, String registrationId) {
        return deliver(context, KIND_REGISTER, registrationId);
    }

    private static int deliver(Context context, String kind, Serializable payload) {
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        int reached = 0;
        for (ResolveInfo info : receivers) {
            if (info.activityInfo == null) {
                continue;
            }
            Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addCategory(context.getPackageName())
                    .putExtra(EXTRA_KIND, kind)
                    .putExtra(EXTRA_PAYLOAD, payload);
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name, true,
                        context.getClassLoader()).getDeclaredConstructor().newInstance();
                receiver.onReceive(context, intent);
                reached++;
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w("JPushStandIn", "cannot deliver to " + info.activityInfo.name, e);
            }
        }
        return reached;
    }
}
