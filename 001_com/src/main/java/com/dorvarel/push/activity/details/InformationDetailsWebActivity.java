/*
 * Shows one article from a list in WebView pages and lets the user collect it, share it, change
 * its text size and follow links and actions the page reports through JavaScript. initView reads
 * the list, index and id from the launching intent, derives the share fields, requests the
 * info_extra data, inflates one WebView per list item and sets up the pager. MyPagerAdapter
 * configures a view through setWebViewSettings and then loads the details URL into it. getInfoData
 * sets isColl and the collect icon, toCollect sends an add or delete request based on that state,
 * and both back paths return pos and the list through setResult. Audio focus is requested in
 * onPause and given back in onResume or onDestroy.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.center.OtherPersonalHomepageActivity;
import com.dorvarel.push.activity.center.PersonalHomepageActivity;
import com.dorvarel.push.activity.search.SearchListActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.DetailsBean;
import com.dorvarel.push.config.ShareUtils;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import skin.support.SkinCompatManager;

/**
 * Expects the extras "list" (a serializable List of ColumnListBean), "index", "id", "cid" and
 * optionally "sk". initView indexes mListData right after reading them, so the list must be
 * present and must hold an entry at pos.
 */
public class InformationDetailsWebActivity extends BaseActivity {
    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_collect)
    ImageButton mCollect;
    @BindView(R.id.m_font_size)
    ImageButton mFontSize;
    @BindView(R.id.m_font_family)
    ImageButton mFontFamily;
    @BindView(R.id.m_praise)
    ImageButton mPraise;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    /**
     * Read by instantiateItem: 1 selects the "en" details URL, and any other value selects the
     * default language argument "".
     */
    private int mLanguageType;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    private MyPagerAdapter myPagerAdapter;
    private List<ColumnListBean> mListData;
    /**
     * The four share buttons are assigned in PushPopup.bindEvent. Each one is disabled when its
     * share starts and re-enabled by every callback of platformActionListener.
     */
    Button qq;
    Button weibo;
    Button wechat;
    Button friends;
    /**
     * Article id from the extras. The info, collect, share and details URLs all use it, and
     * swiping pages does not change it.
     */
    private String id;
    /**
     * Collected state of the article. getInfoData sets it from the server, a successful toCollect
     * flips it, and onClick reads it to choose between add and delete.
     */
    private Boolean isColl = false;
    /**
     * Value written into whetherpoint of the first detail entry when the server reports that flag
     * as false.
     */
    private Boolean coll = true;
    private String mSearchKeyword;
    /**
     * Cleared and refilled by each successful info_extra response that holds at least one entry;
     * only element 0 is read.
     */
    private List<DetailsBean> mDetailsData = new ArrayList<>();
    /**
     * Index into mListData of the current item. It starts at the "index" extra and is overwritten
     * by onPageSelected. Collect and share use it, and it is returned to the caller.
     */
    private int pos;
    private Boolean CnorEn = true;
    private String shareImageUrl;
    private String shareUrl;
    private String shareSummary;
    /**
     * Both fields are non-null from onPause until the next onResume clears audioManager.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private String mColumnId;
    private LayoutInflater mInflater;
    /**
     * One WebView per mListData entry, in the same order, so a pager position indexes both lists
     * alike.
     */
    private List<WebView> mWebViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        // Binding has to come before initView, because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Without extras, mListData stays null and the code after this block fails on its first
        // get.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mListData = (List<ColumnListBean>) bundle.getSerializable("list");
            pos = bundle.getInt("index");
            mSearchKeyword = bundle.getString("sk");
            id = bundle.getString("id");
            mColumnId = bundle.getString("cid");
            Logger.d(mSearchKeyword);

            // Uses the current item's first image for sharing, or a fixed page image when the list
            // is null or empty. For example, images ["a.jpg", "b.jpg"] give "a.jpg".
            if(mListData.get(pos).getImages()!=null && !mListData.get(pos).getImages().isEmpty()){
                shareImageUrl = mListData.get(pos).getImages().get(0);
            }else {
                shareImageUrl = UrlUtils.getPageUrl("/images/20210810142426.png");
            }

            //分享的地址
            shareUrl = UrlUtils.getShareUrl(id, "0", "", "", "");
        }

        if (mListData.get(pos).getSummary() != null) {
            // Removes the literal "&nbsp;" entities from the summary used for sharing. A null
            // summary becomes "".
            shareSummary = mListData.get(pos).getSummary().replaceAll("&nbsp;", "");
        } else {
            shareSummary = "";
        }
        // Runs before the views are built. The response later updates only mCollect, isColl and
        // mDetailsData.
        getInfoData(id);

        mInflater = getLayoutInflater();

        // Inflates with a null parent because the adapter adds each view to the pager itself. The
        // layout's root must be a WebView or the cast fails. Five list items give five views,
        // indexed 0 to 4.
        mWebViews = new ArrayList<>();
        for (ColumnListBean columnListBean : mListData) {
            View view = mInflater.inflate(R.layout.layout_web_view, null);
            mWebViews.add((WebView) view);
        }

        // The cast requires loading_animlist to be an animation-list drawable. The loading layout
        // mDetailsView is hidden in onPageFinished.
        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) mDetailsLoadingIv.getDrawable();
        animationDrawable.start();
        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        // Page 0 is shown first, and the offscreen limit keeps one neighbouring page built.
        mDetailsViewPager.setCurrentItem(0);
        mDetailsViewPager.setOffscreenPageLimit(1);
        // Sets the read flag on entry 0 of the list that is later returned through setResult.
        mListData.get(0).setWhetherread(true);
        mListData.get(0).isWhetherread();
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the new position and then requests info again for the same article id,
                // refreshing the collect state.
                pos = position;
                getInfoData(id);
                mListData.get(0).setWhetherread(true);
                mListData.get(0).isWhetherread();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.m_details_back, R.id.m_collect, R.id.m_font_size, R.id.m_font_family, R.id.m_praise, R.id.m_details_pb})
    public void onClick(View view) {
        switch (view.getId()) {
            // Builds the same result as onKeyDown: the current pos and the list with any collected
            // and read flags changed here.
            case R.id.m_details_back:
                Intent data = new Intent();
                data.putExtra("index", pos);
                data.putExtra("list", (Serializable) mListData);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.m_collect:
                // Stays disabled until the request ends, so repeated taps cannot send overlapping
                // add and delete requests. onError, onResponse and the parse-failure path each
                // enable it again.
                mCollect.setClickable(false);
                if (!isColl) {//没订阅
                    toCollect("collections_add");
                } else {
                    toCollect("collections_delete");
                }
                break;
            case R.id.m_font_size:
                showFontSizeDialog();
                break;
            case R.id.m_praise:

                // A new popup on every tap; its constructor assigns the share button fields that
                // platformActionListener later re-enables.
                new PushPopup(getContext()).showPopupWindow();

                break;
        }
    }

    //收藏
    private void toCollect(String collection) {
        // The loading dialog stays up until a callback dismisses it. The request sends the add or
        // delete code, the article id and the stored "cid".
        showLoadingDialog();
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", collection)
                .addParams("orid", id)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                        mCollect.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing STATUS key throws JSONException and ends in the catch
                            // block. Any value other than "1" shows a failure toast and leaves
                            // isColl unchanged.
                            String STATUS = jsonObject.getString("STATUS");
                            mCollect.setClickable(true);
                            if ("1".equals(STATUS)) {
                                if (!isColl) {
                                    // Also updates the list entry, so the caller sees the new
                                    // collected state in the returned list.
                                    mListData.get(pos).setCollection(true);
                                    mCollect.setImageResource(R.drawable.collect_i_h);
                                    dismissLoadingDialog();
                                    InformationDetailsWebActivity.this.showToast("订阅成功");
                                    isColl = true;
                                } else {
                                    mListData.get(pos).setCollection(false);
                                    mCollect.setImageResource(R.drawable.collect_i);
                                    dismissLoadingDialog();
                                    InformationDetailsWebActivity.this.showToast("取消订阅成功");
                                    isColl = false;
                                }
                            } else {
                                if (!isColl) {
                                    dismissLoadingDialog();
                                    InformationDetailsWebActivity.this.showToast("订阅失败");
                                } else {
                                    dismissLoadingDialog();
                                    InformationDetailsWebActivity.this.showToast("取消订阅失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            mCollect.setClickable(true);
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    private void getInfoData(String iD) {
        // Posts the info_extra code for the given id. Inside the callbacks, id is StringCallback's
        // int request id, which shadows the field.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "info_extra")
                .addParams("sid", iD)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A STATUS other than "1" is ignored without any message.
                            if ("1".equals(jsonObject.getString("STATUS"))) {

                                Type listType = new TypeToken<List<DetailsBean>>() {
                                }.getType();
                                // The detail list is read from the "dates" key, parsed as a JSON
                                // string. A null or empty parse result leaves mDetailsData
                                // unchanged.
                                List<DetailsBean> list = mGson.fromJson(jsonObject.getString("dates"), listType);

                                if (list != null && !list.isEmpty()) {
                                    mDetailsData.clear();
                                    mDetailsData.addAll(list);
                                    // The first entry's collection flag sets both the icon and
                                    // isColl. For example, true shows collect_i_h and sets isColl
                                    // to true, so the next collect tap sends collections_delete.
                                    if (mDetailsData.get(0).collection) {
                                        mCollect.setImageResource(R.drawable.collect_i_h);
                                        isColl = mDetailsData.get(0).collection;
                                    } else {
                                        mCollect.setImageResource(R.drawable.collect_i);
                                        isColl = mDetailsData.get(0).collection;
                                    }
                                    // A false whetherpoint on the first entry is replaced with
                                    // coll.
                                    if (!mDetailsData.get(0).whetherpoint) {
                                        mDetailsData.get(0).whetherpoint = coll;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }
                });
    }


    /**
     * A bottom popup with a close button and four share buttons. Each share passes the current
     * item's title with shareUrl, shareSummary, shareImageUrl and platformActionListener, disables
     * its own button and closes the popup.
     */
    class PushPopup extends BasePopupWindow implements View.OnClickListener {

        public PushPopup(Context context) {
            super(context);
            setContentView(R.layout.layout_dialog_share);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }


        private void bindEvent() {
            // Stored in the activity's fields so that platformActionListener can re-enable them
            // after the share finishes.
            qq = (Button) findViewById(R.id.share_qq);
            weibo = (Button) findViewById(R.id.share_weibo);
            wechat = (Button) findViewById(R.id.share_wechat);
            friends = (Button) findViewById(R.id.share_friends);
            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);
            findViewById(R.id.share_wechat).setOnClickListener(this);
            findViewById(R.id.share_friends).setOnClickListener(this);
            findViewById(R.id.share_weibo).setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.share_qq:
                    ShareUtils.shareQQ(mListData.get(pos).getTitle(), shareUrl, shareSummary, shareImageUrl, platformActionListener);
                    qq.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_wechat:
                    ShareUtils.shareWechat(mListData.get(pos).getTitle(), shareUrl, shareSummary, shareImageUrl, platformActionListener);
                    wechat.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_friends:
                    ShareUtils.sharepyq(mListData.get(pos).getTitle(), shareUrl, shareSummary, shareImageUrl, platformActionListener);
                    friends.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_weibo:
                    // Uses a different ShareUtils signature: shareUrl fills two argument
                    // positions, and the summary comes straight from the list item instead of
                    // shareSummary.
                    ShareUtils.shareWeibo(mListData.get(pos).getTitle(), shareUrl, shareUrl, mListData.get(pos).getSummary(), shareImageUrl, platformActionListener);
                    weibo.setClickable(false);
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Every outcome (complete, error or cancel) shows a toast and re-enables all four share
     * buttons.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Logger.d("分享成功");
            showToast("分享成功");
            weibo.setClickable(true);
            wechat.setClickable(true);
            qq.setClickable(true);
            friends.setClickable(true);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.d("分享失败");
            // ShareSDK reports from its own thread, so the toast and the buttons are
            // handled on the UI thread.
            runOnUiThread(() -> {
                // Matches the exact toString text of the two missing-client exceptions and shows a
                // dedicated toast for them; any other throwable gets the generic failure toast.
                if ("cn.sharesdk.wechat.utils.WechatClientNotExistException: WechatClientNotExistException".equals(throwable.toString()) || "java.lang.Throwable: QQClientNotExistException".equals(throwable.toString())) {
                    InformationDetailsWebActivity.this.showToast("软件版本过低或未安装");
                } else {
                    InformationDetailsWebActivity.this.showToast("分享失败");
                }
                weibo.setClickable(true);
                wechat.setClickable(true);
                qq.setClickable(true);
                friends.setClickable(true);
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Logger.d("分享取消");
            InformationDetailsWebActivity.this.showToast("分享取消");
            weibo.setClickable(true);
            wechat.setClickable(true);
            qq.setClickable(true);
            friends.setClickable(true);
        }
    };


    /**
     * getCount returns 1, so the pager holds only position 0, backed by mWebViews.get(0).
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the WebView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the pre-inflated view and applies the settings again before each load.
            final WebView webView = mWebViews.get(position);
            setWebViewSettings(webView);

            // The second URL argument is "1" when the night skin is active and "0" otherwise, and
            // the third is "en" only when mLanguageType is 1. For example, night skin with
            // mLanguageType 0 gives getDetailsUrl(id, "1", "", sk, cid).
            if (mLanguageType == 1) {//ENGLISH
                if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                    webView.loadUrl(UrlUtils.getDetailsUrl(id, "1", "en", mSearchKeyword, getShardValue("cid")));
                } else {
                    webView.loadUrl(UrlUtils.getDetailsUrl(id, "0", "en", mSearchKeyword, getShardValue("cid")));
                }
            } else {
                if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                    webView.loadUrl(UrlUtils.getDetailsUrl(id, "1", "", mSearchKeyword, getShardValue("cid")));
                } else {
                    webView.loadUrl(UrlUtils.getDetailsUrl(id, "0", "", mSearchKeyword, getShardValue("cid")));
                }
            }
            ((ViewPager) container).addView(webView);
            // Returning the view keeps isViewFromObject's identity check true for this page.
            return webView;
        }

        /**
         * The view is removed from the pager but kept in mWebViews, so a later instantiateItem
         * reuses it and loads it again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read.
            return null;
        }
    }

    /**
     * Shows load progress on mDetailsPb and hides the bar once progress reaches 100.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mDetailsPb.setProgress(newProgress);
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Called by page script through the "push" object that setWebViewSettings registers; the
     * WebView invokes these methods on its own background thread. Your own user id opens your
     * homepage, and any other id opens the other user's homepage with that id passed as "source".
     */
    @JavascriptInterface
    public void showSourceByScript(String userId) {
        if (userId.equals(getShardValue("userID"))) {
            openActivity(PersonalHomepageActivity.class);
        } else {
            Bundle data = new Bundle();
            data.putString("source", userId);
            openActivity(OtherPersonalHomepageActivity.class, data);
        }
    }

    @JavascriptInterface
    public void showImagesByScript(String images, int index) {
        Logger.d(images + "=======" + index);
        // The page sends image URLs joined by '#'. For example, "a.jpg#b.jpg" with index 1 becomes
        // ["a.jpg", "b.jpg"], passed with image_index 1.
        String[] image = images.split("#");
        Intent intent = new Intent(this, ShowWebImageActivity.class);
        intent.putExtra("image_urls", image);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    @JavascriptInterface
    public void showLabelByScript(String keyword) {
        Bundle data = new Bundle();
        data.putString("keyword", keyword);
        // Search type "2" (label search), under the key SearchListActivity reads.
        data.putString("searchtype", "2");
        openActivity(SearchListActivity.class, data);
    }

    /**
     * Opens a new instance of this activity for the new id but passes the current list, pos and
     * column id. The new screen therefore takes its share image and summary from
     * mListData.get(pos), while its page content comes from iD.
     */
    @JavascriptInterface
    public void showDetailByScript(String iD) {
        System.out.println("================");
        System.out.println(iD);
        Bundle data = new Bundle();
        data.putString("id", iD);
        data.putInt("index", pos);
        data.putSerializable("list", (Serializable) mListData);
        data.putString("cid", mColumnId);
        openActivity(InformationDetailsWebActivity.class, data);
    }

    @JavascriptInterface
    public void showFileByScript(String filename, String fileUrl) {
        Bundle data = new Bundle();
        data.putString("name", filename);
        data.putString("url", fileUrl);
        openActivity(EnclosureDetailsActivity.class, data);
    }

    @JavascriptInterface
    public void showDetailByVideo(String id) {
        Bundle data = new Bundle();
        data.putString("videoId", id);
        openActivity(VideoDetailsActivity.class, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the back button and returns true, so the default
        // back handling does not run as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent data = new Intent();
            data.putExtra("index", pos);
            data.putExtra("list", (Serializable) mListData);
            setResult(RESULT_OK, data);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels pending OkHttpUtils requests that carry this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
        // Leaving by back pauses and then destroys, so onResume never gives up the focus.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
        }

    }


    @Override
    protected void onResume() {
        // Gives back the focus requested in onPause and clears the field, so the next onPause
        // builds a new request.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Requests transient focus on the music stream each time the activity pauses. The listener
        // ignores later focus changes.
        audioManager = (AudioManager) mContext.getSystemService(AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
            }
        };

        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    /**
     * The chosen size is applied to the shown WebView and its neighbours in mWebViews and saved
     * under "TextSize", which setWebViewSettings reads for later loads. For example, with pos 0
     * and three views, views 0 and 1 change.
     */
    private void showFontSizeDialog() {
        // the page shown: the pager holds the opened item as its page 0, not at its list index
        final int pos = mDetailsViewPager.getCurrentItem();
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_font_size, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Dims the window to alpha 0.5; onDismiss sets it back to 1.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wl);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background is set so that the outside-touch setting can dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) mDetailsViewPager.getParent(), Gravity.CENTER, 0, 0);
        view.findViewById(R.id.text_size_largest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                // The bounds checks skip a neighbour that does not exist at either end of the
                // list.
                if (pos < mWebViews.size() - 1) {
                    mWebViews.get(pos + 1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                if (pos > 0) {
                    mWebViews.get(pos - 1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                saveShardValue("TextSize", "LARGEST");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_larger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                if (pos < mWebViews.size() - 1) {
                    mWebViews.get(pos + 1).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                }
                if (pos > 0) {
                    mWebViews.get(pos - 1).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                }
                saveShardValue("TextSize", "LARGER");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                if (pos < mWebViews.size() - 1) {
                    mWebViews.get(pos + 1).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                if (pos > 0) {
                    mWebViews.get(pos - 1).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                saveShardValue("TextSize", "NORMAL");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_smaller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                if (pos < mWebViews.size() - 1) {
                    mWebViews.get(pos + 1).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                }
                if (pos > 0) {
                    mWebViews.get(pos - 1).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                }
                saveShardValue("TextSize", "SMALLER");
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.text_size_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Runs on every close (a size button, cancel or an outside tap), so the window's alpha is
        // restored each time.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(wl);
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(WebView webView) {
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Consuming the long press stops the WebView's default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "push");
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        // Network images stay blocked until onPageFinished unblocks them, so the text is laid out
        // first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setBackgroundColor(0);
        // An empty stored value leaves the WebView's default size. "LARGEST", "LARGER" and
        // "NORMAL" map directly, and any other non-empty value falls through to SMALLER.
        if (!TextUtils.isEmpty(getShardValue("TextSize"))) {
            if ("LARGEST".equals(getShardValue("TextSize"))) {
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            } else if ("LARGER".equals(getShardValue("TextSize"))) {
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if ("NORMAL".equals(getShardValue("TextSize"))) {
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The captured webView is the same view passed as view, so images are unblocked on
                // the page that just finished. The loading layout is then hidden.
                webView.getSettings().setBlockNetworkImage(false);
                mDetailsView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links to a host other than the content host leave the app,
                // through ACTION_VIEW. For example, a link to another site opens externally and
                // returns true, while a "tel:" link or a content-host link returns false and the
                // WebView handles it.
                Uri target = Uri.parse(url);
                String scheme = target.getScheme();
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        && !isContentHost(target.getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isContentHost(String host) {
        // Builds a details URL only to read its host, so the comparison follows whatever host
        // UrlUtils currently uses. A null host never matches, so an http link without a host opens
        // externally.
        String contentHost = Uri.parse(UrlUtils.getDetailsUrl(id, "0", "", mSearchKeyword, getShardValue("cid"))).getHost();
        return host != null && host.equalsIgnoreCase(contentHost);
    }
}
