/*
 * The user's own-profile screen. It fills a header with the stored name, introduction and avatar,
 * and asks the server for article, follow and fan counts on view creation and on every resume.
 * Each button either opens another screen or runs a flow in this fragment: night-skin toggling,
 * avatar upload, cache clearing, logout, and an update check that downloads and installs an APK.
 * The update flow passes one PopupWindow, its progress views and the target URL through fields,
 * from the version check to the dialog to the download callbacks. The update button stays
 * unclickable while that flow runs.
 */
package com.dorvarel.push.activity.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.center.AboutUsActivity;
import com.dorvarel.push.activity.center.AuditorActivity;
import com.dorvarel.push.activity.center.CenterReLoginActivity;
import com.dorvarel.push.activity.center.ChangePsdActivity;
import com.dorvarel.push.activity.center.MyCollectActivity;
import com.dorvarel.push.activity.center.FeedBackActivity;
import com.dorvarel.push.activity.center.MySubscribeListActivity;
import com.dorvarel.push.activity.center.PersonalHomepageActivity;
import com.dorvarel.push.activity.center.RecordListActivity;
import com.dorvarel.push.activity.center.SetPatternPsdActivity;
import com.dorvarel.push.activity.center.zhiwenActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.DataCleanManager;
import com.dorvarel.push.utils.ImagetoArray;
import com.dorvarel.push.utils.PictureUtil;
import com.dorvarel.push.utils.Utils;
import com.dorvarel.push.views.HorizontalProgressBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velrolor.Olym_Ntls_SecurityEngine;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

// 我的
public class CenterFragment extends BaseFragment {


    /**
     * ButterKnife binds these views after the layout from getLayoutResId is inflated; the avatar
     * falls back to the head drawable while loading or on error.
     */
    @BindView(R.id.center_head)
    de.hdodenhof.circleimageview.CircleImageView centerHead;
    @BindView(R.id.center_username)
    TextView centerUsername;
    @BindView(R.id.center_time)
    TextView centerTime;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    /**
     * Filled only by getDates from the server's docCount, focusCount and fansCount when STATUS is
     * "1".
     */
    @BindView(R.id.center_news)
    TextView centerNews;
    @BindView(R.id.center_focus)
    TextView centerFocus;
    @BindView(R.id.center_fans)
    TextView centerFans;
    @BindView(R.id.center_good)
    TextView centerGood;
    /**
     * The parent of this layout is the anchor view for both the update and the logout popups.
     */
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.center_collect)
    Button centerCollect;
    @BindView(R.id.center_night)
    Button centerNight;
    @BindView(R.id.center_pattern)
    Button centerPattern;
    @BindView(R.id.center_finger)
    Button centerFinger;
    @BindView(R.id.center_pwd)
    Button centerPwd;
    @BindView(R.id.center_qh)
    Button centerQh;
    @BindView(R.id.center_about)
    Button centerAbout;
    /**
     * This button and centerAuditorView are made visible only when the stored userID is "admin" or
     * "auditor1".
     */
    @BindView(R.id.center_auditor)
    Button centerAuditor;
    @BindView(R.id.center_opinion)
    Button centerOpinion;
    /**
     * The clickable state of this button acts as a busy flag for the update flow; every exit path
     * of that flow sets it back to true.
     */
    @BindView(R.id.center_update)
    Button centerUpdate;
    @BindView(R.id.center_cache)
    Button centerCache;
    @BindView(R.id.center_quit)
    Button centerQuit;
    @BindView(R.id.center_auditor_view)
    View centerAuditorView;
    /**
     * Encoded avatar produced by ImagetoArray.headimagetoArray; onActivityResult sets it before
     * calling toUpdateHead, which posts it as the "photo" parameter.
     */
    private String mHeadIcon = null;

    /**
     * Total cache size string from DataCleanManager, recomputed after a cache clear.
     */
    private String mCache;
    /**
     * The update popup; the download callbacks dismiss it on success or failure, so it must
     * outlive showUpdateDialog.
     */
    private PopupWindow mPopupWindow;

    /**
     * Installed version code, set in initView; getVersionName compares the server version against
     * it.
     */
    private int mAppVersion;
    /**
     * Trimmed download URL saved by getVersionName and read when the confirm button is pressed.
     */
    private String mAppUrl;

    /**
     * Looked up from each newly inflated update dialog; downloadFile's progress callback writes
     * into this bar.
     */
    private HorizontalProgressBar mProgressBar;

    private TextView mTvTitle;
    private TextView mTvMsg;

    private Olym_Ntls_SecurityEngine olymNtlsSecurityEngine;

    private ArrayList<ImageItem> selectImages =new ArrayList<>();

    /**
     * Stores the parameter under the "ARGS" key in the fragment arguments before returning the new
     * instance.
     */
    public static CenterFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("ARGS", param);
        CenterFragment fragment = new CenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // Called by BaseFragment once the view exists, so the bound views are usable in initView.
        initView();
    }

    private void initView(){
        // Auditor entry is shown for exactly two account ids; every other userID leaves the
        // layout's visibility unchanged.
        if ("admin".equals(getShardValue("userID"))||"auditor1".equals(getShardValue("userID"))){
            centerAuditor.setVisibility(View.VISIBLE);
            centerAuditorView.setVisibility(View.VISIBLE);
        }

        // Stops any video players left running by other tabs before this page is shown.
        JZVideoPlayerStandard.releaseAllVideos();

        centerUsername.setText(getShardValue("username"));
        centerTime.setText(getShardValue("introduce"));
        // The same header fill is repeated in onResume, so edits made in other screens show up on
        // return.
        Glide.with(mContext)
                .load(getShardValue("photo"))
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .into(centerHead);

        // Cache size failures are only logged; mCache keeps its previous value, which is null on
        // first load.
        try {
            mCache = DataCleanManager.getTotalCacheSize(mContext);
            Logger.d(mCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("指纹："+ MySharedPreferences.getValueByKey(mContext,"zhiwen"));
        // The "zhiwen" preference equal to "1" means fingerprint login is on, so the button offers
        // to turn it off; any other value, including a missing one, offers to set it.
        if ("1".equals(MySharedPreferences.getValueByKey(mContext,"zhiwen"))){
            centerFinger.setText("关闭指纹密码");
        }else {
            centerFinger.setText("设置指纹密码");
        }
        // Must be read before any update check, because getVersionName compares against this
        // field.
        mAppVersion = Utils.getVersionCode(mContext);
        Logger.d("当前APP版本为："+ mAppVersion);

        // Posts with an empty userid.
        getDates("");

    }

    /**
     * Fetches the homepage counters for the current connection id; the loading dialog is dismissed
     * on every path, whether or not one is showing.
     */
    private void getDates(String s) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "homepage_data")
                .addParams("userid", s)
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            // Only STATUS "1" updates the counters; any other status silently
                            // keeps the old values.
                            if ("1".equals(jsonObject1.getString("STATUS"))){
                                JSONObject jsonObject=jsonObject1.getJSONObject("dates");
                                dismissLoadingDialog();
                                centerNews.setText(jsonObject.getString("docCount"));
                                centerFocus.setText(jsonObject.getString("focusCount"));
                                centerFans.setText(jsonObject.getString("fansCount"));
                            }else {
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }
                    }
                });
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_center;
    }

    @Override
    protected void lazyLoad() {

    }



    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so Umeng analytics records time spent on this page.
        MobclickAgent.onPageEnd("CenterFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the fingerprint label, since the fingerprint screen may have changed the
        // "zhiwen" flag.
        getName();

        centerTime.setText(getShardValue("introduce"));

        centerUsername.setText(getShardValue("username"));

        Glide.with(mContext)
                .load(getShardValue("photo"))
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .into(centerHead);

        // Reloads the counters each time the page returns to the foreground.
        getDates("");

        MobclickAgent.onPageStart("CenterFragment");
    }

    private void getName() {
        // Same label rule as in initView, split out so onResume can re-run it.
        if ("1".equals(MySharedPreferences.getValueByKey(mContext,"zhiwen"))){
            centerFinger.setText("关闭指纹密码");
        }else {
            centerFinger.setText("设置指纹密码");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns a list of file paths under the "keyOfEasyPhotosResultPaths" extra;
        // only the first path is used as the new avatar.
        if (Activity.RESULT_OK == resultCode && requestCode == 101){
            ArrayList<String> resultPhotos = data.getStringArrayListExtra(
                    "keyOfEasyPhotosResultPaths");

            // The picked image is scaled down and encoded before upload, and the bitmap is kept
            // for the local preview in toUpdateHead.
            Bitmap headBitmap = PictureUtil.getSmallBitmap(resultPhotos.get(0));
            mHeadIcon = ImagetoArray.headimagetoArray(headBitmap);

            toUpdateHead(headBitmap);

        }else if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode== 104){
            selectImages.clear();
            ArrayList<ImageItem> resultItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Single mode is set in selectImage, so only the first returned item is read.
            Bitmap headBitmap = PictureUtil.getSmallBitmap(resultItems.get(0).path);
            mHeadIcon = ImagetoArray.headimagetoArray(headBitmap);

            toUpdateHead(headBitmap);
        }
    }


    /**
     * 选择图片
     */
    public void selectImage(int code, ArrayList<ImageItem> selectImages){
        // ImagePicker is a singleton, so these settings stay in effect for later pickers elsewhere
        // in the app. The result arrives in onActivityResult under the given code, and 104 is the
        // code that branch handles.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);//不裁剪
        imagePicker.setMultiMode(false);//是否是多选模式
        imagePicker.setShowCamera(true);//显示相机

        Intent intent = new Intent(mContext,ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, selectImages);
        startActivityForResult(intent,code);

    }

    @OnClick({R.id.center_all,R.id.center_collect, R.id.center_night,R.id.center_record, R.id.center_pattern, R.id.center_finger, R.id.center_pwd, R.id.center_skin, R.id.center_qh, R.id.center_about, R.id.center_opinion, R.id.center_update, R.id.center_cache, R.id.center_quit,R.id.center_auditor})
    public void onViewClicked(View view) {
        // Every click target is a simple navigation except night, update, cache and quit, which
        // run flows in this fragment.
        switch (view.getId()) {
            case R.id.center_all:
                Bundle bundle = new Bundle();
                bundle.putString("source", "");
                openActivity(PersonalHomepageActivity.class,bundle);
                break;
            case R.id.center_auditor:
                openActivity(AuditorActivity.class);
                break;
            case R.id.center_collect:
                openActivity(MyCollectActivity.class);
                break;
            case R.id.center_night:


                // Toggle: if night.skin is active, switch back to the skin named by the "2"
                // preference; otherwise load night.skin. The chosen name is saved under "theme".
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")){
                        // A "2" value of "1" restores the built-in default theme synchronously.
                        // Any other value is loaded as a skin name, and "theme" is saved only in
                        // onSuccess.
                        if ("1".equals(getShardValue("2"))){
                            SkinCompatManager.getInstance().restoreDefaultTheme();

                            saveShardValue("theme",getShardValue("2"));
                        }else {

                            SkinCompatManager.getInstance().loadSkin(getShardValue("2"), new SkinCompatManager.SkinLoaderListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess() {
                                    saveShardValue("theme",getShardValue("2"));
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    Logger.d(errMsg);
                                }
                            });

                        }
                }else {

                    // Loading is asynchronous; on failure only a log line is written and "theme"
                    // keeps its old value.
                    SkinCompatManager.getInstance().loadSkin("night.skin", new SkinCompatManager.SkinLoaderListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            saveShardValue("theme","night.skin");


                        }

                        @Override
                        public void onFailed(String errMsg) {
                            Logger.d(errMsg);
                        }
                    });

                }


                break;
            case R.id.center_record:
                openActivity(RecordListActivity.class);
                break;
            case R.id.center_pattern:
                openActivity(SetPatternPsdActivity.class);
                break;
            case R.id.center_finger:
                openActivity(zhiwenActivity.class);
                break;
            case R.id.center_pwd:
                openActivity(ChangePsdActivity.class);
                break;
            case R.id.center_skin:
                openActivity(MySubscribeListActivity.class);
                break;
            case R.id.center_qh:
                openActivity(CenterReLoginActivity.class);
                break;
            case R.id.center_about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.center_opinion:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.center_update:
                // Disabled first so repeated taps cannot start parallel version checks;
                // getVersionName or the popup re-enables it.
                centerUpdate.setClickable(false);
                showLoadingDialog();
                getVersionName();
                break;
            case R.id.center_cache:
                // Clears the app caches, the files under UrlUtils.getFilePath() (where downloaded
                // APKs land), and the stored pattern password.
                DataCleanManager.clearAllCache(mContext);
                showToast("清理缓存成功");

                RecursionDeleteFile(new File(UrlUtils.getFilePath() + "/"));
                // Clearing the cache also drops the saved "PatternPsd", so any pattern lock has to
                // be set up again.
                MySharedPreferences.remove(mContext,"PatternPsd");

                try {
                    // Recomputed after clearing; no view in this file shows the value.
                    mCache = DataCleanManager.getTotalCacheSize(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.center_quit:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the version endpoint and expects JSON with "url" and "version". A missing key
     * throws JSONException and takes the "检测失败" path, like a bad response.
     */
    private void getVersionName() {
        OkHttpUtils
                .post()
                .url(UrlUtils.getVersionUrl())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        dismissLoadingDialog();
                        centerUpdate.setClickable(true);
                        showToast("网络错误");
                        Logger.d(e);
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        Logger.d(response);

                        try {
                            dismissLoadingDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            String url = jsonObject.getString("url");
                            int version = jsonObject.getInt("version");
                            Logger.d(url+"------"+version);

                            // A version of zero or less, or an empty url, counts as a failed
                            // check. For example, version 0 with a valid url still shows "检测失败".
                            if (!(version <=0)&&!TextUtils.isEmpty(url)){

                                // Only a strictly newer code opens the dialog. For example,
                                // installed 12 and server 13 shows the dialog, while server 12
                                // reports that the app is already up to date.
                                if (version > mAppVersion){
                                    mAppUrl = url.trim();
                                    showUpdateDialog(version);
                                }else {
                                    showToast("当前已是最新版本");
                                    centerUpdate.setClickable(true);
                                }
                            }else {
                                centerUpdate.setClickable(true);
                                showToast("检测失败");
                            }


                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            centerUpdate.setClickable(true);
                            showToast("检测失败");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds the update popup. It is not focusable and ignores outside touches, so it closes only
     * through cancel or the download callbacks. Its dismiss listener re-enables the update button
     * and restores window alpha.
     */
    private void showUpdateDialog(final int version) {
        if (mPopupWindow != null){
            // Only the reference is dropped; a popup already showing is not dismissed here.
            mPopupWindow = null;
        }
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_update, null);
        // Fixed 300dp width converted to pixels, with the height wrapping the content.
        mPopupWindow = new PopupWindow(contentView, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, false);


        //设置背景色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Alpha 0.5 on the whole activity window dims everything behind the popup; onDismiss sets
        // it back to 1.
        lp.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        // A background drawable is set so the popup's touch handling behaves the same across
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(((View) parent.getParent()),
                Gravity.CENTER, 0, 0);
        ((MainActivity)getActivity()).setComparePop(mPopupWindow);
        // setComparePop hands the popup to MainActivity.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);


        // These fields are rebound for each new dialog so the download callbacks update the views
        // of the dialog currently showing.
        mProgressBar = contentView.findViewById(R.id.updater_progress);
        mTvTitle = contentView.findViewById(R.id.updater_title);
        mTvMsg = contentView.findViewById(R.id.updater_content);
        Button cancel = contentView.findViewById(R.id.updater_cancel);
        Button confirm = contentView.findViewById(R.id.updater_confirm);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerUpdate.setClickable(true);
                mPopupWindow.dismiss();
            }
        });

        // Confirm swaps the message for the progress bar and starts the download; both buttons are
        // then disabled, so only the download result can close the popup.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvMsg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvTitle.setText("正在下载....");
                downloadFile(mAppUrl,version);
                cancel.setClickable(false);
                confirm.setClickable(false);
            }
        });
        // Runs on every dismissal path: cancel, download error or download success.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                centerUpdate.setClickable(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 修改头像
     * @param bitmap
     */
    private void toUpdateHead(final Bitmap bitmap) {

        // Uploads mHeadIcon together with the connection id; on STATUS "1" it stores the server's
        // returned photo URL under "photo" and shows the local bitmap at once, so there is no
        // reload from the network.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "update_photo")
                .addParams("photo", mHeadIcon)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            if ("1".equals(jsonObject1.getString("STATUS"))){
                                showToast("上传头像成功");
                                dismissLoadingDialog();
                                JSONObject jsonObject=jsonObject1.getJSONObject("dates");
                                // Saving the new URL matters because onResume reloads the avatar
                                // from this preference.
                                saveShardValue("photo",jsonObject.getString("photo"));

                                Glide.with(mContext)
                                        .load(bitmap)
                                        .error(R.mipmap.ic_launcher)
                                        .placeholder(R.mipmap.ic_launcher)
                                        .into(centerHead);
                            }else {
                                dismissLoadingDialog();
                                showToast("上传头像失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    /**
     * Confirmation popup for logout. Unlike the update popup it is focusable and closes on an
     * outside tap; the dismiss listener undoes the window dimming.
     */
    private void showLogoutDialog(){
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_logout, null);
        // The last argument true makes the popup focusable, so the back key and outside taps can
        // dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView,  Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置背景色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(((View) parent.getParent()),
                Gravity.CENTER, 0, 0);

        contentView.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Confirm starts the logout request and closes the popup at once without waiting for the
        // server.
        contentView.findViewById(R.id.logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogout();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Finishes and removes every task of this app, closing all its activities and taking it off
     * the recents list.
     */
    public void exitAPP() {
        ActivityManager manager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
        for (ActivityManager.AppTask task : appTaskList) {
            task.finishAndRemoveTask();
        }
    }
    /**
     * Posts the logout for the current connection id. A network error only shows a toast and keeps
     * the stored ids.
     */
    private void toLogout(){
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "logout")
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        // Any server response is taken as success; the body is not parsed. The
                        // stored ids are removed and the video engine destroyed before the app
                        // closes.
                        MySharedPreferences.remove(mContext, "ID");
                        MySharedPreferences.remove(mContext, "userID");
                        showToast("安全退出成功");
                        // The Zego engine is destroyed before exitAPP so it does not keep running
                        // after the tasks are removed.
                        ZegoExpressEngine.destroyEngine(null);

                        exitAPP();
                    }
                });
    }

    /**
     * Downloads the APK into UrlUtils.getFilePath() as "IPush" plus the version plus ".apk";
     * version 13 gives IPush13.apk. A later download of the same version reuses that name.
     */
    private void downloadFile(String url, final int version) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(UrlUtils.getFilePath(),"IPush" + version +".apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress runs from 0 to 1 and is scaled to a whole percentage; 0.437
                        // becomes 43.
                        mProgressBar.setProgress((int) (progress * 100));
                        Logger.d( "inProgress :" + (int) (100 * progress));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("文件下载失败，请重新尝试");
                        // Dismissing runs the dismiss listener, which re-enables the update button
                        // and restores the window alpha.
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Logger.d("onResponse :" + file.getAbsolutePath());
                        showToast("下载成功");
                        centerUpdate.setClickable(true);
                        // The installer is started before the popup is dismissed; openFile reads
                        // the MIME type from the ".apk" suffix.
                        openFile(file);
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void onBefore(Request request, int id) {

                    }
                });

    }

    /**
     * 打开文件
     * @param file
     */
    private void openFile(File file) {
        // NEW_TASK lets the installer run in its own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {	//判读版本是否在7.0以上
            // The authority string must match a provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(mContext, "com.dorvarel.push.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, type);
            startActivity(intent);
        } else {
            //设置intent的data和Type属性
            intent.setDataAndType(Uri.fromFile(file), type);
            //跳转
            startActivity(intent);
        }
    }




    /**
     * 根据文件后缀名判断是哪种文件
     * @param file
     * @return
     */
    private String getMIMEType(File file) {
        String fName=file.getName();
        /* 获取文件的后缀名*/
        String end=fName.substring(fName.lastIndexOf(".") + 1,fName.length()).toLowerCase();
        String type;
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
                || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        // apk 类型已是完整的 MIME 类型，其余补上子类型通配
        if (!end.equals("apk")) {
            type = type + "/*";
        }
        return type;
    }

    /**
     * 递归删除文件夹目录及文件
     *
     * @param file 目录
     */
    public void RecursionDeleteFile(File file) {
        // Regular files are deleted directly; the boolean result of delete is not checked.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error or if the path is not a directory; both that
            // case and an empty directory simply delete the directory itself.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            // Children are removed depth first, because File.delete cannot remove a directory that
            // still has entries.
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            // Deletes the directory after its contents, so the path passed in from the cache clear
            // is itself removed too.
            file.delete();
        }
    }


}
