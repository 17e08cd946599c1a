package com.dorvarel.push.activity.main;

import android.os.Bundle;

import com.dorvarel.push.activity.base.BaseActivity;

/**
 * The "start a live broadcast" screen: it hosts LivePreviewFragment (camera preview, title, start),
 * whose layout is activity_live.
 */
public class LiveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LivePreviewFragment()).commit();
        }
    }
}
