/*
 * The in-app language choice ("zh_CN", "en" or "lo"); null or "" means "use the system locale".
 * Kept in MySharedPreferences under its own key.
 */
package com.dorvarel.push.utils;

import android.content.Context;

import com.dorvarel.push.config.MySharedPreferences;

public class Store {
    private static final String KEY_LANGUAGE_LOCAL = "languageLocal";

    private Store() {
    }

    public static String getLanguageLocal(Context context) {
        return MySharedPreferences.getValueByKey(context, KEY_LANGUAGE_LOCAL);
    }

    public static void setLanguageLocal(Context context, String language) {
        MySharedPreferences.save(context, KEY_LANGUAGE_LOCAL, language);
    }
}
