/*
 * Runs a login screen with a password page, a gesture page when a PatternPsd preference is set,
 * and a fingerprint login that reuses stored credentials. onCreate sets up the security engine,
 * pager and tabs and asks for permissions. If the zhiwen preference is "1" and the device
 * qualifies, it also creates an Android Keystore AES key and cipher. onResume starts fingerprint
 * listening with that cipher and onPause cancels it, and a match posts the stored userID and
 * userpwd to the login URL. A successful reply is copied field by field into shared preferences
 * before the activity opens the main screen or just finishes.
 */
package com.dorvarel.push.activity.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.PushApp;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.BufferStore;
import com.dorvarel.push.utils.DoubleClickExitHelper;
import com.dorvarel.push.views.CustomViewPager;
import com.dorvarel.push.views.LoadingDialog;
import com.velrolor.GlobalSecurityEngine;
import com.velrolor.NtlsForTun1;
import com.velrolor.Olym_Device_SecurityEngine;
import com.velrolor.Olym_Ntls_SecurityEngine;
import com.velrolor.UKeyManageInterface;
import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.SecEngineException;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FragmentActivity implements NtlsBrokenCallBack {
    /**
     * Secure-channel and engine handles. Only olymNtlsSecurityEngine and olymDeviceSecurityEngine
     * are assigned in this class, both in onCreate.
     */
    private NtlsForTun1 mNtlsForTun;
    /**
     * Filled once in onCreate with a 16-character random token from getRandomString.
     */
    private String m_NTLSConnectToken;
    protected Context con;
    private GlobalSecurityEngine mGlobalSecurityEngine;
    private Olym_Ntls_SecurityEngine olymNtlsSecurityEngine;
    private Olym_Device_SecurityEngine olymDeviceSecurityEngine;
    private UKeyManageInterface mUKeyManageInterface;
    /**
     * Tab titles. Their length is the pager's page count, so the adapter's positions are 0 ..
     * mTitles.length - 1.
     */
    private String[] mTitles;
    @BindView(R.id.login_parent)
    LinearLayout loginParent;
    @BindView(R.id.login_tab_layout)
    TabLayout loginTabLayout;
    @BindView(R.id.login_view_pager)
    CustomViewPager loginViewPager;
    private DoubleClickExitHelper mDoubleClickExit;
    protected Toast mToast;
    protected LayoutInflater mLayoutInflater;
    /**
     * Keystore alias written by initKey and read back by initCipher. Both must use the same name
     * or getKey finds no key.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
    private CancellationSignal mCancellationSignal;
    /**
     * Set by stopListening so the error callback raised by its own cancel shows no toast. Reset to
     * false at each startListening.
     */
    private boolean isSelfCancelled;
    private FingerprintManager fingerprintManager;
    /**
     * Read by mHandler as login name at index 0 and password at index 1. With fewer than two
     * entries the get call throws and is caught there.
     */
    private List<String> user = new ArrayList<>();
    private List<String> abc = new ArrayList<>();
    private BufferStore<String> store = new BufferStore<>("user.data");
    protected LoadingDialog mLoadingDialog;
    /**
     * Verification code passed to login by mHandler's login_success_handle case.
     */
    private String Code;
    private boolean isLoginSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews and initEvents, because they use the bound
        // loginViewPager and loginTabLayout fields.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        saveShardValue("ListDate","1");

        // 初始化安全引擎
        olymNtlsSecurityEngine = Olym_Ntls_SecurityEngine.getInstance();
        // Registers this activity so ntlsBrokenCallBack is invoked when the secure channel drops.
        olymNtlsSecurityEngine.setNtlsBrokenCallBack(LoginActivity.this);

        // Example: getRandomString(16) draws 16 characters from the 36-character
        // lowercase-plus-digit alphabet.
        m_NTLSConnectToken = getRandomString(16);

        // A SecEngineException here is only printed, so the screen still loads even if the engine
        // or IBC server setup fails.
        try {
            olymDeviceSecurityEngine = Olym_Device_SecurityEngine.getInstance();
            olymDeviceSecurityEngine.initSecurityEngineWithNtls(getBaseContext());
            olymDeviceSecurityEngine.setIBCServer(UrlUtils.getIBCServer());
        } catch (SecEngineException e) {
            e.printStackTrace();
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.login_bar));
        initViews();
        initEvents();
        initJurisdiction();
        // Kept in a field for startListening. supportFingerprint fetches its own copy for the
        // checks.
        fingerprintManager = getSystemService(FingerprintManager.class);
        // Fingerprint setup runs only when zhiwen is exactly "1" and every device check passes.
        // Otherwise cipher stays null, and onResume never starts listening. initKey must come
        // before initCipher because initCipher reads the keyStore field that initKey loads.
        if ("1".equals(MySharedPreferences.getValueByKey(PushApp.mContext, "zhiwen"))) {
            if (supportFingerprint()) {
                initKey();
                initCipher();
            }
        }else{
            Logger.d("正常登录");
        }
        // Must run before any path calls showLoadingDialog, such as a fingerprint match in
        // onResume, or mLoadingDialog would still be null.
        initDialog();
    }

    private void exitAPP() {
        // Finishes and removes every task this app owns through the ActivityManager, not just this
        // activity.
        ActivityManager manager = (ActivityManager) PushApp.mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }
    }

    private void initDialog() {
        // Neither touching outside nor pressing back closes the dialog. Only dismissLoadingDialog
        // does.
        mLoadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
    }

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    /**
     * Builds a string of the given length by picking uniformly from 36 characters with
     * java.util.Random. A length of 0 returns an empty string.
     */
    private static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            char charAt = str.charAt(number);
            sb.append(charAt);
        }
        return sb.toString();
    }

    private void initEvents() {
        // The first tab goes to page 0 and any other tab to page 1.
        loginTabLayout.setTabMode(TabLayout.MODE_FIXED);
        loginTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == loginTabLayout.getTabAt(0)) {
                    loginViewPager.setCurrentItem(0);
                } else {
                    loginViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViews() {
        mDoubleClickExit = new DoubleClickExitHelper(this);
        loginViewPager.setNoScroll(true);//设置不能滑动
        // With a saved PatternPsd there are two pages, gesture first and password second. Without
        // one there is a single password page.
        if (!TextUtils.isEmpty(MySharedPreferences.getValueByKey(this, "PatternPsd"))) {
            mTitles = new String[]{"手势登陆", "账号登陆"};
        } else {
            mTitles = new String[]{"账号登陆"};
        }
        loginViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // Re-reads PatternPsd on every page creation so the fragment order matches the
                // titles chosen above. With one title only position 0 is requested, which gives
                // PsdLoginFragment.
                if (!TextUtils.isEmpty(MySharedPreferences.getValueByKey(LoginActivity.this, "PatternPsd"))) {
                    if (position == 0) {
                        return new PatternLoginFragment();
                    } else {
                        return new PsdLoginFragment();
                    }
                } else {
                    if (position == 0) {
                        return new PsdLoginFragment();
                    } else {
                        return new PatternLoginFragment();
                    }
                }
            }
        });
        // Builds the tabs from the adapter's getPageTitle values, so the tab count follows
        // mTitles.
        loginTabLayout.setupWithViewPager(loginViewPager);
    }

    private void thisFinish() {
        finish();
    }

    public void showToast(String msg) {
        // Uses the application context, so the toast does not hold this activity. Each call
        // inflates a new view and creates a new Toast, placed bottom-centre 150 pixels above the
        // edge.
        mLayoutInflater = LayoutInflater.from(PushApp.mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button toastText = view.findViewById(R.id.toast_text);
        toastText.setText(msg);
        mToast = new Toast(PushApp.mContext);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);

        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    private void initJurisdiction() {
        // Requests storage, phone state, camera and audio permissions together. The callbacks only
        // inform the user, and login continues whatever is granted.
        XXPermissions.with(this).permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        ).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // all is false when only some of the four were granted. The user is then asked to
                // grant the rest.
                if (all) {
                    Logger.d("获取权限成功");
                } else {
                    showToast("请授予全部权限");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // never means the system will no longer show the prompt, so the message points the
                // user to grant the permissions by hand.
                if (never) {
                    showToast("被永久拒绝授权，请手动授予权限");
                } else {
                    showToast("获取权限失败");
                }

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press removes all of the app's tasks, then still hands the event to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAPP();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ReLogin flag when this screen goes away, so a later launch takes the normal
        // path in login's success branch.
        if (!TextUtils.isEmpty(MySharedPreferences.getValueByKey(this, "ReLogin"))) {
            MySharedPreferences.remove(this, "ReLogin");
        }
    }


    /**
     * 判断是否支持指纹登录
     */
    public boolean supportFingerprint() {
        // Checks run in order: API level 23, fingerprint hardware, a secure lock screen, then at
        // least one enrolled fingerprint. The first failing check shows its toast and returns
        // false.
        if (Build.VERSION.SDK_INT < 23) {
            showToast("您的系统版本过低，不支持指纹功能");
            return false;
        } else {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected()) {
                showToast("您的手机不支持指纹功能");
                return false;
            } else if (!keyguardManager.isKeyguardSecure()) {
                showToast("请先设置锁屏并添加一个指纹");
                return false;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                showToast("您需要在设置中添加指纹");
                return false;
            }
        }
        return true;
    }

    KeyStore keyStore;

    /**
     * 创建秘钥
     */
    @TargetApi(23)
    private void initKey() {
        try {
            // Loads the Android Keystore and generates an AES key under DEFAULT_KEY_NAME for CBC
            // mode with PKCS7 padding.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Any keystore failure is rethrown unchecked, which ends onCreate with a crash instead
            // of leaving keyStore half set up.
            throw new RuntimeException(e);
        }
    }

    Cipher cipher;

    /**
     * 初始化密码
     */
    @TargetApi(23)
    private void initCipher() {
        try {
            // Reads the key made by initKey. The transformation string built below must match the
            // block mode and padding set in initKey.
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Puts the cipher in encrypt mode. Only this initialised object is handed to the
            // fingerprint sensor through a CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Handler handler;

    /**
     * 开始指纹认证
     */
    private void startListening(Cipher cipher) {
        // A new CancellationSignal is made on each start, because stopListening cancels and drops
        // the previous one.
        isSelfCancelled = false;
        mCancellationSignal = new CancellationSignal();
        // Flags are 0. Callbacks are delivered through the Handler built here on the main looper,
        // so they can touch the dialog and toasts directly.
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher),
                mCancellationSignal,
                0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // Cancels made by stopListening arrive here as errors. isSelfCancelled
                        // hides them so pausing the screen shows no message.
                        if (!isSelfCancelled) {
                            showToast(errString + "");
                            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                                showToast("" + errString);
                            }
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        showToast(helpString + "");
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        // A match logs in with the userID and userpwd saved by an earlier
                        // successful login, with an empty code.
                        showLoadingDialog();
                        login(getShardValue("userID"), getShardValue("userpwd"), "");
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger that did not match. The sensor keeps listening, so the user can
                        // try again.
                        showToast("指纹认证失败，请再试一次");
                    }
                }, handler = new Handler(getMainLooper()) {
                    public void handleMessage(Message msg) {
                        // Message codes: 1 logs the arg1 error code through handleErrorCode and
                        // toasts, while 2 and 3 drop the cancellation signal and toast. Any other
                        // code goes to the default handler.
                        switch (msg.what) {
                            case 1:
                                handleErrorCode(msg.arg1);
                                showToast("验证错误");
                                break;
                            case 2:
                                mCancellationSignal = null;
                                showToast("验证成功");
                                break;
                            case 3:
                                mCancellationSignal = null;
                                showToast("验证失败");
                                break;
                            default:
                                super.handleMessage(msg);
                                break;
                        }
                    }
                }
                );
    }

    private void handleErrorCode(int arg1) {
        // Only codes 1 to 5 and 7 are logged. Any other value falls through with no output.
        switch (arg1) {
            case 1:
                Log.d("指纹测试","当前设备不可用，请稍后再试");
                break;
            case 2:
                Log.d("指纹测试","传感器不能处理当前指纹图片");
                break;
            case 3:
                Log.d("指纹测试","操作时间太长，一般为30秒");
                break;
            case 4:
                Log.d("指纹测试","没有足够的存储空间保存这次操作，该操作不能完成");
                break;
            case 5:
                Log.d("指纹测试","指纹传感器不可用，该操作被取消");
                break;
            case 7:
                Log.d("指纹测试","当前设备不可用，请稍后再试");
                break;
        }
    }

    /**
     * 取消指纹认证
     */
    private void stopListening() {
        // Does nothing if no authentication is running. The flag is set before the main-thread
        // error callback for this cancel is handled, so that callback stays silent.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            isSelfCancelled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening restarts on each resume and is cancelled in onPause, so the sensor is only
        // active while this screen is in front.
        if ("1".equals(MySharedPreferences.getValueByKey(PushApp.mContext, "zhiwen")) && cipher != null) {
            startListening(cipher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    /**
     * Reads the value saved under args in the app-wide preferences.
     */
    public String getShardValue(String args) {
        String numberID = MySharedPreferences.getValueByKey(PushApp.mContext, args);
        return numberID;
    }

    public void saveShardValue(String args, String value) {
        MySharedPreferences.save(PushApp.mContext, args, value);
    }

    /**
     * 登录
     * @param user 用户名
     * @param pwd 密码
     * @param Code 验证码
     */
    private void login(String user, String pwd, String Code) {
        // Posts the form fields code=login, name, password and an empty dynamicpassword to
        // UrlUtils.getURL(). The callbacks close the loading dialog on every handled outcome.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "login")
                .addParams("name", user)
                .addParams("password", pwd)
                .addParams("dynamicpassword", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            // STATUS "1" is success. The values 2, 3, 4, 0 and 7 each show their
                            // own message, and any other value changes nothing, so the loading
                            // dialog stays up.
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("STATUS");
                            if ("1".equals(status)) {
                                JSONObject dates = object.getJSONObject("dates");
                                showToast("登录成功");
                                dismissLoadingDialog();
                                // Each getString on a missing key such as id, post, userid, photo
                                // or qq throws JSONException. Values saved before that key are
                                // kept, and the catch below closes the dialog.
                                MySharedPreferences.save(PushApp.mContext, "ID", dates.getString("id"));
                                MySharedPreferences.save(PushApp.mContext, "cid", dates.getString("post"));
                                MySharedPreferences.save(PushApp.mContext, "userID", dates.getString("userid"));
                                MySharedPreferences.save(PushApp.mContext, "photo", dates.getString("photo"));
                                if (dates.has("username")) {
                                    saveShardValue("username", dates.getString("username"));
                                } else {
                                    // With no username in the reply, userid is stored as the
                                    // display name.
                                    saveShardValue("username", dates.getString("userid"));
                                }
                                MySharedPreferences.save(PushApp.mContext, "day", dates.getString("qq"));
                                // Saves the typed password and name. The fingerprint path later
                                // reads userID and userpwd from these preferences.
                                saveShardValue("userpwd", pwd);
                                saveShardValue("usernnn", user);
                                if (dates.has("sex")) {
                                    saveShardValue("sex", dates.getString("sex"));
                                } else {
                                    saveShardValue("sex", "");
                                }
                                if (dates.has("birthdayDate")) {
                                    saveShardValue("birthday", dates.getString("birthdayDate"));
                                } else {
                                    saveShardValue("birthday", "");
                                }
                                if (dates.has("region")) {
                                    saveShardValue("region", dates.getString("region"));
                                } else {
                                    saveShardValue("region", "");
                                }
                                if (dates.has("introduce")) {
                                    saveShardValue("introduce", dates.getString("introduce"));
                                } else {
                                    saveShardValue("introduce", "这个人很懒,什么也没留下");
                                }
                                if (dates.has("auth")) {
                                    // When auth is present, its name, idNumber and examineStatus
                                    // are stored. Without it, examineStatus is set to "3".
                                    JSONObject auth = object.getJSONObject("dates").getJSONObject("auth");
                                    saveShardValue("cardName", auth.getString("name"));//姓名
                                    saveShardValue("cardNumber", auth.getString("idNumber"));//证件号码
                                    saveShardValue("examineStatus", auth.getString("examineStatus"));//审核状态
                                } else {
                                    saveShardValue("examineStatus", "3");
                                }
                                //跳转主页
                                if (TextUtils.isEmpty(MySharedPreferences.getValueByKey(PushApp.mContext, "ReLogin"))) {
                                    // The main screen is opened only on a normal login. If ReLogin
                                    // was set, the flag is just removed. This activity finishes in
                                    // both cases.
                                    Intent intent = new Intent(PushApp.mContext, MainActivity.class);
                                    startActivity(intent);
                                    MySharedPreferences.save(PushApp.mContext, "Login", "0");
                                } else {
                                    MySharedPreferences.remove(PushApp.mContext, "ReLogin");
                                }
                                thisFinish();
                            } else if ("2".equals(status)) {
                                showToast("密码错误");
                                dismissLoadingDialog();
                            } else if ("3".equals(status)) {
                                showToast("账号不存在");
                                dismissLoadingDialog();
                            } else if ("4".equals(status)) {
                                dismissLoadingDialog();
                                showToast("该账号已被系统禁用，请联系客服人员");
                            } else if ("0".equals(status)) {
                                dismissLoadingDialog();
                                showToast("登录失败");
                            } else if ("7".equals(status)) {
                                dismissLoadingDialog();
                                showToast("该账号已登录");
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            dismissLoadingDialog();
                            Logger.d("数据解析异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created while the activity's fields are initialised on the main thread, so its messages run
     * on the main looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case login_success_handle:
                    try {
                        // Logs in with user[0], user[1] and Code.
                        login(user.get(0), user.get(1), Code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case login_failed_handle:
                    // msg.obj must be a String, or this cast throws.
                    String obj = (String) msg.obj;
                    showToast(obj);
                    dismissLoadingDialog();
                    break;
                case login_loading_handle:
                    showLoadingDialog();
                    break;
            }
        }
    };

    /**
     * Sends login_success_handle, which makes mHandler start a login with the user list and Code.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(login_success_handle);
        }
    };

    /**
     * Message codes for mHandler. Being static final compile-time constants lets them serve as
     * case labels above.
     */
    private static final int login_success_handle = 0x501;
    private static final int login_failed_handle = 0x502;
    private static final int login_loading_handle = 0x503;

    @Override
    public void ntlsBrokenCallBack() {
        Logger.d("NTLS服务器连接断开");
    }

}
