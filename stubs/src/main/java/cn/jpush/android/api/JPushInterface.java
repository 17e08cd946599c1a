/*
 * Stand-in for the JPush client (cn.jpush.android.api), class JPushInterface: the push SDK's entry
 * point. There is no push service here: init(context) gives the device a registration id (random,
 * kept in SharedPreferences) and reports it to the app's JPushMessageReceiver (onRegister);
 * getRegistrationID returns it ("" before init). From init on, pushes reach the app through JPushStandIn.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String PREFS = "jpush-stand-in";
    private static final String KEY_RID = "registration-id";

    private JPushInterface() {
    }

    /** Registers the device (first time: a new id) and tells the app's receiver. */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String rid = prefs.getString(KEY_RID, "");
        if (rid.isEmpty()) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            rid = sb.toString();
            prefs.edit().putString(KEY_RID, rid).apply();
        }
        JPushStandIn.connect(app);
        JPushStandIn.deliverRegister(app, rid);
    }

    /** The registration id, "" until init has run. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RID, "");
    }
}
