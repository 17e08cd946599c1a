/*
 * Shows one push item's details in a WebView that is the only page of a ViewPager. onCreate binds
 * the views, then initView reads the "id" extra, inflates one WebView, starts the loading
 * animation and installs the adapter. When the adapter creates the page, it configures the WebView
 * and loads the details URL, passing a night or day flag taken from the current skin. Scripts on
 * the page can call back through the "push" object to open an image viewer or another instance of
 * this screen. The progress bar and the loading container are hidden by the chrome and web clients
 * as loading finishes.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

public class PushEnclosureDetailsActivity extends BaseActivity {

    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_title)
    TextView mTitle;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    /**
     * 数据集合
     */
    private List<ColumnListBean> mListData;
    /**
     * 加载webview
     */
    private WebView web;
    /**
     * Always holds exactly one WebView, so the pager shows a single page.
     */
    private List<WebView> mWebViews;
    private String mUrl;
    private String mName;
    private LayoutInflater mInflater;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_pushmore_details);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化组件控件
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the intent carries no extras, mName stays null and is passed to getDetailsUrl as
            // is.
            mName = bundle.getString("id");
        }

        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // Inflated with no parent, so the root layout params are dropped. setWebViewSettings later
        // gives the view MATCH_PARENT params.
        WebView webView = (WebView) mInflater.inflate(R.layout.layout_web_view, null);
        mWebViews.add(webView);

        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        // The cast requires loading_animlist to be an animation-list drawable, otherwise it throws
        // ClassCastException.
        final AnimationDrawable animationDrawable = ((AnimationDrawable) mDetailsLoadingIv.getDrawable());
        animationDrawable.start();

        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        mDetailsViewPager.setCurrentItem(0);
        mDetailsViewPager.setOffscreenPageLimit(1);
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @OnClick({R.id.m_details_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_details_back:
                //退出详情页动画
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    /**
     * 点击查看大图的接口
     *
     * @param param
     * @param number
     */
    @JavascriptInterface
    public void showImagesByScript(String param, int number) {
        // param carries image URLs joined by '#', and number is the index to open first. For
        // example, "a.jpg#b.jpg" with number 1 gives values {"a.jpg","b.jpg"}, and the viewer
        // starts at b.jpg.
        Logger.d(param + "=======" + number);
        String[] values = param.split("#");
        Intent intent = new Intent(this, ShowWebImageActivity.class);
        intent.putExtra("image_urls", values);
        intent.putExtra("image_index", number);
        startActivity(intent);
    }

    /**
     * 点击自定义URL跳转
     *
     * @param url
     */
    @JavascriptInterface
    public void showDetailByScript(String url) {
        System.out.println("================");
        System.out.println(url);
        Bundle bundle = new Bundle();
        // Passed under "id", which the new screen's initView reads into mName to build its details
        // URL.
        bundle.putString("id", url);
        openActivity(PushEnclosureDetailsActivity.class, bundle);
    }

    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(final WebView webview) {
        webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //设置支持 JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        // Makes this activity's @JavascriptInterface methods callable from page script under the
        // name "push".
        webview.addJavascriptInterface(this, "push");
        webview.setWebChromeClient(new ChromeClient());
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setAppCacheEnabled(false);
        //隐藏缩放按钮
        webview.getSettings().setDisplayZoomControls(false);
        //支持手势缩放
        webview.getSettings().setSupportZoom(true);
        //支持自动缩放
        webview.getSettings().setBuiltInZoomControls(true);
        //将图片调整到合适的webview的大小
        webview.getSettings().setUseWideViewPort(true);
        //支持内容重新布局
        webview.getSettings().setLoadWithOverviewMode(true);
        //阻塞图片
        webview.getSettings().setBlockNetworkImage(true);

        // 0 is a fully transparent ARGB colour.
        webview.setBackgroundColor(0); // 设置背景色
        // If the preference is missing or empty, the WebView's default size is kept. Any value
        // other than the three names checked, for example "SMALL", falls through to SMALLER.
        if (!TextUtils.isEmpty(getShardValue("TextSize"))) {
            if ("LARGEST".equals(getShardValue("TextSize"))) {
                webview.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            } else if ("LARGER".equals(getShardValue("TextSize"))) {
                webview.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if ("NORMAL".equals(getShardValue("TextSize"))) {
                webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                webview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书错误时中止加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Images were blocked during loading. They are allowed now so the text can show
                // first, and the loading container is then hidden.
                webview.getSettings().setBlockNetworkImage(false);
                mDetailsView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the details host load in the WebView; others open outside it.
                if (UrlUtils.isDetailsPage(url)) {
                    return false;
                }
                // Links off the details host are handed to another app. If no app handles them,
                // the URL is logged and still consumed, so the WebView stays on the current page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.d(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity so their callbacks do not
        // arrive after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100. The bar is hidden at 100, and nothing here shows it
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
            return mWebViews.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            WebView webView = mWebViews.get(position);
            // web is set to whichever WebView was instantiated most recently.
            web = mWebViews.get(position);
            setWebViewSettings(webView);
            // The details URL gets "1" under the night skin and "0" otherwise. The cid comes from
            // the shared value stored under "cid".
            if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                webView.loadUrl(UrlUtils.getDetailsUrl(mName, "1", "", "", getShardValue("cid")));
            } else {
                webView.loadUrl(UrlUtils.getDetailsUrl(mName, "0", "", "", getShardValue("cid")));
            }
            ((ViewPager) container).addView(webView);
            return webView;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the WebView itself, so an identity check matches a view to its
            // page.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }
}
