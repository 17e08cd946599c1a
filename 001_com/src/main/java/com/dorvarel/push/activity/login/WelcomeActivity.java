/*
 * Splash and entry screen that decides where the user goes next. On a first launch, with no "open"
 * preference stored, it shows a consent dialog that cannot be cancelled. Otherwise it either waits
 * three seconds and opens LoginActivity, or, if saved credentials exist, posts a login request. A
 * successful login leads to MainActivity and any failure leads to LoginActivity. The two
 * handler/runnable pairs carry these delayed jumps, and onDestroy clears both; the language
 * buttons store a locale choice and go straight to login, and the back key is always consumed.
 */
package com.dorvarel.push.activity.login;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Store;
import com.dorvarel.push.utils.Utils;
import com.velrolor.Olym_Device_SecurityEngine;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
  private boolean isLoginSuccess;
  public static String currentLoginUserAccount;
  @BindView(R.id.zh_btn)
  Button zhBtn;
  @BindView(R.id.us_btn)
  Button usBtn;
  @BindView(R.id.la_btn)
  Button laBtn;
  @BindView(R.id.welcome_parent)
  RelativeLayout welcomeParent;
  private WelcomeActivity welcomeActivity;
  private AlertDialog mDialog;
  /**
   * Carries the delayed jump to LoginActivity: any message it receives opens the login screen and
   * finishes this one, whatever its what value.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      openActivity(LoginActivity.class);
      finish();
    }
  };
  /**
   * Posted with a three-second delay on every path that ends at the login screen: no saved
   * credentials, a network error, a rejected login, or an unparseable reply.
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      mHandler.sendEmptyMessage(1);
    }
  };
  private com.velrolor.Olym_Device_SecurityEngine olymDeviceSecurityEngine;
  /**
   * Counterpart for a successful automatic login; it is reached only through runnable, after
   * toLogin has stored the profile.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      //跳转到main
      openActivity(MainActivity.class);
      finish();
    }
  };

  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      handler.sendEmptyMessage(0);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Before the layout is set, the status bar is made transparent and the layout drawn beneath
    // it; KitKat can only request a translucent bar, and older versions keep the default.
    Window window = getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 全透明实现
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//ui full screen
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_welcome);
    ButterKnife.bind(this);
    // A null "open" value marks the first launch; the dialog's agree button stores "1", so later
    // launches skip the dialog.
    String value = MySharedPreferences.getValueByKey(this, "open");
    if (value == null) {
      showFirstInDialog();
    } else {
      initView();
    }
  }

  private void showFirstInDialog() {
    View firstDialogView = getLayoutInflater().inflate(R.layout.layout_dialog_fistin, null);
    mDialog = new AlertDialog.Builder(mContext, R.style.LoadingDialog).create();
    EditText editText = new EditText(mContext);
    mDialog.setView(editText);
    // Replacing the window content after show() puts firstDialogView in place of the default
    // dialog layout, including the EditText given to setView.
    mDialog.show();
    mDialog.getWindow().setContentView(firstDialogView);
    mDialog.getWindow().setLayout(Utils.dip2px(mContext, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
    // Neither an outside touch nor a cancel dismisses the dialog, so the user must choose one of
    // its two buttons.
    mDialog.setCanceledOnTouchOutside(false);
    mDialog.setCancelable(false);
    TextView yesview = (TextView) firstDialogView.findViewById(R.id.first_yes);
    TextView nsview = (TextView) firstDialogView.findViewById(R.id.first_no);
    TextView firstText = (TextView) firstDialogView.findViewById(R.id.first_text);
    firstText.setText(Html.fromHtml("请您务必审慎阅读、充分理解 《用户协议》和《隐私权保护政策》，包括但不限于：为了向您提供信息推送、内容分享服务，我们需要收集你的设备信息等个人信息。\n" +
            "你可阅读 <a href=\"" + UrlUtils.getPageUrl("/html/2021090105.html") + "\" >《用户协议》</a>和 <a href=\"" + UrlUtils.getPageUrl("/html/2021090104.html") + "\">《隐私权保护政策》</a> 了解详细信息。如您同意，请点击同意开始接受我们的服务"));
    // LinkMovementMethod lets the two anchors in the HTML text open their page URLs when tapped.
    firstText.setMovementMethod(LinkMovementMethod.getInstance());
    firstText.setLinkTextColor(getResources().getColor(R.color.blue));
    nsview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Declining stores nothing, so the dialog appears again on the next launch.
        exitAPP();
      }
    });

    yesview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Accepting records the choice and goes straight to login, which skips the splash wait and
        // the automatic login for this launch.
        openActivity(LoginActivity.class);
        saveShardValue("open", "1");
        mDialog.dismiss();
        finish();
      }
    });
  }

  private void initView() {
    // The push registration ID is fetched here only to be logged.
    String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
    Logger.d("极光Id:  "+registrationID);
    // The plain splash wait happens only when both stored values equal the empty string; if either
    // holds anything else, an automatic login is attempted with whatever is stored.
    if ("".equals(getShardValue("userID")) && "".equals(getShardValue("userpwd"))) {
      mHandler.postDelayed(mRunnable, 3000);
    } else {
      toLogin();
    }
  }

  private void toLogin() {
    // Posts the stored credentials as a login request; every outcome ends in exactly one delayed
    // jump, to MainActivity only for STATUS "1" and to LoginActivity otherwise.
    OkHttpUtils.post()
            .url(UrlUtils.getURL())
            .addParams("code", "login")
            .addParams("name", getShardValue("userID"))
            .addParams("password", getShardValue("userpwd"))
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                Logger.d(e);
                // A network failure falls back to the manual login screen after the usual delay.
                mHandler.postDelayed(mRunnable, 3000);
              }

              @Override
              public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                  JSONObject jsonObject = new JSONObject(response);
                  String status = jsonObject.getString("STATUS");
                  if ("1".equals(status)) {
                    // Required keys (id, post, userid, photo, qq) throw JSONException if absent,
                    // which sends the user to login instead of main, even though earlier keys may
                    // already have been saved.
                    JSONObject dates = jsonObject.getJSONObject("dates");
                    saveShardValue("ID", dates.getString("id"));
                    saveShardValue("cid", dates.getString("post"));
                    saveShardValue("userID", dates.getString("userid"));
                    saveShardValue("photo", dates.getString("photo"));
                    // For example, a reply whose dates object lacks username but has userid "u42"
                    // stores "u42" as the username.
                    if (dates.has("username")) {
                      saveShardValue("username", dates.getString("username"));
                    } else {
                      saveShardValue("username", dates.getString("userid"));
                    }
                    // Rewrites the stored password with itself and copies the account from the
                    // userID value just saved from the reply.
                    saveShardValue("userpwd", getShardValue("userpwd"));
                    saveShardValue("usernnn", getShardValue("userID"));
                    saveShardValue("day", dates.getString("qq"));
                    if (dates.has("sex")) {
                      saveShardValue("sex", dates.getString("sex"));
                    }else {
                      // When an optional field is missing, it is overwritten with an empty string
                      // (introduce gets a fixed placeholder instead), so values from an earlier
                      // account do not carry over.
                      saveShardValue("sex", "");
                    }
                    if (dates.has("birthdayDate")) {
                      saveShardValue("birthday", dates.getString("birthdayDate"));
                    }else {
                      saveShardValue("birthday", "");
                    }
                    if (dates.has("region")) {
                      saveShardValue("region", dates.getString("region"));
                    }else {
                      saveShardValue("region", "");
                    }
                    if (dates.has("introduce")) {
                      saveShardValue("introduce", dates.getString("introduce"));
                    }else {
                      saveShardValue("introduce", "这个人很懒,什么也没留下");
                    }
                    // Without an auth object, examineStatus is stored as "3". With one, name,
                    // idNumber and examineStatus are required, and examineRemark is saved only
                    // when present, otherwise keeping its previous value.
                    if (dates.has("auth")){
                      JSONObject real = jsonObject.getJSONObject("dates").getJSONObject("auth");
                      saveShardValue("cardName", real.getString("name"));
                      saveShardValue("cardNumber", real.getString("idNumber"));
                      saveShardValue("examineStatus", real.getString("examineStatus"));
                      if (real.has("examineRemark")){
                        saveShardValue("examineRemark", real.getString("examineRemark"));
                      }
                    }else {
                      saveShardValue("examineStatus", "3");
                    }
                    handler.postDelayed(runnable, 3000);
                  } else if ("0".equals(status)) {
                    showToast("登录失败");
                    mHandler.postDelayed(mRunnable, 3000);
                  }else if ("7".equals(status)) {
                    showToast("该账号已登录");
                    mHandler.postDelayed(mRunnable, 3000);
                  } else {
                    mHandler.postDelayed(mRunnable, 3000);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                  Logger.d("数据解析异常");
                  mHandler.postDelayed(mRunnable, 3000);
                } catch (Exception e) {
                  e.printStackTrace();
                  mHandler.postDelayed(mRunnable, 3000);
                }
              }
            });
  }

  @Override
  protected void onDestroy() {
    // Removing pending runnables and messages from both handlers stops a delayed jump from opening
    // an activity after this one is gone, for example when a language button has already finished
    // it.
    mHandler.removeCallbacksAndMessages(null);
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @OnClick({R.id.zh_btn, R.id.us_btn, R.id.la_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.zh_btn:
        Store.setLanguageLocal(this, "zh_CN");
        saveShardValue("language", "1");
        openActivity(LoginActivity.class);
        finish();
        break;
      case R.id.us_btn:
        Store.setLanguageLocal(this, "en");
        saveShardValue("language", "2");
        openActivity(LoginActivity.class);
        finish();
        break;
      case R.id.la_btn:
        Store.setLanguageLocal(this, "lo");
        saveShardValue("language", "3");
        openActivity(LoginActivity.class);
        finish();
        break;
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Back key events, both down and up, are consumed, so the user cannot leave this screen with
    // back during the splash wait.
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_BACK:
        return true;
    }
    return super.dispatchKeyEvent(event);
  }
}
