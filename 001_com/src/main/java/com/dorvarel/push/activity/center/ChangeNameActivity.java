/*
 * Edits the username. The text box starts with the stored name and is limited to ten characters by
 * a text watcher. On submit, the trimmed name is posted together with the other stored profile
 * fields. Only a "1" STATUS saves the name locally and closes the screen, and ChangeDataActivity
 * shows the new name in its onResume.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
修改用户名页面
 */
public class ChangeNameActivity extends BaseActivity {

    /**
     * Bound by ChangeNameActivity_ViewBinding; the back button closes the screen without saving.
     */
    @BindView(R.id.bind_back)
    ImageButton bindBack;
    @BindView(R.id.profile_content)
    EditText profileContent;
    @BindView(R.id.profile_btn)
    Button profileBtn;

    /**
     * Maximum username length, set to 10 in initView before the watcher is attached (the
     * introduction has none of its own).
     */
    private int wordLimitNum;
    /** The profile field this screen edits; ChangeProfileActivity edits "introduce". */
    protected String field = "username";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Pre-fills the box and installs the length limit; it must run after ButterKnife.bind, since
     * it uses profileContent.
     */
    private void initView() {
        profileContent.setText(getShardValue(field));
        wordLimitNum = "username".equals(field) ? 10 : Integer.MAX_VALUE;

        profileContent.addTextChangedListener(new TextWatcher() {
            private int enteredWords;
            private int selectionStart;
            private int selectionEnd;
            // Holds the current text from onTextChanged; afterTextChanged compares its length with
            // the limit.
            private CharSequence enterWords;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 记录剩余可录入的文字数
                enteredWords = wordLimitNum - s.length();
                selectionStart = profileContent.getSelectionStart();
                selectionEnd = profileContent.getSelectionEnd();
                // 当你录入的文字数大于 限定的文字数时
                if (enterWords.length() > wordLimitNum) {
                    // 删除你录入的文字数 大于限定的文字数的部分
                    int excess = s.length() - wordLimitNum;
                    int deleteStart = selectionEnd >= excess ? selectionEnd - excess : wordLimitNum;
                    s.delete(deleteStart, deleteStart + excess);
                    int tempSelection = deleteStart;
                    // 改变view的值
                    profileContent.setText(s);
                    // 改变光标的位置
                    profileContent.setSelection(tempSelection);
                }
            }
        });
    }


    @OnClick({R.id.bind_back, R.id.profile_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_back:
                this.finish();
                // 关闭窗体动画显示
                this.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.profile_btn:
                // Text that is empty after trimming is refused and no request is sent, so a blank
                // name is never posted.
                if (TextUtils.isEmpty(profileContent.getText().toString().trim())) {
                    showToast("内容不可为空");
                } else {
                    showLoadingDialog();
                    // The loading dialog shown here is dismissed by every callback path of
                    // getUserInfo.
                    getUserInfo(profileContent.getText().toString().trim());
                }


                break;
        }
    }

    /**
     * Sends str as the new username together with the other stored profile fields and the "cid"
     * connection id. The stored username changes only after a "1" STATUS. Failures and parse
     * errors keep the screen open so the user can try again.
     */
    public void getUserInfo(String str) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "update_info")
                .addParams("username", "username".equals(field) ? str : getShardValue("username"))
                .addParams("sex", getShardValue("sex"))
                .addParams("birthday", getShardValue("birthday"))
                .addParams("region", getShardValue("region"))
                .addParams("introduce", "introduce".equals(field) ? str : getShardValue("introduce"))
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        showToast("修改成功");
                        dismissLoadingDialog();
                        finish();
                        // 关闭窗体动画显示
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        // finish() does not end this method, so the name is still saved after the
                        // close has been requested; ChangeDataActivity reads it in onResume.
                        saveShardValue(field, str);

                    } else {
                        // A rejected save leaves both the stored username and the edit box
                        // unchanged.
                        showToast("修改失败");
                        dismissLoadingDialog();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("JOSN解析错误");
                    dismissLoadingDialog();

                }
            }
        });

    }


}
