/*
 * Shows one web page with a title bar, taking the page address and its title from intent extras.
 * onCreate binds the views and then calls initView, which reads the extras, starts a loading
 * animation and loads the address. setWebViewSettings holds back network images until the page
 * finishes, then lets them load and hides the loading overlay. ChromeClient moves a progress bar
 * as the page loads, and the back button closes the screen with a slide-out animation.
 */
package com.dorvarel.push.activity.details;

import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

public class AboutDetailsActivity extends BaseActivity {
    @BindView(R.id.m_back)
    ImageButton mBack;
    @BindView(R.id.m_top)
    TextView mTop;
    @BindView(R.id.m_web_view)
    WebView mWebView;
    @BindView(R.id.m_loading_iv)
    ImageView mLoadingIv;
    @BindView(R.id.m_load_view)
    LinearLayout mLoadView;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_webview_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are optional. With no bundle, url stays null and the header keeps its
            // text from the layout.
            title = bundle.getString("title");
            url = bundle.getString("url");
            // One particular long title gets a smaller 18sp header font. Every other title keeps
            // the layout's size.
            if ("儿童个人信息保护规则及监护人须知".equals(title)) {
                mTop.setTextSize(18f);
            }
            mTop.setText(title);
        }
        setWebViewSettings(mWebView);
        mLoadingIv.setImageResource(R.drawable.loading_animlist);
        // The cast holds only while loading_animlist is an animation-list drawable. The animation
        // is never stopped here; it disappears when mLoadView is hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
        animationDrawable.start();
        mWebView.loadUrl(url);
    }

    //设置WebView参数
    public void setWebViewSettings(final WebView mWebView) {
        mWebView.setWebChromeClient(new ChromeClient());
        //设置WebView可以使用JavaScript等
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setUseWideViewPort(false);
        // Network images stay blocked while the page loads and are unblocked in onPageFinished, so
        // the text can render first.
        mWebView.getSettings().setBlockNetworkImage(true);
        // Zero is a fully transparent colour, so the activity background shows behind the page.
        mWebView.setBackgroundColor(0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView paramWebView, String paramString) {
                super.onPageFinished(paramWebView, paramString);
                mWebView.getSettings().setBlockNetworkImage(false);
                mLoadView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView follow links itself instead of passing them to
                // another app.
                return false;
            }
        });
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            mDetailsPb.setProgress(newProgress);
            // At 100 the bar is hidden. Nothing in this class makes it visible again.
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    @OnClick(R.id.m_back)
    public void onViewClicked() {
        finish();
        // Passes 0 for the enter animation and a slide-to-the-right exit for the closing screen.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
