/*
 * Shows a list of articles as swipeable pages, one WebView per item, and returns the updated list
 * to the caller when the user leaves. The launching intent supplies the list and a start index,
 * and the field pos is the index shared by mListData and mWebViews. Each time a page becomes
 * current, the share fields are rebuilt, the server is asked for the item's subscription state, a
 * read event is logged, and the item is marked read. Pages can call back into this activity
 * through the JavaScript bridge named "push" to open other screens. The collect button toggles the
 * subscription with a POST and keeps isCol and the icon in step with it.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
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

public class InformationDetailsActivity extends BaseActivity {
    @BindView(R.id.m_font_size)
    ImageButton mFontSize;
    @BindView(R.id.m_font_family)
    ImageButton mFontFamily;
    @BindView(R.id.m_collect)
    ImageButton mCollect;
    @BindView(R.id.m_praise)
    ImageButton mPraise;
    @BindView(R.id.m_details_pb)
    ProgressBar mDetailsPb;
    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.m_details_loading_iv)
    ImageView mDetailsLoadingIv;
    @BindView(R.id.m_details_view)
    LinearLayout mDetailsView;
    /**
     * Items passed in by the caller; index i here matches page i and mWebViews.get(i), and the
     * same list object goes back in the result.
     */
    private List<ColumnListBean> mListData;
    Button weibo;
    Button wechat;
    Button qq;
    Button friends;
    private WebView web;
    private String mColumnId;
    private String mSearchKeyword;
    /**
     * Subscription state of the current item, taken from the info_extra response and flipped only
     * after a successful collect request; it picks which request the collect button sends.
     */
    private Boolean isCol = false;
    /**
     * Share fields for the current item, rebuilt by setShareData each time pos changes, so they
     * always describe the page on screen.
     */
    private String shareUrl;
    private String shareSummary;
    private String shareImageUrl;
    /**
     * Index of the current page in mListData and mWebViews; the JavaScript bridge methods and the
     * share popup all read it.
     */
    private int pos;
    private LayoutInflater mInflater;
    /**
     * One WebView per list item, created up front in initView; the adapter only configures and
     * loads a view when its page is instantiated.
     */
    private List<WebView> mWebViews;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Value that replaces a false whetherpoint in the first detail record; since it is true, that
     * flag ends up true after a successful info response.
     */
    private Boolean defaultPoint = true;
    private Boolean cnOrEn = true;
    private int urlMode;
    @BindView(R.id.m_details_view_pager)
    ViewPager mDetailsViewPager;
    /**
     * Records from the latest info_extra response, cleared and refilled on each success; only
     * element 0 is read.
     */
    private List<DetailsBean> mDetailsData = new ArrayList<>();
    /**
     * Audio service held from onPause until the next onResume, so the focus taken while paused can
     * be released.
     */
    AudioManager am;
    AudioManager.OnAudioFocusChangeListener afChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The intent must carry "list" and "index", because mListData.get(pos) is called below
        // without a null check.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mListData = (List<ColumnListBean>) bd.getSerializable("list");
            pos = bd.getInt("index");
            mSearchKeyword = bd.getString("sk");
            mColumnId = bd.getString("cid");
            Logger.d(mSearchKeyword);
        }
        setShareData();
        // Fetches the starting item's subscription state so the collect icon is correct before any
        // swipe.
        getInfoData(mListData.get(pos).getId());
        mInflater = getLayoutInflater();
        mWebViews = new ArrayList<>();
        // The loop variable is unused; it only makes the WebView count match the item count.
        for (ColumnListBean b : mListData) {
            mWebViews.add((WebView) mInflater.inflate(R.layout.layout_web_view, null));
        }
        mDetailsLoadingIv.setImageResource(R.drawable.loading_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) mDetailsLoadingIv.getDrawable();
        animationDrawable.start();
        myPagerAdapter = new MyPagerAdapter();
        mDetailsViewPager.setAdapter(myPagerAdapter);
        mDetailsViewPager.setCurrentItem(pos);
        // Keeps at most one page on each side alive, which is why the font size dialog updates
        // only pos - 1, pos and pos + 1.
        mDetailsViewPager.setOffscreenPageLimit(1);
        onDocClick(mListData.get(pos).getId());
        mListData.get(pos).setWhetherread(true);
        mListData.get(pos).isWhetherread();
        mDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // pos has to be updated first, because every call below reads the item through it.
                pos = i;
                setShareData();
                getInfoData(mListData.get(pos).getId());
                onDocClick(mListData.get(pos).getId());
                mListData.get(pos).setWhetherread(true);
                mListData.get(pos).isWhetherread();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /** The share fields of the item shown. */
    private void setShareData() {
        // Uses the item's first image, or a fixed page image when the list is null or empty.
        if (mListData.get(pos).getImages() != null && !mListData.get(pos).getImages().isEmpty()) {
            shareImageUrl = mListData.get(pos).getImages().get(0);
        } else {
            shareImageUrl = UrlUtils.getPageUrl("/images/20210810142426.png");
        }
        // Only the item id changes here; the other arguments to the share URL are fixed.
        shareUrl = UrlUtils.getShareUrl(mListData.get(pos).getId(), "0", "", "", "");
        if (mListData.get(pos).getSummary() != null) {
            // Removes HTML non-breaking-space entities, so "A&nbsp;B" becomes "AB"; a null summary
            // becomes "".
            shareSummary = mListData.get(pos).getSummary().replaceAll("&nbsp;", "");
        } else {
            shareSummary = "";
        }
    }

    @OnClick({R.id.m_font_size, R.id.m_collect, R.id.m_font_family, R.id.m_details_back, R.id.m_praise, 2131296918})
    public void onClick(View v) {
        // m_praise opens the share sheet, m_collect toggles the subscription, m_details_back
        // returns the result, and m_font_size opens the size dialog.
        switch (v.getId()) {
            case R.id.m_praise:
                new PushPopup(getContext()).showPopupWindow();
                break;
            case R.id.m_collect:
                // Disabled until the request finishes, so a second tap cannot send a second add or
                // delete; both callbacks enable it again.
                mCollect.setClickable(false);
                if (!isCol) {
                    toCollect("collections_add");
                } else {
                    toCollect("collections_delete");
                }
                break;
            case R.id.m_details_back:
                // Sends back pos and the list, whose read and collection flags this screen has
                // changed; onKeyDown builds the same result for the hardware back key.
                Intent it = new Intent();
                it.putExtra("index", pos);
                it.putExtra("list", (Serializable) mListData);
                setResult(RESULT_OK, it);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.m_font_size:
                showFontSizeDialog();
                break;
        }
    }

    /**
     * Posts an add or delete for the current item and, on STATUS "1", flips isCol, the item's
     * collection flag and the icon together. For example, with isCol false the code is
     * "collections_add", and a "1" reply sets isCol to true and shows collect_i_h.
     */
    private void toCollect(String code) {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid", mListData.get(pos).getId())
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
                            String status = jsonObject.getString("STATUS");
                            // Runs before the status check, so the button is enabled again whether
                            // or not the server accepted the change.
                            mCollect.setClickable(true);
                            if ("1".equals(status)) {
                                if (!isCol) {
                                    mListData.get(pos).setCollection(true);
                                    mCollect.setImageResource(R.drawable.collect_i_h);
                                    isCol = true;
                                    dismissLoadingDialog();
                                    showToast("订阅成功");
                                } else {
                                    mListData.get(pos).setCollection(false);
                                    mCollect.setImageResource(R.drawable.collect_i);
                                    isCol = false;
                                    dismissLoadingDialog();
                                    showToast("取消订阅成功");
                                }

                            } else if (!isCol) {
                                dismissLoadingDialog();
                                showToast("订阅失败");
                            } else {
                                dismissLoadingDialog();
                                showToast("取消订阅失败");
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
     * Logs that the item was read (logtype "1") for the current column; both callbacks are empty,
     * so a failure has no visible effect.
     */
    private void onDocClick(String id) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "insert_log")
                .addParams("docid", id)
                .addParams("logtype", "1")
                .addParams("columnid", mColumnId)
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
     * Asks for the extra details of one item. Its reply sets the collect icon and isCol from the
     * first record of the "dates" array.
     */
    private void getInfoData(String id) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "info_extra")
                .addParams("sid", id)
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
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                // A TypeToken keeps the generic element type, which Gson needs to
                                // build DetailsBean objects instead of plain maps.
                                Type type = new TypeToken<List<DetailsBean>>() {
                                }.getType();
                                List<DetailsBean> beans = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null or empty list leaves mDetailsData and isCol as they were.
                                if (beans != null && !beans.isEmpty()) {
                                    mDetailsData.clear();
                                    mDetailsData.addAll(beans);
                                    if (mDetailsData.get(0).collection) {
                                        mCollect.setImageResource(R.drawable.collect_i_h);
                                        isCol = mDetailsData.get(0).collection;
                                    } else {
                                        mCollect.setImageResource(R.drawable.collect_i);
                                        isCol = mDetailsData.get(0).collection;
                                    }
                                    // The flag is only raised to defaultPoint, never lowered, so a
                                    // true from the server stays true.
                                    if (!mDetailsData.get(0).whetherpoint) {
                                        mDetailsData.get(0).whetherpoint = defaultPoint;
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
     * js运用源呼叫Java查看
     *
     * @param source 源
     */
    @JavascriptInterface
    public void showSourceByScript(String source) {
        // Runs on the WebView's JavaScript bridge thread, not the UI thread. A source equal to the
        // stored "userID" opens the user's own homepage, and any other value opens the other-user
        // page with that source.
        if (source.equals(getShardValue("userID"))) {
            openActivity(PersonalHomepageActivity.class);
        } else {
            Bundle bd = new Bundle();
            bd.putString("source", source);
            Logger.d(source);
            openActivity(OtherPersonalHomepageActivity.class, bd);
        }
    }

    /**
     * js运用图像呼叫Java查看
     *
     * @param source 图像
     */
    @JavascriptInterface
    public void showImagesByScript(String source, int pos) {
        Logger.d(source + "=======" + pos);
        // The page sends every image URL in one "#"-separated string; "a.jpg#b.jpg" with pos 1
        // opens the viewer on b.jpg. This parameter pos hides the field of the same name.
        String[] sources = source.split("#");
        Intent i = new Intent(this, ShowWebImageActivity.class);
        i.putExtra("image_urls", sources);
        i.putExtra("image_index", pos);

        startActivity(i);
    }

    /**
     * js运用标签呼叫Java查看
     *
     * @param label 标签
     */
    @JavascriptInterface
    public void showLabelByScript(String label) {
        Bundle bd = new Bundle();
        bd.putString("keyword", label);
        bd.putString("searchtype", "2");
        openActivity(SearchListActivity.class, bd);
    }

    /**
     * js运用详情id呼叫Java查看
     *
     * @param id 详情id
     */
    @JavascriptInterface
    public void showDetailByScript(String id) {
        System.out.println("================");
        System.out.println(id);
        // Passes along the same list, index and column id this screen received, so the next screen
        // has the same context.
        Bundle bd = new Bundle();
        bd.putString("id", id);
        bd.putInt("index", pos);
        bd.putSerializable("list", (Serializable) mListData);
        bd.putString("cid", mColumnId);
        openActivity(InformationDetailsWebActivity.class, bd);
    }

    /**
     * js运用视频呼叫Java查看
     *
     * @param videoUrl 视频url
     */
    @JavascriptInterface
    public void showDetailByVideo(String videoUrl) {
        Bundle bd = new Bundle();
        // The URL from the page is passed under the key "videoId".
        bd.putString("videoId", videoUrl);
        openActivity(VideoDetailsActivity.class, bd);
    }

    @JavascriptInterface
    public void showFileByScript(String name, String url) {
        // Hands the attachment's display name and URL to the attachment screen unchanged.
        Bundle bd = new Bundle();
        bd.putString("name", name);
        bd.putString("url", url);
        openActivity(EnclosureDetailsActivity.class, bd);
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件
    @SuppressLint("JavascriptInterface")
    public void setWebViewSettings(WebView web) {
        // Applied to a page's WebView each time the adapter instantiates it, so the stored text
        // size is read again every time.
        web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        web.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the WebView's default selection and context menu
                // from showing.
                return true;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach the @JavascriptInterface methods above as push.methodName(...), with
        // this activity as the receiver.
        web.addJavascriptInterface(this, "push");
        web.setWebChromeClient(new ChromeClient());

        web.getSettings().setSupportZoom(false);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setBuiltInZoomControls(false);

        web.getSettings().setAppCacheEnabled(false);

        web.getSettings().setUseWideViewPort(false);
        // Images wait until onPageFinished lifts this block, so text can show before the pictures
        // load.
        web.getSettings().setBlockNetworkImage(true);
        web.setBackgroundColor(Color.TRANSPARENT);
        // An empty preference leaves the WebView's default size, and any value other than the
        // three named ones gives SMALLER.
        if (!TextUtils.isEmpty(getShardValue("TextSize"))) {
            if ("LARGEST".equals(getShardValue("TextSize"))) {
                web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            } else if ("LARGER".equals(getShardValue("TextSize"))) {
                web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if ("NORMAL".equals(getShardValue("TextSize"))) {
                web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
        }
        web.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载
            }

            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                web.getSettings().setBlockNetworkImage(false);
                // Hides the loading overlay once a page has finished.
                mDetailsView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself, in the same view.
                return false;
            }
        });
    }

    private void showFontSizeDialog() {
        View view2 = getLayoutInflater().inflate(R.layout.layout_dialog_font_size, null);
        // The popup takes focus (last argument true), so key and touch input go to it while it is
        // shown.
        PopupWindow mPopupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener sets alpha back to 1.0.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the PopupWindow.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(((ViewGroup) mDetailsViewPager.getParent()), Gravity.CENTER, 0, 0);

        view2.findViewById(R.id.text_size_largest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViews.get(pos).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                // Bounds checks for the neighbour pages: with 5 pages and pos 4 only pos - 1 is
                // updated, and with pos 0 only pos + 1. Pages further away pick up the saved value
                // when setWebViewSettings runs for them.
                if (pos < mWebViews.size() - 1) {
                    mWebViews.get(pos + 1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                if (pos > 0) {
                    mWebViews.get(pos - 1).getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                // Saved so that pages instantiated later, and later visits to this screen, start
                // at this size.
                saveShardValue("TextSize", "LARGEST");
                mPopupWindow.dismiss();
            }
        });
        view2.findViewById(R.id.text_size_larger).setOnClickListener(new View.OnClickListener() {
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
        view2.findViewById(R.id.text_size_normal).setOnClickListener(new View.OnClickListener() {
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
        view2.findViewById(R.id.text_size_smaller).setOnClickListener(new View.OnClickListener() {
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
        view2.findViewById(R.id.text_size_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Runs however the popup closes (size button, cancel or outside touch), so the dimming is
        // always undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Bottom share sheet. A tap on a target starts the share, disables that button and closes the
     * sheet, and the listener enables all four buttons again in every outcome.
     */
    class PushPopup extends BasePopupWindow implements View.OnClickListener {

        PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.d("分享成功");
                showToast("分享成功");
                // These buttons are activity fields set by bindEvent, so each new PushPopup takes
                // them over.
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
                    // Matches the full toString text of the client-missing exceptions to show the
                    // "not installed or too old" message instead of the general failure message.
                    if ("cn.sharesdk.wechat.utils.WechatClientNotExistException: WechatClientNotExistException".equals(throwable.toString())
                            || "java.lang.Throwable: QQClientNotExistException".equals(throwable.toString())) {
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

        public PushPopup(Context context) {
            super(context);
            setContentView(R.layout.layout_dialog_share);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        private void bindEvent() {
            // Stored in the activity fields so the share listener can enable them again after the
            // popup is gone.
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
                    // Reads the title at the current pos and the share fields setShareData built
                    // for that same item.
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
                    // The Weibo call takes shareUrl in two argument positions and the raw summary,
                    // without the &nbsp; removal.
                    ShareUtils.shareWeibo(mListData.get(pos).getTitle(), shareUrl, shareUrl, mListData.get(pos).getSummary(), shareImageUrl, platformActionListener);
                    weibo.setClickable(false);
                    dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // Leaving by back pauses and then destroys, so onResume never gives up the focus.
        if (am != null) {
            am.abandonAudioFocus(afChangeListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity finishes with the same result as the on-screen
        // back button, not through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent it = new Intent();
            it.putExtra("index", pos);
            it.putExtra("list", (Serializable) mListData);
            setResult(RESULT_OK, it);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Gives back the transient focus taken in onPause and clears am, so onDestroy does not
        // release it a second time.
        if (am != null) {
            am.abandonAudioFocus(afChangeListener);
            am = null;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Takes transient audio focus while the screen is paused, so other focus holders get a
        // temporary loss; the listener ignores focus changes.
        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    /**
     * Serves the prebuilt WebViews by position; a removed page keeps its WebView in mWebViews, and
     * the WebView is loaded again when the page is instantiated again.
     */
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
            // The same WebView object is stored in the web field and configured here.
            WebView webView = mWebViews.get(position);
            web = mWebViews.get(position);
            setWebViewSettings(webView);
            // The night skin gives the theme argument "1", any other skin gives "0"; urlMode 1
            // gives the language argument "cn", and any other value gives "".
            if (urlMode == 1) {
                if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                    webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "cn", mSearchKeyword, getShardValue("cid")));
                    Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "cn", mSearchKeyword, getShardValue("cid")));
                } else {
                    webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "cn", mSearchKeyword, getShardValue("cid")));
                    Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "cn", mSearchKeyword, getShardValue("cid")));
                }
            } else {
                if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
                    Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "", mSearchKeyword, getShardValue("cid")));
                    webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "1", "", mSearchKeyword, getShardValue("cid")));
                } else {
                    webView.loadUrl(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "", mSearchKeyword, getShardValue("cid")));
                    Logger.d(UrlUtils.getDetailsUrl(mListData.get(position).getId(), "0", "", mSearchKeyword, getShardValue("cid")));
                }
            }
            ((ViewPager) container).addView(webView);
            return webView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the WebView itself, so identity is the right test.
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no pager state across recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * One client is shared by every page, so whichever page reaches 100 first hides the single
     * progress bar, and nothing shows it again.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            mDetailsPb.setProgress(newProgress);
            if (newProgress == 100) {
                mDetailsPb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
