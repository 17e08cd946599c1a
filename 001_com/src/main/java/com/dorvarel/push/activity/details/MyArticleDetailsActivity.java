/*
 * Shows a swipeable run of articles, one WebView page per entry of the list passed in through the
 * intent, starting at the tapped position. pos always tracks the visible page: each page change
 * fetches that article's extra info, which sets the collect icon and isCol, and the collect, share
 * and font-size actions all act on the article at pos. Page scripts call back into the activity
 * through the "push" JavaScript bridge to open profiles, images, tag searches, related articles,
 * videos and files. The text size chosen in the popup is stored under "TextSize" and read back
 * whenever a page's WebView is set up again.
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

public class MyArticleDetailsActivity extends BaseActivity {
    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_collect)
    ImageButton mCollect;

    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    private LayoutInflater mInflater;
    /**
     * Articles from the "list" extra; index i here matches index i of mWebViews and the pager
     * position i.
     */
    private List<ColumnListBean> mListData;
    private MyPagerAdapter myPagerAdapter;
    /**
     * One WebView per article, created up front in initView and reused by the adapter each time a
     * page is instantiated again.
     */
    private List<WebView> mWebViews;
    /**
     * Index of the visible page. It starts from the "pos" extra and is updated in onPageSelected
     * before anything else reads it.
     */
    private int pos;
    Button weibo;
    Button wechat;
    Button qq;
    Button friends;
    /**
     * Set from the server's collection flag by getInfoData and flipped by toCollect on success; it
     * decides whether a collect click adds or deletes. Until the server has answered it is false,
     * as the collect icon shows.
     */
    private Boolean isCol = false;
    /**
     * Built in initView from the article at the starting position, and again for each article
     * the pager shows.
     */
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Holds true in this code; getInfoData writes it into a false whetherpoint.
     */
    private Boolean coll=true;
    @BindView(R.id.m_font_size)
    ImageButton mFontSize;
    @BindView(R.id.m_font_family)
    ImageButton mFontFamily;
    @BindView(R.id.m_praise)
    ImageButton mPraise;

    /**
     * Result of the latest info_extra request; only element 0 is read.
     */
    private List<DetailsBean> mDetailsData=new ArrayList<>();
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    private WebView web;
    private Boolean CnorEn=true;
    /**
     * Obtained in onPause to hold transient audio focus, released and set back to null in
     * onResume.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private String mSearchKeyword;
    private int index;
    /**
     * Column id from the "cid" extra, passed on when a related article is opened from a page.
     */
    private String mColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mFontFamily.setVisibility(View.GONE);
        // The activity depends on the "list" and "pos" extras; without them mListData stays null
        // and the calls below cannot run.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mListData= (List<ColumnListBean>) extras.getSerializable("list");
            pos = extras.getInt("pos");
            mSearchKeyword=extras.getString("sk");
            mColumnId=extras.getString("cid");
            Logger.d(mSearchKeyword);
            // The share image is the first image of the starting article, or a fixed default image
            // URL when that article has no images.
            if(mListData.get(pos).getImages()!=null && !mListData.get(pos).getImages().isEmpty()){
                shareImageUrl = mListData.get(pos).getImages().get(0);
            }else{
                shareImageUrl = UrlUtils.getPageUrl("/images/20210810142426.png");
            }
            // Share link for the starting article: its id with "0" and empty strings for the other
            // arguments.
            shareUrl= UrlUtils.getShareUrl(mListData.get(pos).getId(),"0","","","");
        }

        // Fetches the first page's collection state here because the page-change listener is only
        // added later and never fires for the initial setCurrentItem.
        getInfoData(mListData.get(pos).getId());

        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // Inflated without a parent so the adapter can add and remove them freely; five articles
        // give five WebViews, one per position.
        for (ColumnListBean bean : mListData) {
            mWebViews.add((WebView) mInflater.inflate(R.layout.layout_web_view, null));
        }
        // The loading animation keeps running until a page's onPageFinished hides mDetailsView.
        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mDetailsLoadingIv.getDrawable();
        mAnimationDrawable.start();
        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        // Called after setAdapter so the pager can jump straight to the tapped article instead of
        // opening at position 0.
        mDetailsViewPager.setCurrentItem(pos);
        // Keeps the pages on both sides of the current one alive, so at most pos-1, pos and pos+1
        // are attached; the font-size popup relies on this and updates those three.
        mDetailsViewPager.setOffscreenPageLimit(1);
        mListData.get(pos).setWhetherread(true);
        mListData.get(pos).isWhetherread();
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // pos changes first so the share fields, getInfoData and any later collect, share
                // or font-size action target the newly shown article.
                pos = position;
                shareImageUrl = mListData.get(pos).getImages()!=null && !mListData.get(pos).getImages().isEmpty()
                        ? mListData.get(pos).getImages().get(0) : UrlUtils.getPageUrl("/images/20210810142426.png");
                shareUrl= UrlUtils.getShareUrl(mListData.get(pos).getId(),"0","","","");
                getInfoData(mListData.get(pos).getId());
                mListData.get(position).setWhetherread(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.m_details_back,R.id.m_collect,R.id.m_font_size,R.id.m_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_details_back:
                finish();
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
            case R.id.m_collect:
                // The button stays disabled until toCollect's callback runs; every branch of that
                // callback enables it again, which blocks double requests.
                mCollect.setClickable(false);
                // isCol is the state last reported by the server, so a collected article gets the
                // delete request and an uncollected one gets the add request.
                if(!isCol) {
                    toCollect("collections_add");
                }else{
                    toCollect("collections_delete");
                }
                break;
            case R.id.m_font_size:
                showFontSizeDialog();
                break;
            case R.id.m_praise:
                // A new share popup is created on every tap; it binds the four share buttons into
                // this activity's fields.
                PushPopup pushPopup = new PushPopup(getContext());
                pushPopup.showPopupWindow();
                break;
            default:
                break;
        }

    }

    private void toCollect(String code) {
        showLoadingDialog();
        // Posts the given code with the current article's id as orid and the stored "cid" as
        // connectionid. STATUS "1" flips isCol, the icon and the article's collection flag; any
        // other status leaves them alone and only shows a failure toast. Example: isCol false and
        // STATUS "1" gives collection true, the filled icon and isCol true.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid",mListData.get(pos).getId())
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the loading dialog goes away and the button is
                        // enabled again, with no change to isCol.
                        dismissLoadingDialog();
                        showToast("网络异常");
                        mCollect.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.getString("STATUS");
                            // The button is enabled again as soon as the response parses, before
                            // the status is checked.
                            mCollect.setClickable(true);
                            if ("1".equals(result)) {
                                if (!isCol) {
                                    mListData.get(pos).setCollection(true);
                                    mCollect.setImageResource(R.drawable.collect_i_h);
                                    isCol=true;
                                    dismissLoadingDialog();
                                    showToast("订阅成功");
                                } else {
                                    mListData.get(pos).setCollection(false);
                                    mCollect.setImageResource(R.drawable.collect_i);
                                    isCol=false;
                                    dismissLoadingDialog();
                                    showToast("取消订阅成功");
                                }
                            }else{
                                if (!isCol) {
                                    dismissLoadingDialog();
                                    showToast("订阅失败");
                                }else {
                                    dismissLoadingDialog();
                                    showToast("取消订阅失败");
                                }
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON or lacks STATUS ends here, still
                            // closing the dialog and enabling the button.
                            e.printStackTrace();
                            dismissLoadingDialog();
                            mCollect.setClickable(true);
                            showToast("数据解析异常");
                        }
                    }
                });
    }
    private void showFontSizeDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_font_size, null);
        // The popup is focusable and sized to its content, and it is centred on the pager's parent
        // below.
        final PopupWindow mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is dimmed to alpha 0.5 while the popup is open; the dismiss listener sets it
        // back to 1.0.
        layoutParams.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable lets touches outside the popup dismiss it, together with
        // setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) mDetailsViewPager.getParent(), Gravity.CENTER, 0, 0);
        view.findViewById(R.id.text_size_largest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the size to the current page and to each neighbour that exists; at pos 0
                // of three pages only pages 0 and 1 change. Pages further away pick up the saved
                // value from setWebViewSettings when they are instantiated again.
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                if(pos<mWebViews.size()-1){
                    mWebViews.get(pos+1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                if(pos>0){
                    mWebViews.get(pos-1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }

                // Stored under "TextSize", which setWebViewSettings matches by these exact
                // strings.
                saveShardValue("TextSize", "LARGEST");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_larger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the LARGEST choice: the current page, then the neighbours within
                // bounds, then the saved value.
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                if(pos<mWebViews.size()-1){
                    mWebViews.get(pos+1).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                }
                if(pos>0){
                    mWebViews.get(pos-1).getSettings().setTextSize(WebSettings.TextSize.LARGER);
                }

                saveShardValue("TextSize", "LARGER");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with NORMAL; the bounds checks keep pos+1 and pos-1 inside
                // mWebViews at the first and last page.
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                if(pos<mWebViews.size()-1){
                    mWebViews.get(pos+1).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                if(pos>0){
                    mWebViews.get(pos-1).getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }

                saveShardValue("TextSize", "NORMAL");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_smaller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with SMALLER, which is also what setWebViewSettings falls back to
                // for any unknown stored value.
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                if(pos<mWebViews.size()-1){
                    mWebViews.get(pos+1).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                }
                if(pos>0){
                    mWebViews.get(pos-1).getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                }

                saveShardValue("TextSize", "SMALLER");
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_size_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; the dismiss listener still restores the window
                // alpha.
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every way the popup closes, whether by a size choice, cancel or an
                // outside touch.
                final WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
                mLayoutParams.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(mLayoutParams);
            }
        });
    }
    private void getInfoData(String id){
        // Posts "info_extra" with the article id as sid. On STATUS "1" the "dates" array is parsed
        // with Gson into DetailsBean items, and its first item sets the collect icon and isCol.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code","info_extra")
                .addParams("sid",id)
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
                            JSONObject object = new JSONObject(response);
                            String result = object.getString("STATUS");
                            if ("1".equals(result)) {
                                Type type = new TypeToken<List<DetailsBean>>(){}.getType();
                                List<DetailsBean> dates=mGson.fromJson(object.getString("dates"),type);
                                if(dates!=null && !dates.isEmpty()){
                                    // The list is replaced, not appended to, so element 0 always
                                    // belongs to the latest successful response.
                                    mDetailsData.clear();
                                    mDetailsData.addAll(dates);
                                    // Both branches copy the server flag into isCol; only the icon
                                    // differs, filled when the article is collected.
                                    if(mDetailsData.get(0).collection) {
                                        mCollect.setImageResource(R.drawable.collect_i_h);
                                        isCol = mDetailsData.get(0).collection;
                                    } else{
                                        mCollect.setImageResource(R.drawable.collect_i);
                                        isCol = mDetailsData.get(0).collection;
                                    }
                                    // A false whetherpoint is replaced by coll, so after this the
                                    // flag is true either way.
                                    if(!mDetailsData.get(0).whetherpoint){
                                        mDetailsData.get(0).whetherpoint=coll;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A response that does not parse only shows a toast, leaving isCol and
                            // the icon as they were.
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }
                });

    }

    /**
     * 用户json数据携带的Url跳转
     * @param userId 用户id
     */
    @JavascriptInterface
    public void showSourceByScript(String userId) {
        // Page scripts reach this as push.showSourceByScript. An id equal to the stored "userID"
        // opens the user's own homepage; any other id opens the other-user page with the id under
        // "source".
        if (userId.equals(getShardValue("userID"))) {
            openActivity(PersonalHomepageActivity.class);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("source",userId);
            openActivity(OtherPersonalHomepageActivity.class,bundle);
        }
    }

    /**
     * 图片查看
     * @param urls 所有图片的url
     * @param index 点击图片的索引
     */
    @JavascriptInterface
    public void showImagesByScript(String urls,int index){
        // urls holds all image URLs joined by '#'; "a#b#c" with index 1 becomes three URLs and the
        // viewer opens on "b".
        Logger.d(urls+"======="+index);
        String[] ss = urls.split("#");
        Intent intent = new Intent(this, ShowWebImageActivity.class);
        intent.putExtra("image_urls",ss);
        intent.putExtra("image_index",index);
        startActivity(intent);

    }

    /**
     * 标签关键字搜索
     * @param keyword 关键字
     */
    @JavascriptInterface
    public void showLabelByScript(String keyword){
        // Opens the search list for the tag with searchtype "2" and the tag under "keyword".
        Bundle bundle = new Bundle();
        bundle.putString("keyword",keyword);
        bundle.putString("searchtype","2");
        openActivity(SearchListActivity.class,bundle);
    }

    /**
     * json关联链接点击跳转
     * @param id 信息id
     */
    @JavascriptInterface
    public void showDetailByScript(String id){
        // Opens the related article by id and passes on the whole list, the current position as
        // "index" and the column id.
        System.out.println("================");
        System.out.println(id);
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putInt("index",pos);
        bundle.putSerializable("list", (Serializable) mListData);
        bundle.putString("cid",mColumnId);
        openActivity(InformationDetailsWebActivity.class,bundle);
    }


    @JavascriptInterface
    public void showDetailByVideo(String videoId){
        // Hands the video id to VideoDetailsActivity under "videoId".
        Bundle bundle = new Bundle();
        bundle.putString("videoId",videoId);
        openActivity(VideoDetailsActivity.class,bundle);
    }

    /**
     * json关联文件点击跳转
     * @param name 文件名
     * @param url 文件url
     */
    @JavascriptInterface
    public void showFileByScript(String name, String url){
        // Passes the file name and URL unchanged to EnclosureDetailsActivity.
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("url",url);
        openActivity(EnclosureDetailsActivity.class,bundle);
    }

    @Override
    protected void onResume() {
        // Gives up the focus requested in onPause and clears the field, so focus is held only
        // while the activity is paused.
        if(audioManager != null){
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each pause requests transient focus on the music stream with a listener that ignores all
        // focus changes.
        audioManager=(AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener,AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();

    }

    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(WebView webView) {
        // Sized to fill the pager page.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // JavaScript has to be on for the page scripts that call the "push" bridge methods.
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers this activity as "push", so page scripts can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(this, "push");
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        // Network images stay blocked until onPageFinished unblocks them, so the text shows first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setBackgroundColor(0);
        // Restores the saved size. An empty value keeps the WebView default; a non-empty value
        // that is not LARGEST, LARGER or NORMAL falls through to SMALLER.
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
                // Any SSL certificate error cancels the load instead of going on.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unblocks images only for the WebView that finished and hides the shared loading
                // view.
                webView.getSettings().setBlockNetworkImage(false);
                mDetailsView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with the same host and scheme as the details page load inside the WebView;
                // all others are sent to an ACTION_VIEW intent.
                if (UrlUtils.isDetailsPage(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link it is dropped; returning true still stops the
                    // WebView from loading it.
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // All pages share one progress bar; it hides at 100 and nothing here makes it visible
            // again.
            mDetailsPb.setProgress(newProgress);
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per prebuilt WebView, so the page count always equals the number of
            // articles.
            return mWebViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Settings are applied again and the URL reloaded on every instantiation, so a page
            // that comes back into range picks up the current text size and skin.
            WebView webView = mWebViews.get(position);
            web = mWebViews.get(position);
            setWebViewSettings(webView);
            // Under the "night.skin" skin the details URL gets "1" as its second argument instead
            // of "0".
            if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "", "", getShardValue("cid")));
            } else {
                webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(),  "0", "", "", getShardValue("cid")));
            }
            ((ViewPager) container).addView(webView);
            return webView;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so the pager's pages are rebuilt from mWebViews rather than
            // restored.
            return null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // Leaving by back pauses and then destroys, so onResume never gives up the focus.
        if(audioManager != null){
            audioManager.abandonAudioFocus(listener);
        }
    }

    /**
     * Bottom sheet of share buttons. Each send disables its button until platformActionListener
     * reports a result.
     */
    class PushPopup extends BasePopupWindow implements View.OnClickListener {
        public PushPopup(Context context) {
            super(context);
            // The content view has to be set before bindEvent can find the buttons in it.
            setContentView(R.layout.layout_dialog_share);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        private void bindEvent() {
            // The buttons are kept in the activity's fields so the share listener can enable all
            // four again.
            qq=findViewById(R.id.share_qq);
            weibo=findViewById(R.id.share_weibo);
            wechat=findViewById(R.id.share_wechat);
            friends=findViewById(R.id.share_friends);
            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);
            findViewById(R.id.share_wechat).setOnClickListener(this);
            findViewById(R.id.share_friends).setOnClickListener(this);
            findViewById(R.id.share_weibo).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.share_qq:
                    // Shares the current article's title with shareUrl and shareImageUrl; the
                    // listener gets the platform's result.
                    ShareUtils.shareQQ(mListData.get(pos).getTitle(), shareUrl, "", shareImageUrl, platformActionListener);
                    qq.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_wechat:
                    ShareUtils.shareWechat(mListData.get(pos).getTitle(), shareUrl, "", shareImageUrl, platformActionListener);
                    wechat.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_friends:
                    ShareUtils.sharepyq(mListData.get(pos).getTitle(), shareUrl, "", shareImageUrl, platformActionListener);
                    friends.setClickable(false);
                    dismiss();
                    break;
                case R.id.share_weibo:
                    // This button only disables itself and closes the popup.
                    weibo.setClickable(false);
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        /**
         * Every outcome shows a toast and enables all four share buttons again.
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
                    // A missing client is recognised by the exact toString text of the error.
                    if("cn.sharesdk.wechat.utils.WechatClientNotExistException: WechatClientNotExistException".equals(throwable.toString())||
                            "java.lang.Throwable: QQClientNotExistException".equals(throwable.toString())){
                        showToast("软件版本过低或未安装");
                    } else {
                        showToast("分享失败");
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
                showToast("分享取消");
                weibo.setClickable(true);
                wechat.setClickable(true);
                qq.setClickable(true);
                friends.setClickable(true);
            }
        };
    }
}
