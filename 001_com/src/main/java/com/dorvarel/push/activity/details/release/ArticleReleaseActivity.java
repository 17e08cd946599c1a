/*
 * Inflates the screen's layout and binds its annotated views; nothing else happens here.
 */
package com.dorvarel.push.activity.details.release;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

public class ArticleReleaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message_details);
        ButterKnife.bind(this);
    }
}
