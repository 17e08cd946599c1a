/*
 * A plain web page under a title bar: the address and the title come from the intent extras "url"
 * and "title" (the twin of AboutDetailsActivity). No screen in the app starts it; it is reached by
 * an explicit intent. Without a title extra the page's own title is shown. A loading overlay covers
 * the page until it has finished loading. The back button closes the screen; the back key first
 * walks back through the page history.
 */
package com.dorvarel.push.activity.details;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

public class Web extends BaseActivity {
    @BindView(R.id.change_back)
    ImageButton changeBack;
    @BindView(R.id.m_title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.function_web_view)
    WebView functionWebView;
    @BindView(R.id.function_loading_iv)
    ImageView functionLoadingIv;
    @BindView(R.id.function_load_view)
    LinearLayout functionLoadView;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        setWebViewSettings(functionWebView);
        if (TextUtils.isEmpty(url)) {
            // Nothing to load: the overlay would otherwise spin forever.
            functionLoadView.setVisibility(View.GONE);
            showToast("链接地址为空");
            return;
        }
        functionLoadingIv.setImageResource(R.drawable.loading_animlist);
        Drawable drawable = functionLoadingIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        functionWebView.loadUrl(url);
    }

    //设置WebView参数
    private void setWebViewSettings(final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        // Images wait until the text has rendered, as in AboutDetailsActivity.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The extra wins; the page's title only fills an empty bar.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                webView.getSettings().setBlockNetworkImage(false);
                functionLoadView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (functionWebView != null && functionWebView.canGoBack()) {
            functionWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (functionWebView != null) {
            functionWebView.stopLoading();
        }
        super.onDestroy();
    }

    @OnClick(R.id.change_back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
