/*
 * Shows one attachment page in a single WebView, which is the only page of a ViewPager; the page's
 * title and address come from the "name" and "url" intent extras. initView reads the extras,
 * builds a one-item WebView list, starts a looping loading animation and installs MyPagerAdapter.
 * When the pager asks for the page, instantiateItem configures the WebView through
 * setWebViewSettings and loads mUrl. ChromeClient hides the progress bar at 100 percent, and the
 * WebViewClient hides the loading overlay and turns network images back on once the page finishes.
 * The back button finishes the activity with a slide-out animation, and onDestroy cancels HTTP
 * requests tagged with this activity.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class EnclosureDetailsActivity extends BaseActivity {


    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    @BindView(R.id.m_title)
    TextView mTitle;

    private List<ColumnListBean> mListData;
    private LayoutInflater mInflater;
    /**
     * The pager's pages, one WebView per entry. getCount, instantiateItem and destroyItem index
     * this list by position, so it must be filled before the adapter is set.
     */
    private List<WebView> mWebViews;
    private MyPagerAdapter myPagerAdapter;
    private WebView web;
    /**
     * Stays null when the intent carries no extras.
     */
    private String mUrl;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure_details);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // decor view; initView needs those fields to be set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mName = bundle.getString("name");
            mUrl = bundle.getString("url");
        }
        mTitle.setText(mName);
        Logger.d(mUrl);
        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // The root of layout_web_view must be a WebView, or the cast on the next line fails. It is
        // inflated without a parent, so setWebViewSettings later gives it match-parent layout
        // params.
        View inflate_0 = mInflater.inflate(R.layout.layout_web_view, null);
        mWebViews.add((WebView) inflate_0);
        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        // This cast works only if loading_animlist is an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) mDetailsLoadingIv.getDrawable();
        animationDrawable.start();

        myPagerAdapter = new MyPagerAdapter();
        // The adapter is set only after mWebViews holds its one WebView, so getCount returns 1
        // from the first layout pass.
        mDetailsViewPager.setAdapter(myPagerAdapter);
        mDetailsViewPager.setCurrentItem(0);
        mDetailsViewPager.setOffscreenPageLimit(1);
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Uses the View-based PagerAdapter callbacks. Each page's key object is the WebView itself,
     * which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mWebViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            WebView mWebView = (WebView) mWebViews.get(position);
            web = mWebViews.get(position);
            // The WebView is configured again every time the page is instantiated, including
            // settings and clients set on an earlier pass.
            setWebViewSettings(mWebView);
            mWebView.loadUrl(mUrl);
            ((ViewPager) container).addView(mWebView);
            return mWebView;
        }
    }

    @OnClick(R.id.m_details_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_details_back:
                finish();
                // Zero means no enter animation for the activity that is revealed; only the
                // slide-out applies to this one.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(final WebView webView) {
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Makes this activity reachable from page scripts under the name "push".
        webView.addJavascriptInterface(this, "push");
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page's text can
        // show before its images load.
        webView.getSettings().setBlockNetworkImage(true);
        // Zero is a transparent color, so whatever lies behind the pager shows through before
        // content draws.
        webView.setBackgroundColor(0);


        // The text size comes from the stored "TextSize" value. If that value is empty or missing,
        // the WebView keeps its default size. Any other unmatched value, such as "SMALLEST", falls
        // through to SMALLER.
        if(!TextUtils.isEmpty(getShardValue("TextSize"))){
            if("LARGEST".equals(getShardValue("TextSize"))){
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }else if("LARGER".equals(getShardValue("TextSize"))){
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }else if("NORMAL".equals(getShardValue("TextSize"))){
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            }else{
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }

        }

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any load that has a certificate error instead of going on with
                // it.
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the webView captured from the enclosing method; it is the same instance as
                // view here.
                webView.getSettings().setBlockNetworkImage(false);
                mDetailsView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView open followed links itself, instead of handing
                // them to another app.
                return false;
            }
        });
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {  //载入进度改变而触发
            // newProgress runs from 0 to 100, and the bar is hidden when the load reports 100.
            mDetailsPb.setProgress(newProgress);
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
