/*
 * Hosts the account login screen, a full-screen window with a tab bar over a pager that cannot be
 * swiped and whose only page is a PsdLoginFragment. onCreate sets the window flags before the
 * layout, binds views, records "ListDate" as "1", wires the pager and tabs, and builds a blocking
 * loading dialog that the page can show and hide through the public methods. Stored values go
 * through MySharedPreferences with the application context, and the "ReLogin" entry is removed
 * when the activity is destroyed. NTLS disconnect callbacks are only logged.
 */
package com.dorvarel.push.activity.center;

import android.Manifest;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dorvarel.push.activity.base.AppManager;
import com.dorvarel.push.activity.base.PushApp;
import com.dorvarel.push.activity.login.PsdLoginFragment;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.views.CustomViewPager;
import com.dorvarel.push.views.LoadingDialog;
import com.velrolor.api.NtlsBrokenCallBack;
import com.orhanobut.logger.Logger;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 *      用户登陆
 */

public class CenterReLoginActivity extends FragmentActivity implements NtlsBrokenCallBack{
    @BindView(R.id.login_tab_layout)
    TabLayout loginTabLayout;
    @BindView(R.id.login_view_pager)
    CustomViewPager loginViewPager;
    @BindView(R.id.login_parent)
    LinearLayout loginParent;

    private String[] mTitles;
    Handler handler;
    protected Context con;
    protected LoadingDialog mLoadingDialog;

    KeyStore keyStore;
    Cipher cipher;

    private FingerprintManager fingerprintManager;

    private boolean isSelfCancelled;
    private CancellationSignal mCancellationSignal;

    private String Code;
    private List<String> user = new ArrayList<>();

    /*初始化密钥名称*/
    private static final String DEFAULT_KEY_NAME = "default_key";
    protected LayoutInflater mLayoutInflater;
    protected Toast mToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before the layout is inflated.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Written on every creation, before the login page is built.
        saveShardValue("ListDate","1");
        //状态栏颜色
        getWindow().setStatusBarColor(getResources().getColor(R.color.login_bar));
        initViews();
        initEvents();

        //如果没有动态权限，需要在项目的清单文件中申请权限
        fingerprintManager =getSystemService(FingerprintManager.class);
        initDialog();
    }
    private void initDialog(){
        mLoadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        // Neither a touch outside nor the back key closes the dialog; only dismissLoadingDialog
        // does.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
    }

    /**
     * mLoadingDialog is created in onCreate, so these two methods must not be called before then.
     */
    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }
    private void initEvents() {
        loginTabLayout.setTabMode(TabLayout.MODE_FIXED);
        loginTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab shows page 0 and any other tab shows page 1. With one title there
                // is only one tab.
                if (tab==loginTabLayout.getTabAt(0)){
                    loginViewPager.setCurrentItem(0);
                }else {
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
        //禁止ViewPager滑动
        loginViewPager.setNoScroll(true);
        // The length of the titles array sets the page count: one title means one page.
        mTitles = new String[]{"账号登陆"};
        loginViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Each call builds a new PsdLoginFragment. FragmentPagerAdapter calls this only
                // when it has no fragment for that position yet.
                return new PsdLoginFragment();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // The tabs are built from the pager's page titles.
        loginTabLayout.setupWithViewPager(loginViewPager);
    }
    private void thisFinish(){
        finish();
    }

    public void showToast(String msg) {
        // Each call inflates the custom toast layout with the application context and builds a new
        // Toast, which replaces mToast. The toast sits 150 pixels above the bottom, centered
        // across the screen.
        mLayoutInflater = LayoutInflater.from(PushApp.mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button btn_toast = (Button) view.findViewById(R.id.toast_text);
        btn_toast.setText(msg);
        mToast = new Toast(PushApp.mContext);
        mToast.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
    /**
     *      获取必须权限
     */
    private void initJurisdiction() {

        // Asks for storage, phone state, camera and audio permissions, with constantRequest set.
        XXPermissions.with(this)
                // 申请多个权限
                .constantRequest()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Any missing permission, whether some were granted or all were refused,
                        // ends the same way: a toast, the app's permission settings page, then
                        // AppExit.
                        if (isAll) {
                            Logger.d("获取权限成功");
                        } else {
                            showToast("请授予全部权限");
                            XXPermissions.gotoPermissionSettings(CenterReLoginActivity.this);
                            AppManager.getAppManager().AppExit(PushApp.mContext);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick only changes the message; both branches open the settings page and
                        // exit the app.
                        if (quick) {
                            showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(CenterReLoginActivity.this);
                            AppManager.getAppManager().AppExit(PushApp.mContext);
                        } else {
                            showToast("获取权限失败");
                            XXPermissions.gotoPermissionSettings(CenterReLoginActivity.this);
                            AppManager.getAppManager().AppExit(PushApp.mContext);
                        }
                    }
                });
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
       // The entry is removed only when it holds a non-empty value.
       if (!TextUtils.isEmpty(MySharedPreferences.getValueByKey(CenterReLoginActivity.this,"ReLogin"))){
           MySharedPreferences.remove(CenterReLoginActivity.this, "ReLogin");
       }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     *     获取sp的值
     */
    public String getShardValue(String key) {
        // Reads and writes use PushApp.mContext rather than this activity.
        return MySharedPreferences.getValueByKey(PushApp.mContext, key);
    }
    /**
     *     保存sp
     */
    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(PushApp.mContext, key, value);
    }
    @Override
    public void ntlsBrokenCallBack() {
        // Only logs that the NTLS server connection was lost; the screen stays as it is.
        Logger.d("NTLS服务器连接断开");
    }
}
