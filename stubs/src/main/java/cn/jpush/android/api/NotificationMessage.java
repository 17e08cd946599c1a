/*
 * Stand-in for the JPush client (cn.jpush.android.api), class NotificationMessage: a notification
 * handed to JPushMessageReceiver.onNotifyMessageArrived / onNotifyMessageOpened /
 * onNotifyMessageDismiss. notificationExtras is the extras as a JSON object string.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId + ", notificationTitle='"
                + notificationTitle + "', notificationContent='" + notificationContent + "', notificationExtras='"
                + notificationExtras + "'}";
    }
}
