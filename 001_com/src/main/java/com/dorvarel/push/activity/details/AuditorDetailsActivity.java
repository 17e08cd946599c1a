/*
 * Lets a reviewer page through a list of articles, each shown in its own WebView, and approve or
 * reject one. The list and the starting index come from intent extras. initView builds one WebView
 * per entry, and MyPagerAdapter sets up and loads each page only when the pager asks for it. Pages
 * call back through a JavaScript object named push to open profiles, images, label searches, other
 * articles, videos and files. The approve and reject buttons post a decision for Id. Back returns
 * the current index and the list, with the articles viewed marked as read, to the caller.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.dorvarel.push.activity.center.OtherPersonalHomepageActivity;
import com.dorvarel.push.activity.center.PersonalHomepageActivity;
import com.dorvarel.push.activity.search.SearchListActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.DetailsBean;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class AuditorDetailsActivity extends BaseActivity {
    @BindView(R.id.m_no)
    ImageButton mNo;
    @BindView(R.id.m_yes)
    ImageButton mYes;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_top)
    TextView mTop;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;

    private List<DetailsBean> mDetailsData = new ArrayList<>();

    private MyPagerAdapter myPagerAdapter;//内容适配器

    private LayoutInflater mInflater;
    /**
     * Holds one WebView per list entry in the same order, so a pager position indexes both
     * mWebViews and mListData.
     */
    private List<WebView> mWebViews;

    private String mColumnId;

    /**
     * Holds the index of the page on screen. It starts from the index extra and follows every page
     * selection.
     */
    private int pos;

    private WebView web;
    private List<ColumnListBean> mListData;
    private String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditor_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast unchecked to a List of ColumnListBean. Each later lookup assumes
            // it is present.
            mListData = (List<ColumnListBean>) bundle.getSerializable("list");
            pos = bundle.getInt("index");
            // Id is the id of the entry on screen, the one getYesOrNo sends; onPageSelected keeps it so.
            Id = mListData.get(pos).getId();
        }
        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        for (ColumnListBean columnListBean : mListData) {
            // The inflate passes no parent, so the root of layout_web_view itself must be a
            // WebView for the cast to hold.
            View webView = mInflater.inflate(R.layout.layout_web_view, null);
            mWebViews.add((WebView) webView);
        }
        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) mDetailsLoadingIv.getDrawable();
        animationDrawable.start();
        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        // Opens the pager on the article whose index was passed in.
        mDetailsViewPager.setCurrentItem(pos);
        // A limit of 1 keeps one page on each side of the current page created, so a neighbour is
        // already loading before the swipe.
        mDetailsViewPager.setOffscreenPageLimit(1);
        // Marks the first article as read. The flag goes back to the caller inside the list in
        // onKeyDown.
        mListData.get(pos).setWhetherread(true);
        mListData.get(pos).isWhetherread();
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Every page selected is also marked read. After viewing entries 2, 3 and 4, all
                // three come back flagged.
                pos = i;
                Id = mListData.get(pos).getId();
                mListData.get(pos).setWhetherread(true);
                mListData.get(pos).isWhetherread();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    //js接口 用于文章详情加载完成后的接口
    //WEB调用的方法时，必须加上@JavascriptInterface否则4.2以上的手机的webView中js调用会找不到
    @JavascriptInterface
    public void showSourceByScript(String html) {
        // The string the page sends is compared with the stored userID. If they match, the user's
        // own homepage opens; otherwise it is passed as source to the other user's homepage.
        if (html.equals(getShardValue("userID"))) {
            openActivity(PersonalHomepageActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("source", html);
            Logger.d(html);
            openActivity(OtherPersonalHomepageActivity.class, bundle);
        }
    }

    //点击图片打开图片浏览
    @JavascriptInterface
    public void showImagesByScript(String url, int index) {
        Logger.d(url + "=======" + index);
        // The page sends image addresses joined by '#'. For example, "a#b" becomes {"a","b"},
        // which is sent with index unchanged.
        String[] image_urls = url.split("#");
        Intent intent = new Intent(AuditorDetailsActivity.this, ShowWebImageActivity.class);
        intent.putExtra("image_urls", image_urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    //js接口 用于标签点击搜索
    @JavascriptInterface
    public void showLabelByScript(String label) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", label);
        // The tapped label is sent as the keyword, together with a fixed search type of "2".
        bundle.putString("searchtype", "2");
        openActivity(SearchListActivity.class, bundle);
    }

    @JavascriptInterface
    public void showDetailByScript(String articleId) {
        System.out.println("================");
        System.out.println(articleId);
        Bundle bundle = new Bundle();
        bundle.putString("id", articleId);
        // Passes on the tapped article id along with the current index and the whole list, so the
        // next screen gets the same set of articles.
        bundle.putInt("index", pos);
        bundle.putSerializable("list", (Serializable) mListData);
        bundle.putString("cid", mColumnId);
        openActivity(InformationDetailsWebActivity.class, bundle);
    }

    @JavascriptInterface
    public void showDetailByVideo(String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", articleId);
        openActivity(VideoDetailsActivity.class, bundle);
    }

    @JavascriptInterface
    public void showFileByScript(String name, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("url", url);
        openActivity(EnclosureDetailsActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.m_details_back, R.id.m_no, R.id.m_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reject sends status "0" and approve sends status "1".
            case R.id.m_no:
                getYesOrNo("0");
                break;
            case R.id.m_yes:
                getYesOrNo("1");
                break;
            case R.id.m_details_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    private void getYesOrNo(final String status) {
        // Posts code=examine with Id, the status and the stored cid. A reply whose STATUS is "1"
        // counts as success and closes the screen.
        OkHttpUtils.post()
                .tag(AuditorDetailsActivity.this)
                .url(UrlUtils.getURL())
                .addParams("code", "examine")
                .addParams("id", Id)
                .addParams("status", status)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String astatus = jsonObject.getString("STATUS");
                            if ("1".equals(astatus)) {
                                showToast("文章审核成功");
                                dismissLoadingDialog();
                                // Sets the shared value isBack to "1" before finishing.
                                saveShardValue("isBack", "1");
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
                                showToast("文章审核失败");
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.d("数据解析异常");
                            dismissLoadingDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Runs each time the adapter creates a page. It sets full-size layout params, turns on
     * JavaScript, registers this activity as the push object and installs fresh clients.
     */
    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(final WebView mWebView) {

        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //设置WebView可以使用JavaScript等
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置js接口
        mWebView.addJavascriptInterface(AuditorDetailsActivity.this, "push");
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setUseWideViewPort(false);
        // Images are blocked until that page's onPageFinished unblocks them.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.setBackgroundColor(0);

        //根据字体设置大小
        if (!TextUtils.isEmpty(getShardValue("TextSize"))) {

            if ("LARGEST".equals(getShardValue("TextSize"))) {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            } else if ("LARGER".equals(getShardValue("TextSize"))) {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if ("NORMAL".equals(getShardValue("TextSize"))) {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load for that page.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView paramWebView, String paramString) {
                super.onPageFinished(paramWebView, paramString);
                // mWebView here is this method's parameter, so each page unblocks only its own
                // images. The single loading overlay, though, hides when whichever page finishes
                // first.
                mWebView.getSettings().setBlockNetworkImage(false);
                mDetailsView.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the details pages' host stay inside the same WebView; others open outside it.
                if (UrlUtils.isDetailsPage(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the list size, because initView built one WebView per entry.
            return mWebViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Sets up and loads a page only when the pager creates it. The night skin requests the "1"
         * variant of the details URL, and any other skin requests "0".
         */
        @Override
        public Object instantiateItem(View container, int position) {
            WebView webView = mWebViews.get(position);
            web = mWebViews.get(position);
            setWebViewSettings(webView);
            if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "", "", getShardValue("cid")));
                webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "", "", getShardValue("cid")));
            } else {
                webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "", "", getShardValue("cid")));
                Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "", "", getShardValue("cid")));
            }
            ((ViewPager) container).addView(webView);
            return webView;
        }

        /**
         * Removes the WebView from the pager but keeps it in mWebViews. A later instantiateItem
         * reuses it, applies the settings again and reloads its URL.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));

        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state for the pager to save or restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    //设置WebChromeClient类
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            mDetailsPb.setProgress(newProgress);
            // One progress bar serves every page, and it hides for good as soon as any page
            // reaches 100.
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mWebViews != null) {
            for (WebView webView : mWebViews) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeJavascriptInterface("push");
                webView.destroy();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        //如果点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_DOWN) {
            // Back returns result code -1 (RESULT_OK) with the current index and the list whose
            // read flags were set while paging.
            Intent intent = new Intent();
            intent.putExtra("index", pos);
            intent.putExtra("list", (Serializable) mListData);
            setResult(-1, intent);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            // Returning true consumes the key, so the default back handling does not also run
            // after finish.
            return true;
        }

        return super.onKeyDown(keyCode, evt);
    }


}
