/*
 * Collects a phone number, a six-digit SMS code, a password and a repeat of it, checks them on the
 * device and posts a registration request, returning the phone and password to the caller on
 * success. Every click on the bound views lands in onViewClicked, which either sends the code
 * request through toGetCaptcha or, once validation passes, calls register. A successful code
 * request starts a 120-second countdown that keeps the send button unclickable until it ends. Each
 * way of leaving the screen sets RESULT_OK with registerName and registerPsd extras: the launch
 * values when backing out, and the phone and password after a successful registration.
 */
package com.dorvarel.push.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.AboutDetailsActivity;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_back)
    ImageButton registerBack;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_captcha)
    EditText registerCaptcha;
    @BindView(R.id.get_captcha)
    TextView getCaptcha;
    @BindView(R.id.register_name)
    EditText registerName;
    @BindView(R.id.register_pwd)
    EditText registerPwd;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.register_tologin)
    TextView registerTologin;
    @BindView(R.id.register_remember_icon)
    ImageView registerRememberIcon;
    @BindView(R.id.register_agreement)
    TextView registerAgreement;
    @BindView(R.id.register_privacy)
    TextView registerPrivacy;
    /**
     * Values read from the launch extras "name" and "psd" and handed back unchanged when the user
     * leaves without registering; both stay null if the intent had no extras.
     */
    private String name;
    private String psd;
    /**
     * Agreement tick state, toggled by the remember icon; registration is refused until it is
     * true.
     */
    private boolean isCheck = false;
    /**
     * Result of the latest isMobile check, rewritten on each code request and each register click.
     */
    boolean isPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // ButterKnife fills the annotated view fields and routes their clicks to onViewClicked; it
        // must follow setContentView so the ids can be found in the layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            psd = bundle.getString("psd");
        }
    }
    /**
     * Counts down 120 s in 1 s steps while the code button is disabled; onTick shows whole seconds
     * left, so 59500 ms remaining shows (59)秒后重发 because the integer division truncates.
     */
    private CountDownTimer timer=new CountDownTimer(120000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCaptcha.setText("("+millisUntilFinished/1000+")秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the code button after a successful send; together with the new label this
            // undoes what onResponse did when it started the timer.
            getCaptcha.setClickable(true);
            getCaptcha.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops ticks from writing to the code button after the activity is gone; otherwise the
        // timer would keep running for up to 120 s.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.register_back, R.id.get_captcha, R.id.register_btn, R.id.register_tologin,
            R.id.register_remember_icon, R.id.register_agreement, R.id.register_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow and the go-to-login link share one exit path that returns the values
            // received at launch, not what is typed on screen.
            case R.id.register_back:
            case R.id.register_tologin:
                Bundle bundle1 = new Bundle();
                bundle1.putString("registerName", name);
                bundle1.putString("registerPsd", psd);
                Intent intent1 = new Intent();
                intent1.putExtras(bundle1);
                setResult(RESULT_OK, intent1);
                Logger.d(name);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.get_captcha:
                // The code button is not disabled in this case, so the error branches only keep it
                // enabled; it becomes unclickable only after the server confirms the send.
                isPhoneNum = isMobile(registerPhone.getText().toString());
                if (TextUtils.isEmpty(registerPhone.getText().toString())) {
                    showToast("请输入手机号码");
                    getCaptcha.setClickable(true);
                } else if (!isPhoneNum) {
                    showToast("请输入有效手机号码");
                    getCaptcha.setClickable(true);
                } else {
                    // Every callback path of toGetCaptcha closes this loading dialog: network
                    // error, either STATUS branch and a parse failure.
                    showLoadingDialog();
                    toGetCaptcha(registerPhone.getText().toString());
                    registerCaptcha.requestFocus();
                }
                break;
            // Toggles the agreement tick and swaps its icon to match.
            case R.id.register_remember_icon:
                if (!isCheck) {
                    isCheck = true;
                    registerRememberIcon.setImageResource(R.drawable.remember_password);
                } else {
                    isCheck = false;
                    registerRememberIcon.setImageResource(R.drawable.not_remember_password);
                }
                break;
            // Both document links open the same detail screen, passing a title and a page address
            // built by UrlUtils.
            case R.id.register_agreement:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "用户协议");
                bundle2.putString("url", UrlUtils.getPageUrl("/html/2021090105.html"));
                openActivity(AboutDetailsActivity.class, bundle2);
                break;
            case R.id.register_privacy:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "隐私权保护政策");
                bundle3.putString("url", UrlUtils.getPageUrl("/html/2021090104.html"));
                openActivity(AboutDetailsActivity.class, bundle3);
                break;
            case R.id.register_btn:
                boolean flag = true;
                // Disabled while checks run; each failing branch and the success path make it
                // clickable again, so it is enabled when this case ends.
                registerBtn.setClickable(false);
                isPhoneNum = isMobile(registerPhone.getText().toString());
                // Checks stop at the first failure, in this order: any empty trimmed field, phone
                // pattern, phone length, repeat mismatch, password under 8 characters, code not
                // exactly 6 characters, agreement not ticked.
                if (TextUtils.isEmpty(registerName.getText().toString().trim()) ||
                        TextUtils.isEmpty(registerPwd.getText().toString().trim()) ||
                        TextUtils.isEmpty(registerPhone.getText().toString().trim()) ||
                        TextUtils.isEmpty(registerCaptcha.getText().toString().trim())) {
                    flag = false;
                    showToast("请填写必填项信息");
                    registerBtn.setClickable(true);
                } else if (!isPhoneNum) {
                    flag = false;
                    showToast("手机号格式不正确");
                    registerBtn.setClickable(true);
                } else if (registerPhone.getText().toString().trim().length() < 11) {
                    flag = false;
                    showToast("手机号必须是11位");
                    registerBtn.setClickable(true);
                } else if (flag && !registerName.getText().toString().trim().equals(registerPwd.getText().toString().trim())) {
                    flag = false;
                    showToast("两次密码不一致");
                    registerBtn.setClickable(true);
                } else if (flag && registerPwd.getText().toString().trim().length() < 8) {
                    flag = false;
                    showToast("密码长度不能小于8位");
                    registerBtn.setClickable(true);
                } else if (flag && registerCaptcha.getText().toString().trim().length() != 6) {
                    flag = false;
                    showToast("验证码必须是6位");
                    registerBtn.setClickable(true);
                } else if (flag && !isCheck) {
                    flag = false;
                    showToast("请勾选用户协议");
                    registerBtn.setClickable(true);
                }
                // Reached with flag still true only when no branch matched; the untrimmed texts
                // are sent, so trailing spaces the checks ignored go to the server.
                if (flag) {
                    registerBtn.setClickable(true);
                    showLoadingDialog();
                    register(registerPhone.getText().toString(), registerCaptcha.getText().toString(), registerPwd.getText().toString());
                }
                break;
        }
    }


    /**
     * 注册
     */
    public void register(String phone, String verification, String psdWord) {
        // Posts a form with code=register; the phone is sent both as telephone and as userId, and
        // connectionid is sent empty.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "register")
                .addParams("telephone", phone)
                .addParams("verCode", verification)
                .addParams("userId", phone)
                .addParams("password", psdWord)
                .addParams("connectionid", "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog and shows a toast; the register
                        // button was already made clickable before the request.
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Known STATUS values: 1 means success, 9 means the user exists, 10 means
                        // the phone exists, 11 means the code is invalid. Any other value is
                        // reported as a failed registration.
                        Logger.d(response);
                        JSONObject jsonObject = null;
                        try {
                            // getString throws JSONException when STATUS is absent, so a missing
                            // field lands in the same catch as malformed JSON.
                            jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                showToast("注册成功");
                                dismissLoadingDialog();
                                Bundle bundle = new Bundle();
                                // On success the caller gets the phone as registerName and the
                                // typed password as registerPsd, in place of the launch values.
                                bundle.putString("registerName", phone);
                                bundle.putString("registerPsd", psdWord);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else if ("9".equals(status)) {
                                showToast("注册失败,用户名已存在");
                                dismissLoadingDialog();
                            } else if ("11".equals(status)) {
                                showToast("验证码无效");
                                dismissLoadingDialog();
                            } else if ("10".equals(status)) {
                                showToast("注册失败,手机号码已存在");
                                dismissLoadingDialog();
                            } else {
                                showToast("注册失败");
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

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void toGetCaptcha(String phone) {
        // Asks the server to text a code to the phone via code=send_message; the countdown starts
        // only once STATUS is 1.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "send_message")
                .addParams("mobile", phone)
                .addParams("connectionid", "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("获取验证码" + response);
                        Logger.json(response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                showToast("验证码已发送");
                                dismissLoadingDialog();
                                // Starting the timer and disabling the button together keeps the
                                // button locked for the full 120 s, until onFinish restores it.
                                timer.start();
                                getCaptcha.setClickable(false);
                            } else {
                                showToast("验证码有误");
                                dismissLoadingDialog();
                                // Any other STATUS leaves the button usable so the user can ask
                                // again at once.
                                getCaptcha.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析错误");
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 验证手机号
     *
     * @param mobileNum 手机号
     */
    public static boolean isMobile(String mobileNum) {

        // Anchored prefix plus exactly 8 digits, and matches() must cover the whole input, so only
        // 11-digit strings pass: "13812345678" matches via 13[0-9] and "16612345678" via 166,
        // while "16012345678" and "1381234567" fail.
        String telRegex = "^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}";

        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobileNum);
        return matcher.matches();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; it does the same as the back arrow and consumes the event
        // by returning true, while other keys return false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Bundle bundle1 = new Bundle();
                bundle1.putString("registerName", name);
                bundle1.putString("registerPsd", psd);
                Intent intent1 = new Intent();
                intent1.putExtras(bundle1);
                setResult(RESULT_OK, intent1);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                return true;
        }
        return false;
    }
}
