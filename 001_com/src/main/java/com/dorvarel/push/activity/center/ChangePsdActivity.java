/*
 * Two requests, both sent to UrlUtils.getURL() with the stored "cid" as connectionid, make up the
 * screen. The get-code tap checks the stored phone and posts send_message; a "1" STATUS starts the
 * timer and locks the get-code text until onFinish unlocks it. The save tap checks every field
 * locally before it posts forget_password. Both paths show the loading dialog before posting and
 * dismiss it first thing in either callback. They share the phone field, which initView fills
 * once, and onDestroy cancels the timer so it stops changing the view once the screen is gone.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.login.ForgetPsdActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码: changes the password of the logged-in account. The backend has no own change-password
 * operation, so this uses the same two as ForgetPsdActivity: "send_message" (SMS code to the
 * account's phone) and "forget_password" (telephone, verCode, newpassword). The phone is not typed
 * in: it is the logged-in account (pref "userID"). The input checks are ForgetPsdActivity's.
 * On success the new password replaces pref "userpwd" (used by fingerprint and pattern re-login)
 * and pref "PatternPsd" is removed, because the gesture password was encrypted from the old one.
 */
public class ChangePsdActivity extends BaseActivity implements View.OnClickListener {

    private TextView changePsdPhone;
    private EditText changePsdCaptcha;
    private TextView getCaptcha;
    private EditText changePsdPwd;
    private Button changePsdBtn;

    /** The logged-in account's phone ("" when nobody is logged in). */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psd);
        changePsdPhone = (TextView) findViewById(R.id.change_psd_phone);
        changePsdCaptcha = (EditText) findViewById(R.id.change_psd_captcha);
        getCaptcha = (TextView) findViewById(R.id.change_psd_get_captcha);
        changePsdPwd = (EditText) findViewById(R.id.change_psd_pwd);
        changePsdBtn = (Button) findViewById(R.id.change_psd_btn);
        findViewById(R.id.change_psd_back).setOnClickListener(this);
        getCaptcha.setOnClickListener(this);
        changePsdBtn.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // Null becomes "" so the trim() and isEmpty checks further down still run when no account
        // is stored.
        phone = getShardValue("userID");
        if (phone == null) {
            phone = "";
        }
        changePsdPhone.setText(phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_psd_back://返回
                closekeword();
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.change_psd_get_captcha://获取验证码
                // An empty phone means there is no account, so nothing is sent and the get-code
                // text stays tappable.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先登录");
                    getCaptcha.setClickable(true);
                } else if (!ForgetPsdActivity.isMobile(phone)) {
                    showToast("请输入有效手机号码");
                    getCaptcha.setClickable(true);
                } else {
                    showLoadingDialog();
                    toGetCaptcha(phone);
                    // Focus moves to the code box while the request is still in flight; the
                    // countdown starts only once the server confirms the send.
                    changePsdCaptcha.requestFocus();
                }
                break;
            case R.id.change_psd_btn://保存新密码
                // The button is disabled while the inputs are checked and enabled again on every
                // branch, including just before the request, so it is never left locked.
                changePsdBtn.setClickable(false);
                String pwd = changePsdPwd.getText().toString();
                String captcha = changePsdCaptcha.getText().toString();
                // The checks run in order and stop at the first failure: empty fields, then phone
                // format, then password length, then code length.
                if (TextUtils.isEmpty(pwd.trim()) || TextUtils.isEmpty(phone.trim())
                        || TextUtils.isEmpty(captcha.trim())) {
                    showToast("请填写必填项信息");
                    changePsdBtn.setClickable(true);
                } else if (!ForgetPsdActivity.isMobile(phone)) {
                    showToast("手机号格式不正确");
                    changePsdBtn.setClickable(true);
                } else if (pwd.trim().length() < 8) {
                    showToast("密码长度不能小于8位");
                    changePsdBtn.setClickable(true);
                } else if (captcha.trim().length() < 6) {
                    showToast("验证码必须是6位");
                    changePsdBtn.setClickable(true);
                } else {
                    changePsdBtn.setClickable(true);
                    showLoadingDialog();
                    // The value sent is the one saved as "userpwd" on success, so the stored
                    // password always matches the server's.
                    changePassword(pwd, phone, captcha);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存新密码
     * @param newpwd  新密码
     * @param phone   手机号（当前登录账号）
     * @param verCode 验证码
     */
    private void changePassword(final String newpwd, String phone, String verCode) {
        // The fields go as form parameters, and connectionid falls back to "" when no "cid" is
        // stored.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "forget_password")
                .addParams("newpassword", newpwd)
                .addParams("telephone", phone)
                .addParams("verCode", verCode)
                .addParams("connectionid", valueOrEmpty(getShardValue("cid")))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.d(s);
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(s);
                            // getString throws when STATUS is missing, so that case ends in the
                            // parse-error toast rather than in 修改失败.
                            if ("1".equals(object.getString("STATUS"))) {//密码修改成功
                                // newpwd is final so the callback stores exactly the value that
                                // was sent.
                                saveShardValue("userpwd", newpwd);
                                // The gesture password was encrypted from userID#old password.
                                MySharedPreferences.remove(mContext, "PatternPsd");
                                showToast("修改成功");
                                closekeword();
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
                                // Any STATUS other than "1" keeps the screen open with the typed
                                // values, so the code can be corrected and sent again.
                                showToast("修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析错误");
                        }
                    }
                });
    }

    //获取验证码
    private void toGetCaptcha(String phoneNumber) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "send_message")
                .addParams("mobile", phoneNumber)
                .addParams("connectionid", valueOrEmpty(getShardValue("cid")))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.d(s);
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("1".equals(object.getString("STATUS"))) {//发送成功，开始倒计时
                                showToast("验证码已发送");
                                // The countdown starts only on a confirmed send; after a failure
                                // the text stays tappable so the code can be requested again at
                                // once.
                                timer.start();
                                getCaptcha.setClickable(false);
                            } else {
                                showToast("验证码发送失败");
                                getCaptcha.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析错误");
                        }
                    }
                });
    }

    /**
     * Keeps a missing preference from reaching addParams as null.
     */
    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /** 120 s before another code can be requested, as in ForgetPsdActivity. */
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long l) {
            // l is the milliseconds left, and integer division drops the remainder, so 45300 ms
            // shows "(45)秒后重发".
            getCaptcha.setText("(" + l / 1000 + ")" + "秒后重发");
        }

        @Override
        public void onFinish() {
            // After a successful send, this reset is the only place where the get-code text
            // becomes tappable again.
            getCaptcha.setClickable(true);
            getCaptcha.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops onTick and onFinish from touching getCaptcha
        // after the screen has gone.
        timer.cancel();
        super.onDestroy();
    }
}
