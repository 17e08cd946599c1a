/*
 * Shows the authentication layout and binds its annotated views; it does nothing else.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

public class AuthenticationActivity  extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
    }
}
