/*
 * Part of the stand-in for the JPush client (cn.jpush.android.api); no class of that name exists in
 * the real SDK. It delivers messages handed to it the way the push service would: it finds the
 * app's receivers declared in the manifest for the action cn.jpush.android.intent.RECEIVE_MESSAGE
 * (PackageManager.queryBroadcastReceivers) and passes each an intent that its
 * JPushMessageReceiver.onReceive dispatches to the matching callback (onNotifyMessageArrived,
 * onNotifyMessageOpened, onRegister). Delivery is synchronous; each method
 * returns the number of receivers reached. push(...) is the push server's side: a message for the
 * app whose push client has started (JPushInterface.init) arrives on its main thread as a
 * notification (onNotifyMessageArrived) whose tap, its content intent, brings onNotifyMessageOpened.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class JPushStandIn {

    /** The action the app's JPushMessageReceiver is declared for. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra: which callback (one of the KIND_ values). */
    public static final String EXTRA_KIND = "cn.jpush.android.stand_in.KIND";
    /** Extra: the message object, or the registration id. */
    public static final String EXTRA_PAYLOAD = "cn.jpush.android.stand_in.PAYLOAD";

    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_REGISTER = "register";

    private static final String CHANNEL = "jpush";
    private static final AtomicInteger NOTIFICATIONS = new AtomicInteger();
    /** The app whose push client has started; pushes reach it from then on. */
    private static volatile Context client;

    private JPushStandIn() {
    }

    static void connect(Context app) {
        client = app;
    }

    /**
     * A push message from the push server (extras: a JSON object string). On the app's main thread:
     * onNotifyMessageArrived and a notification in the status bar whose content intent, sent when the
     * user taps it, delivers onNotifyMessageOpened. False when no app has started its push client.
     */
    public static boolean push(String title, String alert, String extras) {
        final Context app = client;
        if (app == null) {
            return false;
        }
        final NotificationMessage m = new NotificationMessage();
        m.notificationId = NOTIFICATIONS.incrementAndGet();
        m.msgId = String.valueOf(m.notificationId);
        m.notificationTitle = title;
        m.notificationContent = alert;
        m.notificationExtras = extras == null || extras.isEmpty() ? "{}" : extras;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverNotificationArrived(app, m);
                showNotification(app, m);
            }
        });
        return true;
    }

    private static void showNotification(Context context, NotificationMessage m) {
        List<ResolveInfo> receivers = receivers(context);
        if (receivers.isEmpty()) {
            return;
        }
        Intent open = intent(context, receivers.get(0), KIND_NOTIFICATION_OPENED, m);
        PendingIntent tap = PendingIntent.getBroadcast(context, m.notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(m.notificationTitle)
                .setContentText(m.notificationContent).setContentIntent(tap).setAutoCancel(true);
        nm.notify(m.notificationId, b.build());
    }

    /** This notification was shown. */
    public static int deliverNotificationArrived(Context context, NotificationMessage message) {
        return deliver(context, KIND_NOTIFICATION_ARRIVED, message);
    }

    static int deliverRegister(Context context, String registrationId) {
        return deliver(context, KIND_REGISTER, registrationId);
    }

    private static List<ResolveInfo> receivers(Context context) {
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i).activityInfo == null) {
                receivers.remove(i);
            }
        }
        return receivers;
    }

    private static Intent intent(Context context, ResolveInfo info, String kind, Serializable payload) {
        return new Intent(ACTION_RECEIVE_MESSAGE)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addCategory(context.getPackageName())
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_PAYLOAD, payload);
    }

    private static int deliver(Context context, String kind, Serializable payload) {
        int reached = 0;
        for (ResolveInfo info : receivers(context)) {
            Intent intent = intent(context, info, kind, payload);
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
