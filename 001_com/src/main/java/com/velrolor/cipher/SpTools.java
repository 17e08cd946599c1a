/*
 * Static helpers that store and read single typed values in one private SharedPreferences file
 * named by SPFILENAME. Each call fetches that file from the given Context, then reads one key or
 * writes one key and commits it, so no state is held between calls. The string constants are the
 * keys callers pass in.
 */
package com.velrolor.cipher;

import android.content.Context;
import android.content.SharedPreferences;

public class SpTools {
    /**
     * Not final, so assigning a new name sends all later reads and writes to a different file, and
     * values already saved under the old name can no longer be seen.
     */
    public static String SPFILENAME = "spfilename";


    //有没有指纹密码
    public static final String Have_FingerPassword = "Have_FingerPass";

    //有没有输入过IBC user和password
    public static final String IBC_UserNameTag = "Device_IBCUser";
    /**
     * Stored data is found by these string values, not by the field names, so changing a string
     * leaves earlier entries unread.
     */
    public static final String IBC_PasswordTag = "Device_IBCPass";

    // 向SharedPreferences中写入一个String的键值对数据
    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        // commit() writes synchronously before it returns, so a read made right after this call
        // sees the new value.
        settings.edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {

        // This starting false is always overwritten below; a key with no stored entry yields
        // defaultValue instead.
        Boolean bt_value = false;
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);

        bt_value = settings.getBoolean(key, defaultValue);
        return bt_value;
    }

    // 从SharedPreferences中读取String类型数据
    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning defaultValue.
        return settings.getString(key, defaultValue);
    }

    // 从SharedPreferences中读取float类型数据
    public static float getFloat(Context context, String key,
                                 float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    // 从SharedPreferences中读取int类型数据
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        // As with the other getters, a missing key returns the caller's defaultValue unchanged.
        return settings.getInt(key, defaultValue);
    }

    // 从SharedPreferences中读取long类型数据
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    // 向SharedPreferences中写入一个float的键值对数据
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        settings.edit().putFloat(key, value).commit();
    }

    // 向SharedPreferences中写入一个int的键值对数据
    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        settings.edit().putInt(key, value).commit();
    }

    // 向SharedPreferences中写入一个long的键值对数据
    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(SPFILENAME, Context.MODE_PRIVATE);
        // Writing an existing key replaces its old value, even one of a different type.
        settings.edit().putLong(key, value).commit();
    }


}
