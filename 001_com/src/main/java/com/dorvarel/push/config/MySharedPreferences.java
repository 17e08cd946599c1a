/*
 * Static String key-value store over one private SharedPreferences file. Absent keys read as
 * null. Writes are committed before returning, so the next read sees them. A null Context (or a
 * ContextWrapper that has no base yet, as during an activity's construction) falls back to the
 * application context PushApp.mContext.
 */
package com.dorvarel.push.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.dorvarel.push.activity.base.PushApp;

public class MySharedPreferences {
    private static final String FILE_NAME = "push_preferences";

    private MySharedPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        Context usable = context;
        if (usable instanceof ContextWrapper && ((ContextWrapper) usable).getBaseContext() == null) {
            usable = null;
        }
        if (usable == null) {
            usable = PushApp.mContext;
        }
        if (usable == null) {
            return null;
        }
        return usable.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key is absent (or no context is available at all).
     */
    public static String getValueByKey(Context context, String key) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return null;
        }
        Object value = sp.getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static void save(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return;
        }
        sp.edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return;
        }
        sp.edit().remove(key).commit();
    }
}
