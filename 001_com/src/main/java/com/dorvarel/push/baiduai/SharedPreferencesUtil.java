package com.dorvarel.push.baiduai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values of the face-liveness settings in one private preferences file. The type of a
 * value is given by the value (put) or by the default (get); get returns the value boxed.
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "face_settings";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long; any other value is stored as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The value under key, read with the type of defaultValue (String, Integer, Boolean, Float or
     * Long). defaultValue is returned when the key is absent or holds a value of another type.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof String) {
                return mPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return mPreferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return mPreferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return mPreferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return mPreferences.getLong(key, (Long) defaultValue);
            }
            Object value = mPreferences.getAll().get(key);
            return value != null ? value : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
