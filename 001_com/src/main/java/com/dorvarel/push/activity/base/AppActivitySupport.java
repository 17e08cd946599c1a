/*
 * Contract for activities: context access, loading dialog and toast display, PushApp access, and
 * string key-value storage.
 */
package com.dorvarel.push.activity.base;

import android.content.Context;

public interface AppActivitySupport {
    Context getContext();

    void showLoadingDialog();

    void dismissLoadingDialog();

    PushApp getPushApp();

    void showToast(String msg, int duration);

    void showToast(String msg);

    String getShardValue(String key);

    void saveShardValue(String key, String value);
}
