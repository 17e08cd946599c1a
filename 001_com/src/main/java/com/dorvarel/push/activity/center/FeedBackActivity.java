package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

/**
 * 意见反馈: a text box and a submit button.
 * The backend contract has no feedback operation (no "code" for it), so nothing is sent: submitting
 * only checks that some text was entered, thanks the user and closes the screen.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_back:
                closekeword();
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.feedback_btn:
                if (TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
                    showToast("请输入反馈内容");
                } else {
                    // No backend operation exists for feedback: the text is not sent anywhere.
                    showToast("感谢您的反馈");
                    closekeword();
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            default:
                break;
        }
    }
}
