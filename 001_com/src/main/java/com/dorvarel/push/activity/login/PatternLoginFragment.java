/*
 * Lets a user sign in either by drawing a gesture pattern or by tapping a login button after
 * typing a dynamic password. A pattern is used as the key to decrypt an encrypted value stored
 * under "PatternPsd". The text that key yields is split on "#" into mUserPass, and the pattern
 * path then sends a login with the name and password saved by an earlier login. The button path
 * checks the dynamic password field and sends mUserPass instead. Both paths go through login,
 * which posts to the server, stores the returned profile on success and finishes the host
 * activity. Requests are tagged with the fragment so onDestroy can cancel them.
 */
package com.dorvarel.push.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Utils;
import com.dorvarel.push.views.GestureContentView;
import com.dorvarel.push.views.GestureDrawline;
import com.velrolor.NtlsForTun1;
import com.velrolor.Olym_Ntls_SecurityEngine;
import com.velrolor.SecurityEngine;
import com.velrolor.SecurityEngineException;
import com.velrolor.cipher.CryptUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PatternLoginFragment extends BaseFragment {
    /**
     * Created in initView and attached to patternLoginContainer; the pattern drawn on it is read
     * back through getPassword as the decryption key.
     */
    private GestureContentView mGestureContentView;
    @BindView(R.id.pattern_login_container)
    RelativeLayout patternLoginContainer;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.pattern_login_dynamic)
    EditText patternLoginDynamic;
    @BindView(R.id.pattern_login_btn)
    Button patternLoginBtn;
    @BindView(R.id.pattern_dynamic_view)
    LinearLayout patternDynamicView;
    /**
     * Stays null until a pattern decrypts the stored value. The button path sends element 0 as
     * name and element 1 as password, so the decrypted text must contain a "#" for index 1 to
     * exist.
     */
    private String[] mUserPass;
    private NtlsForTun1 mNtlsForTun;
    private String m_NTLSConnectToken;
    private Olym_Ntls_SecurityEngine olymNtlsSecurityEngine;
    /**
     * 登录成功
     */
    private static final int login_success_handle = 1281;
    /**
     * 登录失败
     */
    private static final int login_failed_handle = 1282;
    /**
     * 正在登录中
     */
    private static final int login_loading_handle = 1283;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_patttrn_login;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
    }

    private void initView() {
        // Each cell size is one third of the pixel value dip2px returns for 310dp, using integer
        // division.
        mGestureContentView = new GestureContentView(mContext, Utils.dip2px(mContext, 310) / 3, true, "12369",
                new GestureDrawline.GestureCallBack() {

                    @Override
                    public void checkedSuccess() {
                        try {
                            // A pattern that does not fit the stored value makes the engine throw,
                            // and the catch below treats that exception as a drawing error.
                            String userPass = DecFiger(getShardValue("PatternPsd"), mGestureContentView.getPassword());//解密
                            mGestureContentView.clearDrawlineState(0L);
                            textTip.setVisibility(View.INVISIBLE);
                            mUserPass = userPass.split("#");
                        } catch (SecurityEngineException e) {//图案绘制错误
                            e.printStackTrace();
                            mGestureContentView.clearDrawlineState(1000L);
                            textTip.setVisibility(View.VISIBLE);
                            textTip.setText(Html.fromHtml("<font color='#ef2c3e'>图案绘制错误</font>"));
                            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);//加载动画资源文件
                            textTip.startAnimation(shake); //给组件播放动画效果
                            // Returning here skips the login request, so a failed decryption never
                            // reaches the network.
                            return;
                        }
                        showLoadingDialog();
                        // This path sends the name and password saved under "usernnn" and
                        // "userpwd" by a previous successful login. It also sends whatever is in
                        // the dynamic password field, which may be empty.
                        login(getShardValue("usernnn"),getShardValue("userpwd"));
                    }

                    @Override
                    public void checkedFail() {
                    }

                    @Override
                    public void onGestureCodeInput(String inputCode) {

                    }
                });
        mGestureContentView.setParentView(patternLoginContainer);
    }

    @OnClick(R.id.pattern_login_btn)
    public void onClick() {
        // The button is disabled at once and re-enabled on each early return and each non-success
        // response, so taps cannot start overlapping requests. On success it stays disabled while
        // the activity finishes.
        patternLoginBtn.setClickable(false);
        if(!TextUtils.isEmpty(patternLoginDynamic.getText().toString().trim())){//动态口令不为空
            // The dynamic password is checked first; only once it is present does a missing
            // pattern get its own prompt.
            if (mUserPass == null) {//尚未绘制正确的手势，没有可登录的账号
                patternLoginBtn.setClickable(true);
                showToast("请绘制手势密码");
                return;
            }
            // Writes "0" under the "Login" key before the request is sent, so the value stays even
            // if the request later fails.
            MySharedPreferences.save(mContext,"Login","0");
            showLoadingDialog();
            login(mUserPass[0],mUserPass[1]);
        }else{
            patternLoginBtn.setClickable(true);
            showToast("请输入动态口令");
        }
    }

    /**
     * Decrypts the text form of enc with the pin as key and returns the plaintext as a string. If
     * CryptUtils.toByte yields null, it returns the empty string without calling the engine. A
     * SecurityEngineException from the engine goes to the caller.
     */
    private String DecFiger(String enc, String pin) throws SecurityEngineException {
        String decStr = "";
        // The output buffer is sized to the encoded string's length. doutlen passes that capacity
        // in and receives the decrypted byte count back, which then limits the string built below.
        byte[] dout = new byte[enc.length()];
        int[] doutlen = {dout.length};
        // Keys shorter than 16 characters are padded to exactly 16. For example, "14789" becomes
        // "14789" plus the first 11 pad digits. Keys of 16 or more characters are passed
        // unchanged, not cut.
        if (pin.length() < 16) {
            pin = (pin + "1234567890123456").substring(0, 16);
        }
        byte[] code = CryptUtils.toByte(enc);
        if (code != null) {
            SecurityEngine.getInstance().P7CryptDecrypt(
                    pin.getBytes(), pin.length(), dout, doutlen, code, code.length);
            decStr = new String(dout, 0, doutlen[0]);
        }
        return decStr;
    }

    /**
     * Sends name, password and the trimmed dynamic password as form parameters. The tag lets
     * onDestroy cancel the call. A network error dismisses the dialog, shows a toast and
     * re-enables the button.
     */
    private void login(String name,String pwd){
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "login")
                .addParams("name", name)
                .addParams("password", pwd)
                .addParams("dynamicpassword", patternLoginDynamic.getText().toString().trim())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                        patternLoginBtn.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing STATUS makes getString throw, which the catch below
                            // reports as a failed login.
                            String status = obj.getString("STATUS");
                            if ("1".equals(status)) {// 登录成功
                                JSONObject userResult = obj.getJSONObject("dates");
                                showToast("登录成功");
                                dismissLoadingDialog();
                                // Each of id, post, userid and photo must be present, or getString
                                // throws into the catch. Values saved before the missing key are
                                // not rolled back.
                                saveShardValue("ID",userResult.getString("id"));
                                saveShardValue("cid",userResult.getString("post"));
                                saveShardValue("userID",userResult.getString("userid"));
                                saveShardValue("photo",userResult.getString("photo"));
                                // Optional fields get fallbacks. Username falls back to userid;
                                // sex, birthday and region become empty; introduce gets a default
                                // text; examineStatus becomes "3" when there is no auth object.
                                if (userResult.has("username")){
                                    saveShardValue("username",userResult.getString("username"));
                                }else{
                                    saveShardValue("username",userResult.getString("userid"));
                                }
                                // Saving the sent credentials here is what lets the pattern path
                                // reuse them on a later sign-in.
                                saveShardValue("userpwd",pwd);
                                saveShardValue("usernnn",name);
                                if (userResult.has("sex")){
                                    saveShardValue("sex",userResult.getString("sex"));
                                }else{
                                    saveShardValue("sex","");
                                }
                                if (userResult.has("birthdayDate")){
                                    saveShardValue("birthday",userResult.getString("birthdayDate"));
                                }else{
                                    saveShardValue("birthday","");
                                }
                                if (userResult.has("region")){
                                    saveShardValue("region",userResult.getString("region"));
                                }else{
                                    saveShardValue("region","");
                                }
                                if (userResult.has("introduce")){
                                    saveShardValue("introduce",userResult.getString("introduce"));
                                }else{
                                    saveShardValue("introduce","这个人很懒,什么也没留下");
                                }
                                if (userResult.has("auth")){
                                    // This reads the same auth object as userResult would, going
                                    // through obj again.
                                    JSONObject auth = obj.getJSONObject("dates").getJSONObject("auth");
                                    saveShardValue("cardName",auth.getString("name"));
                                    saveShardValue("cardNumber",auth.getString("idNumber"));
                                    saveShardValue("examineStatus",auth.getString("examineStatus"));
                                }else{
                                    saveShardValue("examineStatus","3");
                                }
                                // With no "ReLogin" value, MainActivity is opened. Otherwise the
                                // flag is removed and the login screen only finishes. Either way
                                // the host activity finishes next.
                                if (TextUtils.isEmpty(getShardValue("ReLogin"))){
                                    openActivity(MainActivity.class);
                                }else{
                                    MySharedPreferences.remove(mContext,"ReLogin");
                                }
                                getActivity().finish();
                            } else if ("2".equals(status)) {
                                showToast("密码错误");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            } else if ("3".equals(status)) {
                                showToast("账号不存在");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            } else if ("4".equals(status)) {
                                showToast("该账号已被系统禁用，请联系客服人员");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            } else if ("0".equals(status)) {
                                showToast("登录失败");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            } else if ("7".equals(status)) {
                                showToast("该账号已登录");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            } else {
                                showToast("登录失败");
                                dismissLoadingDialog();
                                patternLoginBtn.setClickable(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("登录失败");
                            dismissLoadingDialog();
                            patternLoginBtn.setClickable(true);
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any login request still pending under this fragment's tag once the fragment is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
