package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvarel.push.R;

/**
 * Edits the introduction (ChangeDataActivity's introduction row): ChangeNameActivity on the field
 * "introduce".
 */
public class ChangeProfileActivity extends ChangeNameActivity {
    public ChangeProfileActivity() {
        field = "introduce";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.change_name_title)).setText("修改简介");
    }
}
