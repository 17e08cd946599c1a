/*
 * Shows a swipeable pager of web pages, one for each item of a list passed in the launching
 * Intent, opened at the chosen index, and lets the user subscribe to or unsubscribe from the
 * opened item. initView reads the extras and requests the item's extra info, which sets the
 * subscribe icon and the coll flag. It then builds one WebView per list item and installs
 * MyPagerAdapter, which loads each page only when the pager instantiates it. Page scripts call
 * back into the activity through the JavaScript name push to open image, document or video
 * screens. mListData, pos and coll are shared by the network callbacks, the adapter and the
 * back-key handler, which returns the updated list to the caller.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.DetailsBean;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class SpecialDetailsActivity extends BaseActivity {


    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_collect)
    ImageButton mCollect;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    @BindView(R.id.m_font_family)
    ImageButton mFontFamily;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;


    //数据集合
    private List<ColumnListBean> mListData;

    //适配器
    private MyPagerAdapter myPagerAdapter;
    //WebView 集合
    private List<WebView> mWebViews;

    private String mSearchKeyword;

    /**
     * Index into mListData of the item shown; the collect and back-result calls refer to it.
     */
    private int pos;

    private LayoutInflater mInflater;
    /**
     * Whether the opened item is subscribed. It is set from the first DetailsBean in getInfoData
     * and flipped after a successful toCollect, and it chooses between the add and delete request
     * codes.
     */
    private boolean coll;
    /**
     * Taken from the "cid" extra and passed on to InformationDetailsWebActivity.
     */
    private String mColumnId;

    /**
     * Replaced wholesale on each successful info_extra response; only element 0 is ever read.
     */
    private List<DetailsBean> mDetailsData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mListData = (List<ColumnListBean>) bundle.getSerializable("list");
            pos = bundle.getInt("index");
            mSearchKeyword = bundle.getString("sk");
            mColumnId=bundle.getString("cid");
        }
        // Asynchronous; the subscribe icon and coll stay at their defaults until the response
        // arrives.
        getInfoData(mListData.get(pos).getColumnid());
        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // One WebView per item is inflated up front, but pages load only when instantiated. With
        // the offscreen limit of 1 and pos 4, only pages 3, 4 and 5 load at first.
        for (ColumnListBean columnListBean:mListData) {
            WebView mCurrView = (WebView) mInflater.inflate(R.layout.layout_web_view, null);
            mWebViews.add(mCurrView);
        }

        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        // getDrawable returns the drawable just set, so this cast requires loading_animlist to be
        // an animation list; the overlay is hidden in onPageFinished.
        AnimationDrawable animationDrawable=(AnimationDrawable)mDetailsLoadingIv.getDrawable();
        animationDrawable.start();

        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        //设置当前展示的item
        mDetailsViewPager.setCurrentItem(pos);
        mDetailsViewPager.setOffscreenPageLimit(1);

        // The read log is sent only for an unread item. The flag is then set on the list item, so
        // the list returned on back reports it as read, and reopening from that list skips the
        // log.
        if (!mListData.get(pos).isWhetherread()) {
            onDocClick(mListData.get(pos).getColumnid());
            mListData.get(pos).setWhetherread(true);
        }

        //屏幕切换监听
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pos = i;
                coll = false;
                mCollect.setImageResource(R.drawable.collect_i);
                mCollect.setClickable(false);
                getInfoData(mListData.get(pos).getColumnid());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * The back button finishes without setResult, unlike onKeyDown, so the caller gets no updated
     * list on this path.
     */
    @OnClick({R.id.m_details_back, R.id.m_collect, R.id.m_font_family})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_details_back:
                SpecialDetailsActivity.this.finish();
                // 0 gives no enter animation for the screen being revealed, while this screen
                // slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);

                break;
            case R.id.m_collect:

                // Blocks a second request while one is in flight; every outcome of toCollect makes
                // the button clickable again.
                mCollect.setClickable(false);
                if (!coll) {
                    toCollect("collections_add");
                } else {
                    toCollect("collections_delete");
                }


                break;
            case R.id.m_font_family:

                break;
        }
    }

    /**
     * Posts code info_extra for the given id with the stored "cid" connection id. Only STATUS "1"
     * changes state: the "dates" field is parsed into mDetailsData, and the icon and coll follow
     * its first element. Other statuses change nothing, and JSON errors show a parse-error toast.
     */
    private void getInfoData(final String sid) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "info_extra")
                .addParams("sid", sid)
                .tag(this)
                .addParams("type", "3")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.equals(sid, mListData.get(pos).getColumnid())) {
                            return;
                        }
                        mCollect.setClickable(true);

                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("STATUS");
                            if ("1".equals(status)) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<DetailsBean> at runtime, which Gson needs to build
                                // DetailsBean elements.
                                Type type = new TypeToken<List<DetailsBean>>() {
                                }.getType();
                                List<DetailsBean> datas = mGson.fromJson(obj.getString("dates"), type);
                                if (datas != null && !datas.isEmpty()) {
                                    mDetailsData.clear();
                                    mDetailsData.addAll(datas);
                                    if (mDetailsData.get(0).collection) {
                                        mCollect.setImageResource(R.drawable.collect_i_h);
                                        coll = mDetailsData.get(0).collection;
                                    } else {
                                        mCollect.setImageResource(R.drawable.collect_i);
                                        coll = mDetailsData.get(0).collection;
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
     * code is collections_add when coll is false and collections_delete when it is true. On STATUS
     * "1", coll, the list item's collection flag and the icon all flip. On any other status, state
     * is unchanged and the failure toast matches the attempted action. Every path dismisses the
     * loading dialog.
     */
    private void toCollect(final String code) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", code)
                .tag(this)
                .addParams("orid", mListData.get(pos).getColumnid())
                .addParams("type", "3")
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
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("STATUS");
                            // Re-enabled before the status check, so any parsed response, success
                            // or failure, allows another tap.
                            mCollect.setClickable(true);


                            if ("1".equals(status)) {

                                if (!coll) {
                                    mListData.get(pos).setCollection(true);
                                    mCollect.setImageResource(R.drawable.collect_i_h);
                                    dismissLoadingDialog();
                                    showToast("订阅成功");
                                    coll = true;
                                } else {
                                    mListData.get(pos).setCollection(false);
                                    mCollect.setImageResource(R.drawable.collect_i);
                                    coll = false;
                                    dismissLoadingDialog();
                                    showToast("取消订阅成功");

                                }
                            } else {
                                if (!coll) {
                                    dismissLoadingDialog();
                                    showToast("订阅失败");
                                } else {
                                    dismissLoadingDialog();
                                    showToast("取消订阅失败");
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

    /**
     * Sends a read log with logtype 6, passing the id as docid and the opened item's id as
     * columnid. Both callbacks are empty, so a failed request is ignored and the item stays marked
     * read locally.
     */
    private void onDocClick(String columnid) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "insert_log")
                .addParams("docid", columnid)
                .addParams("logtype", "6")
                .addParams("columnid", mListData.get(pos).getColumnid())
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * Called from page scripts through the push interface. urls is one '#'-joined string:
     * "a.jpg#b.jpg" with index 1 becomes a two-element array, and the viewer opens at the second
     * image.
     */
    @JavascriptInterface
    public void showImagesByScript(String urls, int index) {
        Logger.d(urls + "=======" + index);
        String[] imageUrls = urls.split("#");
        Intent intent = new Intent(SpecialDetailsActivity.this, ShowWebImageActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        startActivity(intent);

    }

    @JavascriptInterface
    public void showDetailByScript(String docId) {
        System.out.println("================");
        System.out.println(docId);
        Bundle bundle = new Bundle();
        bundle.putString("id", docId);
        bundle.putInt("index", pos);
        // Passes the list, pos and column id along with the document id to
        // InformationDetailsWebActivity.
        bundle.putSerializable("list", (Serializable) mListData);
        bundle.putString("cid",mColumnId);

        openActivity(InformationDetailsWebActivity.class, bundle);
    }

    /**
     * Opens the video screen with only the video id.
     */
    @JavascriptInterface
    public void showDetailByVideo(String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId",videoId);
        openActivity(VideoDetailsActivity.class,bundle);
    }


    /**
     * Pages are the prebuilt WebViews from mWebViews, and each view serves as its own key object.
     */
    private class MyPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mWebViews.size();
        }

        @Override
        public void startUpdate(View container) {

        }

        /**
         * Settings are applied and the URL is loaded every time a page is instantiated, so a page
         * that left the offscreen window and comes back reloads.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            WebView s = mWebViews.get(position);
            setWebViewSettings(s);


            // The second argument is "1" when the current skin is night.skin and "0" otherwise.
            if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                s.loadUrl(UrlUtils.getSpecialDetailsUrl(mListData.get(position).getColumnid(), "1", getShardValue("cid")));
            } else {
                s.loadUrl(UrlUtils.getSpecialDetailsUrl(mListData.get(position).getColumnid(), "0", getShardValue("cid")));
            }

            Logger.d(mListData.get(position).getColumnid());
            Logger.d(UrlUtils.getSpecialDetailsUrl(mListData.get(position).getColumnid(), "1", getShardValue("cid")));

            ((ViewPager) container).addView(s);
            return s;
        }


        /**
         * Removes the view from the pager only; the WebView stays in mWebViews and is reused when
         * the page is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mWebViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(final WebView wb) {
        wb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        wb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wb.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // push.
        wb.addJavascriptInterface(SpecialDetailsActivity.this, "push");

        wb.setWebChromeClient(new ChromeClient());
        wb.getSettings().setSupportZoom(false);
        wb.getSettings().setSupportMultipleWindows(true);
        wb.getSettings().setBuiltInZoomControls(false);
        wb.getSettings().setAppCacheEnabled(false);
        wb.getSettings().setUseWideViewPort(false);
        // Network images stay blocked until onPageFinished unblocks them, so the text renders
        // first.
        wb.getSettings().setBlockNetworkImage(true);

        // 0 is fully transparent, so whatever lies behind the WebView shows through.
        wb.setBackgroundColor(0);

        // "LARGEST", "LARGER" and "NORMAL" map directly, any other non-empty value gives SMALLER,
        // and an empty value keeps the WebView default.
        if (!TextUtils.isEmpty(getShardValue("TextSize"))) {

            if ("LARGEST".equals(getShardValue("TextSize"))) {

                wb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            } else if ("LARGER".equals(getShardValue("TextSize"))) {
                wb.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if ("NORMAL".equals(getShardValue("TextSize"))) {
                wb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                wb.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }


        }

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载页面
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wb.getSettings().setBlockNetworkImage(false);

                // Any WebView finishing first hides the overlay, including a preloaded neighbour
                // page.
                mDetailsView.setVisibility(View.GONE);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

        });


    }

    //WebView Chrome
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks OkHttpUtils to cancel requests registered under this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("index", pos);
            intent.putExtra("list", (Serializable) mListData);
            setResult(RESULT_OK, intent);
            SpecialDetailsActivity.this.finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
