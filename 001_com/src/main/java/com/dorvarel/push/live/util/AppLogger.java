/*
 * Logger of the live-streaming screens: writes info lines to logcat under the tag "AppLogger".
 * With arguments the message is a String.format pattern.
 */
package com.dorvarel.push.live.util;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "AppLogger";
    private static volatile AppLogger instance;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    public void i(String format, Object... args) {
        String message = format;
        if (args != null && args.length > 0 && format != null) {
            try {
                message = String.format(format, args);
            } catch (RuntimeException e) {
                message = format;
            }
        }
        Log.i(TAG, String.valueOf(message));
    }
}
