/*
 * onClick checks the input and sendFeedback posts it, and the reply is handled on the callback. A
 * network error or any STATUS other than "1" only shows a toast, so the typed text stays in the
 * box for another try.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: a text box and a submit button. Some text is needed; it is posted to the server (code
 * "feedback", with the connection id), and only a "1" STATUS thanks the user and closes the screen.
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
                // Because the text is trimmed, input made only of spaces or line breaks counts as
                // empty: "  \n " shows 请输入反馈内容 and sends nothing.
                if (TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
                    showToast("请输入反馈内容");
                } else {
                    // The trimmed text is what gets sent, so leading and trailing blanks never
                    // reach the server.
                    sendFeedback(feedbackContent.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    private void sendFeedback(String content) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "feedback")
                .addParams("content", content)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // getString turns a numeric 1 into "1", so it matches too; a missing STATUS or
                    // a body that is not a JSON object throws and ends in the parse-error toast
                    // instead of 提交失败.
                    if ("1".equals(new JSONObject(response).getString("STATUS"))) {
                        showToast("感谢您的反馈");
                        closekeword();
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else {
                        showToast("提交失败");
                    }
                } catch (JSONException e) {
                    showToast("JOSN解析错误");
                }
            }
        });
    }
}
