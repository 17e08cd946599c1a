/*
 * Runs a username/password login screen. On creation it restores the stored account into the
 * username field, and also the stored password if the remember flag is "1". Clicks open the
 * forgot-password or register screen, toggle password visibility or the remember flag, or post the
 * credentials to the server. A success reply is copied key by key into shared values, and then the
 * host activity is finished. The login button is disabled for each attempt, and the error, parse
 * and known failure-status paths enable it again. Requests are tagged with this fragment and
 * cancelled in onDestroy.
 */
package com.dorvarel.push.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.bean.IDCardBean;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PsdLoginFragment extends BaseFragment {

    @BindView(R.id.psd_login_username)
    EditText psdLoginUsername;
    @BindView(R.id.psd_login_password)
    EditText psdLoginPassword;
    @BindView(R.id.psd_login_mark)
    ImageButton psdLoginMark;
    @BindView(R.id.psd_login_dynamic)
    EditText psdLoginDynamic;
    @BindView(R.id.psd_login_btn)
    Button psdLoginBtn;
    @BindView(R.id.psd_login_remember_pass)
    LinearLayout psdLoginRememberPass;
    @BindView(R.id.psd_login_remember_icon)
    ImageView rememberIcon;
    @BindView(R.id.login_zh)
    TextView loginZh;
    @BindView(R.id.login_mm)
    TextView loginMm;
    @BindView(R.id.register_tologin)
    TextView registerTologin;
    @BindView(R.id.forget_psd)
    TextView forgetPsd;
    /**
     * True while the password field shows plain text; it flips on each click of the mark button
     * and starts hidden.
     */
    private boolean mPasswordShow = false;
    /**
     * Mirrors the stored "isRemember" value ("1" means true). It decides whether initView fills in
     * the saved password and which password the register screen receives.
     */
    private boolean mRememberPass = false;
    private List<IDCardBean> mCardData = new ArrayList<>();

    /**
     * Nothing is deferred here; all setup happens in finishCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
    }

    private void initView() {
        // If "isRemember" has never been written, mRememberPass keeps its false default and the
        // icon stays as the layout set it.
        if (!TextUtils.isEmpty(getShardValue("isRemember"))) {
            if ("1".equals(getShardValue("isRemember"))) {
                mRememberPass = true;
                rememberIcon.setImageResource(R.drawable.remember_password);
            } else {
                mRememberPass = false;
                rememberIcon.setImageResource(R.drawable.not_remember_password);
            }
        }
        // The username is restored whether or not remembering is on; only the password depends on
        // the flag.
        psdLoginUsername.setText(getShardValue("userID"));
        if (mRememberPass) {
            try {
                psdLoginPassword.setText(getShardValue("userpwd"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One handler serves all five clickable views, and the view id picks the branch.
     */
    @OnClick({R.id.forget_psd, R.id.psd_login_btn, R.id.psd_login_mark, R.id.psd_login_remember_pass, R.id.register_tologin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_psd:   //忘记密码
                // The trimmed text currently typed is passed on, not the stored values. Request
                // code 1 is shared with the register screen, so onActivityResult treats a return
                // from either one the same way.
                Bundle mBundle = new Bundle();
                mBundle.putString("name", psdLoginUsername.getText().toString().trim());
                mBundle.putString("psd", psdLoginPassword.getText().toString().trim());
                Intent intent = new Intent();
                intent.setClass(mContext, ForgetPsdActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.psd_login_btn:
                // The button is disabled before validation. Each validation failure enables it
                // again, and a sent request leaves it disabled until the callback runs.
                psdLoginBtn.setClickable(false);
                if (TextUtils.isEmpty(psdLoginUsername.getText().toString().trim())) {
                    showToast("请输入账号");
                    psdLoginBtn.setClickable(true);
                } else if (TextUtils.isEmpty(psdLoginPassword.getText().toString().trim())) {
                    showToast("请输入密码");
                    psdLoginBtn.setClickable(true);
                } else {
                    MySharedPreferences.save(mContext, "Login", "0");
                    showLoadingDialog();
                    // Validation trims, but the username and password are sent untrimmed. So "   "
                    // is rejected while " abc " is sent with its spaces, and only the dynamic code
                    // is trimmed.
                    login(psdLoginUsername.getText().toString(), psdLoginPassword.getText().toString(), psdLoginDynamic.getText().toString().trim());
                }
                break;
            case R.id.psd_login_mark:
                if (!mPasswordShow) {
                    mPasswordShow = true;
                    psdLoginMark.setImageResource(R.drawable.password_show);
                    // Changing the transformation method is followed by setSelection to the text
                    // length, so the cursor stays at the end after each toggle.
                    psdLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psdLoginPassword.setSelection(psdLoginPassword.getText().toString().length());
                } else {
                    mPasswordShow = false;
                    psdLoginMark.setImageResource(R.drawable.password_hide);
                    psdLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psdLoginPassword.setSelection(psdLoginPassword.getText().toString().length());
                }
                break;
            case R.id.psd_login_remember_pass:
                // The flag is stored as soon as it is toggled, before any login succeeds.
                if (!mRememberPass) {
                    mRememberPass = true;
                    saveShardValue("isRemember", "1");
                    rememberIcon.setImageResource(R.drawable.remember_password);
                } else {
                    mRememberPass = false;
                    saveShardValue("isRemember", "0");
                    rememberIcon.setImageResource(R.drawable.not_remember_password);
                }
                break;
            case R.id.register_tologin: //注册页面
                // Both branches send the stored "userID", not the typed username. They differ only
                // in the password: the stored "userpwd" when remembering, otherwise an empty
                // string.
                if (mRememberPass) {
                    Bundle mBundle_rg = new Bundle();
                    mBundle_rg.putString("name", getShardValue("userID"));
                    mBundle_rg.putString("psd", getShardValue("userpwd"));
                    Intent intent_register = new Intent();
                    intent_register.setClass(mContext, RegisterActivity.class);
                    intent_register.putExtras(mBundle_rg);
                    startActivityForResult(intent_register, 1);
                } else {
                    Bundle mBundle_rg = new Bundle();
                    mBundle_rg.putString("name", getShardValue("userID"));
                    mBundle_rg.putString("psd", "");
                    Intent intent_register = new Intent();
                    intent_register.setClass(mContext, RegisterActivity.class);
                    intent_register.putExtras(mBundle_rg);
                    startActivityForResult(intent_register, 1);
                }

                break;
        }
    }

    private void login(final String userName, final String psd, final String dynamicPsd) {
        // The request is tagged with this fragment so that onDestroy can cancel it by tag.
        OkHttpUtils.post().url(UrlUtils.getURL()).tag(this).addParams("code", "login")
                .addParams("name", userName)
                .addParams("password", psd)
                .addParams("dynamicpassword", dynamicPsd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the loading dialog is dismissed and the button is enabled
                // again, so the user can retry.
                dismissLoadingDialog();
                psdLoginBtn.setClickable(true);
                showToast("网络异常");
                Logger.d(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when "STATUS" is absent, which lands in the
                    // parse-error catch below.
                    String STATUS = object.getString("STATUS");

                    if ("1".equals(STATUS)) { //登录
                        // On success, "id", "post", "userid", "photo" and "qq" are read with
                        // getString and must be present. If a later one such as "photo" is
                        // missing, "ID", "cid" and "userID" are already saved before the
                        // JSONException jumps to the catch.
                        JSONObject object_dates = object.getJSONObject("dates");
                        showToast("登录成功");
                        dismissLoadingDialog();
                        saveShardValue("ID", object_dates.getString("id"));
                        saveShardValue("cid", object_dates.getString("post"));
                        saveShardValue("userID", object_dates.getString("userid"));
                        saveShardValue("photo", object_dates.getString("photo"));

                        // Optional keys fall back to defaults: the user id for "username", empty
                        // strings for sex, birthday and region, and a fixed placeholder sentence
                        // for the introduction.
                        if (object_dates.has("username")) {
                            saveShardValue("username", object_dates.getString("username"));
                        } else {
                            saveShardValue("username", object_dates.getString("userid"));
                        }
                        // The password is stored exactly as typed, and the typed username goes
                        // under "usernnn", separate from the server's "userid".
                        saveShardValue("userpwd", psd);
                        saveShardValue("usernnn",userName);
                        saveShardValue("day", object_dates.getString("qq"));

                        if (object_dates.has("sex")) {
                            saveShardValue("sex", object_dates.getString("sex"));
                        } else {
                            saveShardValue("sex", "");
                        }

                        if (object_dates.has("birthdayDate")) {
                            saveShardValue("birthday", object_dates.getString("birthdayDate"));
                        } else {
                            saveShardValue("birthday", "");
                        }
                        if (object_dates.has("region")) {
                            saveShardValue("region", object_dates.getString("region"));
                        } else {
                            saveShardValue("region", "");
                        }
                        if (object_dates.has("introduce")) {
                            saveShardValue("introduce", object_dates.getString("introduce"));
                        } else {
                            saveShardValue("introduce", "这个人很懒,什么也没留下");
                        }

                        //身份证认证信息
                        if (object_dates.has("auth")) {
                            // This reads the same "dates" object again to get the nested "auth"
                            // block, whose "name", "idNumber" and "examineStatus" are required.
                            JSONObject object_auth = object.getJSONObject("dates").getJSONObject("auth");
                            saveShardValue("cardName", object_auth.getString("name"));
                            saveShardValue("cardNumber", object_auth.getString("idNumber"));
                            saveShardValue("examineStatus", object_auth.getString("examineStatus"));
                            // If "examineRemark" is absent, any value stored by an earlier login
                            // stays in place.
                            if (object_auth.has("examineRemark")) {
                                saveShardValue("examineRemark", object_auth.getString("examineRemark"));
                            }
                        } else { //没有认证
                            // An account with no auth block is marked with examine status "3".
                            saveShardValue("examineStatus", "3");
                        }

                        // When "ReLogin" is empty, MainActivity is opened. When it is set, the
                        // flag is removed and the host activity is only finished, so the next
                        // login opens MainActivity again.
                        if (TextUtils.isEmpty(getShardValue("ReLogin"))) {
                            openActivity(MainActivity.class);
                        } else {
                            MySharedPreferences.remove(mContext, "ReLogin");
                        }
                        getActivity().finish();


                    } else if ("2".equals(STATUS)) { //密码错误
                        showToast("密码错误");
                        dismissLoadingDialog();
                        psdLoginBtn.setClickable(true);
                    } else if ("3".equals(STATUS)) { //账号不存在
                        showToast("账号不存在");
                        dismissLoadingDialog();
                        psdLoginBtn.setClickable(true);
                    } else if ("4".equals(STATUS)) { //账号被禁用
                        showToast("该账号已被系统禁用，请联系客服人员");
                        dismissLoadingDialog();
                        psdLoginBtn.setClickable(true);
                    } else if ("0".equals(STATUS)) { //登录失败
                        showToast("登录失败");
                        dismissLoadingDialog();
                        psdLoginBtn.setClickable(true);
                    } else if ("7".equals(STATUS)) { //已登录
                        showToast("该账号已登录");
                        dismissLoadingDialog();
                        psdLoginBtn.setClickable(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("数据解析异常");
                    dismissLoadingDialog();
                    psdLoginBtn.setClickable(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_psd_login;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any login request still pending under this fragment's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored: any return from the forgot-password or register screen that
        // carries extras overwrites both fields. An absent "registerName" or "registerPsd" key
        // gives null, which an EditText shows as empty text.
        if (requestCode == 1 && data != null) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                psdLoginUsername.setText(mBundle.getString("registerName"));
                psdLoginPassword.setText(mBundle.getString("registerPsd"));
            }
        }
    }
}
