/*
 * Shows a pushed article in a single WebView hosted by a one-page ViewPager. initView reads the
 * "id" extra, starts the loading animation and sets the adapter. When ViewPager instantiates the
 * page, the adapter configures the WebView through setWebViewSettings and loads the share URL
 * built from that id. Page progress drives the progress bar, and onPageFinished releases blocked
 * images and hides the loading layout. Page script calls through the "push" interface to open an
 * image viewer or another instance of this activity, and the praise button opens a share popup
 * whose buttons stay disabled until platformActionListener reports a result.
 */
package com.dorvarel.push.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.ShowWebImageActivity;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class JPushTestActivity extends BaseActivity {
    /**
     * These fields are filled by JPushTestActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null before that call.
     */
    @BindView(R.id.m_push_back)
    ImageButton mPushBack;
    @BindView(R.id.m_title)
    TextView mTitle;
    @BindView(R.id.m_push_pb)
    ProgressBar mPushPb;
    @BindView(R.id.m_push_view_pager)
    ViewPager mPushViewPager;
    @BindView(R.id.m_push_loading_iv)
    ImageView mPushLoadingIv;
    @BindView(R.id.m_push_view)
    LinearLayout mPushView;

    @BindView(R.id.push_font_size)
    ImageButton pushFontSize;
    @BindView(R.id.push_collect)
    ImageButton pushCollect;
    @BindView(R.id.push_praise)
    ImageButton pushPraise;
    /**
     * Holds the last WebView handed to the pager by instantiateItem; with one page it is the same
     * object as mWebViews.get(0).
     */
    private WebView web;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Backing list for the pager: its size is getCount, and each index maps straight to the view
     * added for that position. initView fills it with exactly one WebView.
     */
    private List<WebView> mWebViews;
    private LayoutInflater mInflater;
    /**
     * Article id from the launching intent, passed to UrlUtils.getShareUrl; it stays null if the
     * intent carries no extras.
     */
    private String id;

    /**
     * These are assigned only when a SharePopup is built in bindEvent, so they are null until the
     * praise button has been pressed once; platformActionListener reads them.
     */
    Button qq, weibo, wechat, friends;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the layout set first, and initView needs the bound fields, so
        // these three calls must stay in this order.
        setContentView(R.layout.activity_push_details);
        ButterKnife.bind(this);
        initView();
        Bundle bundle = getIntent().getExtras();
        // Logs the "JMessageExtra" extra; initView has already taken the "id" extra from the same
        // bundle. An intent without extras logs null.
        String mes=bundle == null ? null : bundle.getString("JMessageExtra");
        Logger.d(mes);


    }

    private void initView() {
        if (getIntent() != null) {
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                id = bundle.getString("id");
            }
        }
        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // The WebView is inflated without a parent; the adapter adds it to the pager, and
        // setWebViewSettings gives it MATCH_PARENT layout params.
        mWebViews.add((WebView) mInflater.inflate(R.layout.layout_web_view, null));
        mPushLoadingIv.setImageResource(R.drawable.loading_animlist);
        // The cast relies on loading_animlist being an animation-list drawable; start begins the
        // frame animation shown while the page loads.
        AnimationDrawable animationDrawable = (AnimationDrawable) mPushLoadingIv.getDrawable();
        animationDrawable.start();
        myPagerAdapter = new MyPagerAdapter();
        // Once the adapter is set, ViewPager instantiates position 0, and that is where the URL is
        // loaded, so id is read above before this point.
        mPushViewPager.setAdapter(myPagerAdapter);
        mPushViewPager.setCurrentItem(0);
        mPushViewPager.setOffscreenPageLimit(1);
        mPushViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.m_push_back, R.id.push_collect, R.id.push_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_push_back:
                finish();
                // This is called after finish so the pair applies to this close: 0 gives no
                // animation to the activity coming back, and base_slide_right_out animates this
                // one leaving.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.push_collect:
                break;
            case R.id.push_praise:
                new SharePopup(getContext()).showPopupWindow();
                break;
        }
    }

    /**
     * Adapter over mWebViews that returns each WebView itself as the page key. PagerAdapter's
     * ViewGroup overloads forward to the View overloads here, which is how ViewPager reaches them.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mWebViews.size();
        }


        /**
         * Only detaches the view; the WebView stays in mWebViews, so a later instantiateItem
         * re-adds the same object and reloads the URL.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            WebView webView = mWebViews.get(position);
            // Records the page in web before configuring it. Each instantiation reruns
            // setWebViewSettings, which sets a fresh client and adds the "push" interface again.
            web = mWebViews.get(position);
            setWebViewSettings(webView);
            // Loads the address that UrlUtils.getShareUrl builds from id and the fixed arguments
            // "0", "", "", "".
            webView.loadUrl(UrlUtils.getShareUrl(id, "0", "", "", ""));
            ((ViewPager) container).addView(webView);
            return webView;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means ViewPager saves no adapter state, and restoreState above ignores
         * whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the WebView itself as the
            // page object.
            return view == object;
        }
    }

    /**
     * Gives the WebView JavaScript, the "push" bridge to this activity, zoom without on-screen
     * controls, a wide viewport fitted to the screen, a transparent background and the user's text
     * size. It then sets a client that handles load completion and certificate errors.
     */
    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(WebView webView) {
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's own long-press handling,
                // such as text selection, does not run.
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page script as window.push. Only the methods marked
        // @JavascriptInterface, showImagesByScript and showDetailByScript, can be called from the
        // page.
        webView.addJavascriptInterface(this, "push");
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Zoom stays available by pinch: built-in zoom is on while the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Together these make the page use a wide viewport and start zoomed out to fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // network images are held back until the page has finished loading
        webView.getSettings().setBlockNetworkImage(true);
        // 0 is a fully transparent colour, so the activity's background shows through the WebView.
        webView.setBackgroundColor(0);
        // getShardValue("TextSize") is read again for each comparison. A null or empty value keeps
        // the WebView default. "LARGEST", "LARGER" and "NORMAL" map to their sizes, and any other
        // value, for example "SMALLEST", falls through to SMALLER.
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
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error, so such a page
                // is not shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Here webView is the WebView passed into setWebViewSettings, not a callback
                // parameter, so images are unblocked on the view this client was built for; the
                // mPushView loading layout is then hidden.
                webView.getSettings().setBlockNetworkImage(false);
                mPushView.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // links to another app.
                return false;
            }
        });

    }

    /**
     * Called from page script with image addresses joined by '#' and the index of the tapped
     * image. split drops trailing empty parts, so "a.jpg#b.jpg#" gives ["a.jpg", "b.jpg"], and
     * index 1 then refers to "b.jpg". It runs on the WebView's script thread, not the UI thread.
     */
    @JavascriptInterface
    public void showImagesByScript(String url, int index) {
        final String[] urls = url.split("#");
        Intent intent = new Intent(this, ShowWebImageActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    @JavascriptInterface
    public void showDetailByScript(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        openActivity(JPushTestActivity.class, bundle);
    }


    /**
     * Drives mPushPb from page progress, which runs from 0 to 100, and hides the bar when progress
     * reaches 100; nothing here shows it again for a later load.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mPushPb.setProgress(newProgress);
            if (newProgress == 100) {
                mPushPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Bottom-anchored share sheet. Each share button disables itself and dismisses the popup;
     * platformActionListener is what makes the buttons clickable again.
     */
    class SharePopup extends BasePopupWindow implements View.OnClickListener {

        public SharePopup(Context context) {
            super(context);
            setContentView(R.layout.layout_dialog_share);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        private void bindEvent() {
            // Stores the buttons in the activity's fields, not the popup's, so a later popup
            // replaces them and platformActionListener sees the latest set.
            qq = findViewById(R.id.share_qq);
            weibo = findViewById(R.id.share_weibo);
            wechat = findViewById(R.id.share_wechat);
            friends = findViewById(R.id.share_friends);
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
                    qq.setClickable(false);

                    dismiss();
                    break;
                case R.id.share_wechat:
                    wechat.setClickable(false);

                    dismiss();
                    break;
                case R.id.share_friends:
                    friends.setClickable(false);

                    dismiss();
                    break;
            }
        }


    }

    /**
     * ShareSDK result callback. Every outcome (success, error or cancel) shows a toast and makes
     * all four share buttons clickable again.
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
                // Compares the throwable's full toString text. These two exact texts, a missing
                // WeChat or QQ client, select a separate toast saying the client is too old or not
                // installed.
                if ("cn.sharesdk.wechat.utils.WechatClientNotExistException: WechatClientNotExistException".equals(throwable.toString()) || "java.lang.Throwable: QQClientNotExistException".equals(throwable.toString())) {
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
