/*
 * Password-reset screen built on the registration layout: it hides the registration-only views,
 * sends a verification code to a validated phone number, then posts the new password together with
 * that code. A successful code request starts a 120-second countdown that keeps the code button
 * unclickable until it ends. The back arrow, the hardware back key and a successful reset all
 * finish with RESULT_OK and a bundle holding the name passed in. The first two pair it with the
 * original password, a successful reset with the new one.
 */
package com.dorvarel.push.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类说明重置密码页面
 */
public class ForgetPsdActivity extends BaseActivity {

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
    @BindView(R.id.register_view)
    View registerView;
    @BindView(R.id.register_title)
    TextView registerTitle;
    @BindView(R.id.tk)
    LinearLayout tk;

    /**
     * Recomputed from the phone field right before each use in onViewClicked, so it carries
     * nothing between clicks.
     */
    boolean isPhoneNum;

    /**
     * name and psd come from the launching intent's extras and are only echoed back in the result;
     * both stay null when no extras were passed.
     */
    private String name;
    private String psd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops further ticks from writing to getCaptcha after the screen
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        // Read under the keys "name" and "psd", and returned later under "registerName" and
        // "registerPsd".
        Bundle bundle =  this.getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            psd = bundle.getString("psd");
        }
        // The shared registration layout is repurposed here: title and button text change, and
        // registerName, registerTologin, registerView and tk are hidden.
        registerTitle.setText("重置密码");
        registerBtn.setText("提交");
        registerTologin.setVisibility(View.GONE);
        registerName.setVisibility(View.GONE);
        registerView.setVisibility(View.GONE);
        tk.setVisibility(View.GONE);
    }

    @OnClick({R.id.get_captcha, R.id.register_back, R.id.register_btn, R.id.register_tologin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_captcha://获取验证码
                // The phone is validated before any request; each failure branch sets the code
                // button clickable again so the user can retry.
                isPhoneNum = isMobile(registerPhone.getText().toString());
                if (TextUtils.isEmpty(String.valueOf(registerPhone.getText().toString()))){
                    showToast("请输入手机号码");
                    getCaptcha.setClickable(true);
                }else if (!isPhoneNum){
                    showToast("请输入有效手机号码");
                    getCaptcha.setClickable(true);
                }else {
                    // Every callback of toGetCaptcha dismisses this dialog, whether on network
                    // error, success, rejection or a JSON parse error.
                    showLoadingDialog();
                    toGetCaptcha(String.valueOf(registerPhone.getText().toString()));
                    registerCaptcha.requestFocus();//获取焦点
                }
                break;
            case R.id.register_back://返回
                //设置回传值
                Bundle bundle =  new Bundle();
                bundle.putString("registerName", name);
                bundle.putString("registerPsd", psd);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                Logger.d(name);
                finish();overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.register_btn://保存新密码
                // The submit button is made unclickable while validating; every branch below,
                // including the one that sends the request, makes it clickable again.
                registerBtn.setClickable(false);
                isPhoneNum = isMobile(registerPhone.getText().toString());//判断手机

                // Checks run in order: empty fields, phone format, then minimum lengths of 11 for
                // the phone, 8 for the password and 6 for the code. The first failing check shows
                // its message, and flag skips the checks after it.
                if (TextUtils.isEmpty(String.valueOf(registerPwd.getText().toString().trim()))
                 || TextUtils.isEmpty(registerPhone.getText().toString().trim())
                 || TextUtils.isEmpty(registerCaptcha.getText().toString().trim())){
                    showToast("请填写必填项信息");
                    registerBtn.setClickable(true);
                } else if (!isPhoneNum){//判断手机号是否合法
                    showToast("手机号格式不正确");
                    registerBtn.setClickable(true);
                }else {
                    boolean flag = true;
                    if (flag && registerPhone.getText().toString().trim().length() < 11) {
                        showToast("手机号必须是11位");
                        registerBtn.setClickable(true);
                        flag = false;
                    }
                    if (flag && registerPwd.getText().toString().trim().length() < 8) {
                        showToast("密码长度不能小于8位");
                        registerBtn.setClickable(true);
                        flag = false;
                    }
                    if (flag && registerCaptcha.getText().toString().trim().length() < 6) {
                        showToast("验证码必须是6位");
                        registerBtn.setClickable(true);
                        flag = false;
                    }
                    if (flag) {
                        registerBtn.setClickable(true);
                        showLoadingDialog();
                        register(String.valueOf(registerPwd.getText().toString()), String.valueOf(registerPhone.getText().toString()),
                                String.valueOf(registerCaptcha.getText().toString()));
                    }
                }
                break;
            // register_tologin is bound to this handler but has no case, so its clicks fall
            // through to default and do nothing.
            default:
                break;
        }
    }

    /**
     * 保存新密码
     * @param newpwd  密码
     * @param phone 手机号
     * @param verCode   验证码
     */
    public void register(final String newpwd, String phone, final String verCode) {
        // Posts the form to the endpoint from UrlUtils and selects the action with code
        // "forget_password"; the outcome is judged only from the STATUS field of the JSON reply.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "forget_password")
                .addParams("newpassword", newpwd)
                .addParams("telephone", phone)
                .addParams("verCode", verCode)
                .addParams("connectionid", "")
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
                        try {
                            JSONObject object = new JSONObject(s);
                            // getString throws JSONException when STATUS is absent, and the catch
                            // below turns that into a parse-error toast.
                            String dataToJSON = object.getString("STATUS");

                            // Only the string "1" counts as success; any other STATUS shows a
                            // failure toast and keeps the screen open.
                            if ("1".equals(dataToJSON)){//密码修改成功
                                showToast("修改成功");
                                dismissLoadingDialog();

                                //设置回传值
                                Bundle bundle =  new Bundle();
                                bundle.putString("registerName", name);
                                // On success the password just submitted is returned, not the psd
                                // that came with the intent.
                                bundle.putString("registerPsd", newpwd);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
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

    //隐藏键盘
    protected void hideInput() {
        // peekDecorView returns null until the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        InputMethodManager inputManger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //获取验证码
    public void toGetCaptcha(String phoneNumber) {
        // Uses the same endpoint as register, with code "send_message" and the number sent as
        // mobile.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "send_message")
                .addParams("mobile", phoneNumber)
                .addParams("connectionid", "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.json(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String dataToJSON = object.getString("STATUS");

                            if ("1".equals(dataToJSON)){//发送成功，开始倒计时
                                showToast("验证码已发送");
                                dismissLoadingDialog();

                                // The countdown and the unclickable state begin only after the
                                // server confirms the send; a network error changes neither.
                                timer.start();//设置计时器
                                getCaptcha.setClickable(false);
                            } else {
                                showToast("验证码有误");
                                dismissLoadingDialog();

                                // A rejected send makes the button clickable again at once so
                                // another code can be requested.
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
     * Runs 120 s with one tick per second; l / 1000 is integer division, so l = 119987 shows 119.
     * onFinish restores the label and clickability. The timer is created with the activity, so
     * onDestroy can cancel it even when it was never started.
     */
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long l) {
            getCaptcha.setText("(" + l / 1000 + ")" + "秒后重发");
        }

        @Override
        public void onFinish() {
            getCaptcha.setClickable(true);
            getCaptcha.setText("获取验证码");
        }
    };

    /**
     * 判断手机号格式是否正确
     * @param mobiles 手机号
     * @return  Mobile
     */
    public static boolean isMobile(String mobiles) {
        // Every alternative prefix is three digits followed by eight more, and matches() requires
        // the whole string to fit. So only 11-digit numbers pass: "13812345678" matches, while
        // "12812345678" or any 12-digit input does not.
        Pattern p = Pattern.compile("^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //物理键盘监听，用于监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back finishes exactly like the back arrow and returns true to consume the key;
        // other keys return false without reaching the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //设置回传值
                Bundle bundle =  new Bundle();
                bundle.putString("registerName", name);
                bundle.putString("registerPsd", psd);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                Logger.d(name);
                finish();overridePendingTransition(0, R.anim.base_slide_right_out);
                return true;
        }
        return false;
    }
}
