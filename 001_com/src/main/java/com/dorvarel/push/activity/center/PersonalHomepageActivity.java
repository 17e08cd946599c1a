/*
 * Shows the signed-in user's own home page. Header fields come from stored shared values, and the
 * article, focus and fan counts come from a homepage_data request. A tabbed, pull-to-refresh list
 * shows the user's articles, short posts, videos or live items, fetched by POST requests. The
 * selected tab is kept in pos and the next load-more page in mIndex; together they decide which
 * request a refresh, load-more, row tap or delete issues, and every request refills or appends to
 * the single list mColumnListData behind one adapter. A click on a row's child view opens a bottom
 * popup and then a confirm dialog, which deletes that row on the server and then drops it locally.
 * The screen also configures and initialises the face SDK, and releases the list's video player
 * when its row scrolls away, on pause and on back.
 */
package com.dorvarel.push.activity.center;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.InformationDetailsWebActivity;
import com.dorvarel.push.adapter.MyHomePageListAdapter;
import com.dorvarel.push.baiduai.ExampleApplication;
import com.dorvarel.push.baiduai.QualityConfig;
import com.dorvarel.push.baiduai.QualityConfigManager;
import com.dorvarel.push.baiduai.SharedPreferencesUtil;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Utils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import skin.support.design.widget.SkinMaterialTabLayout;

/**
 * Fields and helpers used here but not declared here are inherited from BaseActivity: mContext,
 * mGson, getShardValue, showToast, showLoadingDialog, dismissLoadingDialog and openActivity.
 */
public class PersonalHomepageActivity extends BaseActivity {

    @BindView(R.id.enterprise_back)
    LinearLayout enterpriseBack;
    @BindView(R.id.enterprise_update_data)
    TextView enterpriseUpdateData;
    @BindView(R.id.enterprise_tab_imgview)
    CircleImageView enterpriseTabImgview;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.enterprise_real_name)
    TextView enterpriseRealName;
    @BindView(R.id.enterprise_rz)
    TextView enterpriseRz;
    @BindView(R.id.enterprise_follow)
    TextView enterpriseFollow;
    @BindView(R.id.enterprise_introduce)
    TextView enterpriseIntroduce;
    @BindView(R.id.enterprise_tab)
    SkinMaterialTabLayout enterpriseTab;
    @BindView(R.id.enterprise_refresh)
    TwinklingRefreshLayout enterpriseRefresh;
    @BindView(R.id.enterprise_recyclerview)
    RecyclerView enterpriseRecyclerview;
    @BindView(R.id.parent)
    LinearLayout parent;

    private int delIndex;

    /**
     * Single adapter for all four tabs, built over mColumnListData; every request changes that
     * list and then calls notifyDataSetChanged.
     */
    private MyHomePageListAdapter mInformationListAdapter;
    /**
     * Rows of the current tab. First-page loads replace them, load-more appends to them, and row
     * taps and delPos index into them.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    View mEmptyView;
    private TextView mEmptyTip;
    @BindView(R.id.enterprise_fabulous)
    TextView enterpriseFabulous;
    @BindView(R.id.enterprise_focus)
    TextView enterpriseFocus;
    @BindView(R.id.enterprise_fans)
    TextView enterpriseFans;
    @BindView(R.id.enterprise_num)
    TextView enterpriseNum;
    @BindView(R.id.post_center_head)
    LinearLayout postCenterHead;
    /**
     * Position of the selected tab, 0 to 3; refresh, load-more, row taps and delete all branch on
     * it. It starts at 0, matching the tab that initView loads first.
     */
    private int pos;

    /**
     * Next page number for load-more. A first-page load asks for page 1 and resets this to 2, and
     * each non-empty load-more adds one, so pages run 2, 3, 4. An empty or failed load-more leaves
     * it unchanged, so the same page is asked for again next time.
     */
    private int mIndex = 2;
    LinearLayout del, close;
    /**
     * Adapter position of the row whose child view was clicked. It is set before the delete popup
     * opens and read when the server confirms the deletion.
     */
    private int delPos;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message_details);
        ButterKnife.bind(this);
        // Clears the translucent bar flags and lets content lay out behind the status and
        // navigation bars, which are then drawn transparent, so the header extends under the
        // status bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // onResume sets these same fields again, so values stored while another screen was on top
        // appear when this one returns.
        enterpriseName.setText(getShardValue("username"));
        // examineStatus "0" and "1" show the certification line, each with its own text; any other
        // value hides the line.
        if ("0".equals(getShardValue("examineStatus"))) {
            enterpriseRz.setText("认证:  认证信息审核中");

        } else if ("1".equals(getShardValue("examineStatus"))) {
            enterpriseRz.setText("认证: 认证通过");
        } else {
            enterpriseRz.setVisibility(View.GONE);
        }
        enterpriseFollow.setVisibility(View.GONE);
        enterpriseIntroduce.setText(getShardValue("introduce"));
        // Glide shows the head drawable while loading and when loading fails, so an empty or
        // unusable photo value still shows a default image.
        Glide.with(mContext)
                .load(getShardValue("photo"))
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .into(enterpriseTabImgview);
        // The order matters: initView creates the adapter that initEvent attaches its child-click
        // listener to, so running initEvent first would hit a null adapter.
        initView();
        initEvent();
        // onResume sends the same counts request, so on first display it is sent from both places.
        getDates("");
        initLicense();
        addActionLive();
    }

    /**
     * Replaces the contents of the application-wide liveness list with three actions, in order:
     * eyes, mouth, then head turned right. setFaceConfig hands this same list object to the SDK
     * config.
     */
    private void addActionLive() {
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        ExampleApplication.livenessList.add(LivenessTypeEnum.Mouth);
        ExampleApplication.livenessList.add(LivenessTypeEnum.HeadRight);
    }

    private void initView() {

        // The real-name label is always made visible. For examineStatus values other than "1",
        // "0", "-1" and "3", it keeps its layout text.
        enterpriseRealName.setVisibility(View.VISIBLE);
        if ("1".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("已实名认证");
        } else if ("0".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("信息审核中");
        } else if ("-1".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("信息审核失败");
        } else if ("3".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("实名认证");
        }
        // The tab listener is only added later, in initEvent, so adding the first tab below
        // triggers no load. This call fills tab 0 directly with group "1", page 1 and 30 rows.
        getColumnList("1", "1", "30");
        /*选中状态栏添加*/
        enterpriseTab.addTab(enterpriseTab.newTab().setText("文章"), 0);
        // These tab positions must match the pos branches in initEvent and showDelDialog.
        enterpriseTab.addTab(enterpriseTab.newTab().setText("微头条"), 1);
        enterpriseTab.addTab(enterpriseTab.newTab().setText("视频"), 2);
        enterpriseTab.addTab(enterpriseTab.newTab().setText("直播"), 3);
        /*初始化下拉刷新*/
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        // Pull-down header and load-more footer for the refresh layout. Each request callback must
        // call finishRefreshing or finishLoadmore to stop the matching indicator.
        enterpriseRefresh.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        enterpriseRefresh.setBottomView(bottomView);
        // Inflated without a parent. The adapter shows this view whenever mColumnListData is
        // empty, for example after a first-page load that returns an empty list.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = mEmptyView.findViewById(R.id.list_empty_text);
        /*列表RecyclerView设置*/
        enterpriseRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mInformationListAdapter = new MyHomePageListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(mEmptyView);
        enterpriseRecyclerview.setAdapter(mInformationListAdapter);
        enterpriseRecyclerview.setNestedScrollingEnabled(true);
    }

    private void initEvent() {
        enterpriseTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection loads page 1 with 30 items, as pull-to-refresh does, so that
                // load-more's page 2 of 30 follows on. Tab 3 (live) always asks for index 100
                // with size 200.
                delIndex = tab.getPosition();
                // Each branch issues the same request as the onRefresh branch for that position.
                if (tab.getPosition() == 0) {
                    getColumnList("1", "1", "30");
                } else if (tab.getPosition() == 1) {
                    // Tab 1 differs from tab 0 only by group "0".
                    getColumnList("0", "1", "30");
                } else if (tab.getPosition() == 2) {
                    // Videos come from a different request code that pages with newpage instead of
                    // index.
                    getVideoList("1", "30");
                } else if (tab.getPosition() == 3) {
                    getColumnList("0", "100", "200");

                }
                pos = tab.getPosition();
                // Resetting the counter keeps load-more on the page right after the first page
                // just requested.
                mIndex = 2;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        enterpriseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh reloads the first page for the tab in pos, replacing the list, and then
                // resets the load-more counter.
                if (pos == 0) {
                    getColumnList("1", "1", "30");
                } else if (pos == 1) {
                    getColumnList("0", "1", "30");
                } else if (pos == 2) {
                    getVideoList("1", "30");
                } else if (pos == 3) {
                    getColumnList("0", "100", "200");

                }
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more appends page mIndex for tabs 0 to 2. The counter moves only when that
                // page comes back non-empty.
                if (pos == 0) {
                    loadMoreColumnList("1", mIndex + "", "30");
                } else if (pos == 1) {
                    loadMoreColumnList("0", mIndex + "", "30");
                } else if (pos == 2) {
                    loadMoreMyVideoList(mIndex + "", "30");
                } else if (pos == 3) {
                    // Tab 3 has no paging. It re-sends its fixed request, whose response replaces
                    // the list, and stops the footer at once without waiting for that response.
                    getColumnList("0", "100", "200");
                    enterpriseRefresh.finishLoadmore();

                }

            }
        });
        enterpriseRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on video rows (tab 2) open nothing. Other tabs pass the whole list, the
                // tapped position and that row's id to the details screen.
                if (pos != 2) {
                    Bundle mBundle = new Bundle();
                    // The cast succeeds because the field holds an ArrayList.
                    mBundle.putSerializable("list", (Serializable) mColumnListData);
                    mBundle.putInt("index", position);
                    mBundle.putString("id", mColumnListData.get(position).getId());
                    openActivity(InformationDetailsWebActivity.class, mBundle);
                }
            }
        });

        enterpriseRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, its player view is compared with the player
                // JZVideo marks as current. All videos are released only if they match, so
                // scrolling away a video row that is not playing leaves playback alone. Rows
                // without a videoplayer view give null here.
                jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd == JZVideoPlayerManager.getCurrentJzvd()) {
                    JZVideoPlayerStandard.releaseAllVideos();
                }
            }
        });
        // The actual delete waits for the second confirmation in showDelDialog; this click only
        // records the row and opens the bottom popup.
        mInformationListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            delPos = position;
            new DelPopup(getContext()).showPopupWindow();
        });

        // initEvent runs after initView, so this false is the value in effect, overriding the true
        // set there.
        enterpriseRecyclerview.setNestedScrollingEnabled(false);


        //jc播放器使用
        JZVideoPlayerStandard.SAVE_PROGRESS = false; //视频进度缓存
        // These are static fields of the player class, so they apply to every player in the
        // process, not only to this list.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 删除的popwindow
     */
    class DelPopup extends BasePopupWindow implements View.OnClickListener {

        /**
         * Bottom-anchored sheet with a delete row and a cancel row. It stores both rows in the
         * activity fields del and close and routes both clicks to onClick.
         */
        public DelPopup(Context context) {
            super(context);
            setContentView(R.layout.layout_pop_del_picture);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        private void bindEvent() {

            del = findViewById(R.id.linear_delete_pic);
            findViewById(R.id.linear_delete_pic).setOnClickListener(this);
            close = findViewById(R.id.linear_cancle);
            findViewById(R.id.linear_cancle).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.linear_cancle:
                    dismiss();
                    break;
                case R.id.linear_delete_pic:
                    // The confirm dialog opens before this popup is dismissed, and delPos stays as
                    // the child click set it.
                    showDelDialog();
                    dismiss();
                    break;
            }
        }

    }

    /**
     * 删除确定弹窗
     */
    private void showDelDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_dialog_delete, null);
        // The confirm dialog is 300 dp wide and focusable (the last constructor argument), and is
        // shown centred over the parent of the root layout.
        PopupWindow mPopupWindow = new PopupWindow(inflate, Utils.dp2px(mContext, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the dialog is up. The dismiss
        // listener below restores alpha 1 and clears the dim flag, however the dialog closes.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the window on older Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);

        inflate.findViewById(R.id.updater_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        inflate.findViewById(R.id.updater_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch of getDelData's callbacks closes the loading dialog opened here.
                showLoadingDialog();
                // Tab 2 rows are videos and use video_delete; all other tabs use article_delete.
                // The id is read from mColumnListData at delPos when confirm is tapped.
                if (pos == 2) {
                    getDelData("video_delete", mColumnListData.get(delPos).getId());
                } else {
                    getDelData("article_delete", mColumnListData.get(delPos).getId());
                }
                mPopupWindow.dismiss();

            }
        });
        //popupwindow消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹窗消失，结束界面具有半透明的效果
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void getDelData(String code1, String ycid) {
        // Posts the delete code with the row id as ycid. On STATUS "1" it removes delPos from the
        // local list instead of reloading the tab, then refetches the header counts. Any other
        // status, a network error or unparsable JSON only closes the loading dialog and shows a
        // toast.
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", code1)
                .addParams("ycid", ycid)
                .addParams("connectionid", getShardValue("cid"))
                .build()//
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
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                dismissLoadingDialog();
                                showToast("删除成功");
                                // Removes by index, using the position captured when the child
                                // view was clicked.
                                mColumnListData.remove(delPos);
                                mInformationListAdapter.notifyDataSetChanged();
                                getDates("");
                            } else {
                                dismissLoadingDialog();
                                showToast("删除失败");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }
                    }
                });
    }


    /**
     * 获取我的文章列表
     */
    private void getColumnList(String group, String index1, String pagesize1) {
        // Fetches one page of article_find for a group and replaces mColumnListData with it,
        // tagging each row with a layout type from its image count. A status other than "1", a
        // network failure or unparsable JSON keeps the old rows and only stops the refresh header
        // with a toast.
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", group)
                .addParams("index", index1)
                .addParams("pagesize", pagesize1)
                .addParams("connectionid", getShardValue("cid"))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        enterpriseRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String STATUS = jsonObject.getString("STATUS");
                            if ("1".equals(STATUS)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // dates is read with getString and parsed by Gson. getString
                                // throws JSONException when the key is absent, which lands in the
                                // catch below.
                                List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);
                                // If Gson yields null, for example from a JSON null, neither the
                                // list nor the refresh header is touched.
                                if (list != null) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(list);
                                    for (ColumnListBean reporterListData : mColumnListData) {
                                        // Item type comes from the image count: null or none gives
                                        // 1, three or more gives 3, and one or two gives 2. For
                                        // example, 2 images give type 2 and 5 images give type 3.
                                        if (reporterListData.getImages() == null || reporterListData.getImages().isEmpty()) {
                                            reporterListData.setItemType(1);  // 没图片
                                        } else if (reporterListData.getImages().size() >= 3) {
                                            reporterListData.setItemType(3); // 三图
                                        } else if (reporterListData.getImages().size() >= 1) {
                                            reporterListData.setItemType(2); //  单张图
                                        }
                                    }
                                    enterpriseRefresh.finishRefreshing();
                                    mInformationListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                enterpriseRefresh.finishRefreshing();
                                showToast("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            enterpriseRefresh.finishRefreshing();
                            showToast("数据解析异常");
                        }
                    }
                });
    }


    /**
     * 获取我的文章列表  加载更多
     */
    private void loadMoreColumnList(String group, String index1, String pagesize1) {
        // Same request as getColumnList, but the page is appended and mIndex advances only when it
        // has rows. An empty page shows a no-more-data toast and stops the footer.
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", group)
                .addParams("index", index1)
                .addParams("pagesize", pagesize1)
                .addParams("connectionid", getShardValue("cid"))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        enterpriseRefresh.finishLoadmore();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String STATUS = jsonObject.getString("STATUS");
                            if ("1".equals(STATUS)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);
                                if (list != null && !list.isEmpty()) {
                                    mIndex = mIndex + 1;
                                    mColumnListData.addAll(list);
                                    // Re-tags every row in the list, not only the new page, using
                                    // the same image-count rule as getColumnList.
                                    for (ColumnListBean reporterListData : mColumnListData) {
                                        if (reporterListData.getImages() == null || reporterListData.getImages().isEmpty()) {
                                            reporterListData.setItemType(1);  // 没图片
                                        } else if (reporterListData.getImages().size() >= 3) {
                                            reporterListData.setItemType(3); // 三图
                                        } else if (reporterListData.getImages().size() >= 1) {
                                            reporterListData.setItemType(2); //  单张图
                                        }
                                    }
                                    mInformationListAdapter.notifyDataSetChanged();
                                    enterpriseRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    enterpriseRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                enterpriseRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            enterpriseRefresh.finishLoadmore();
                        }
                    }
                });
    }


    /**
     * 加载更多视频
     */
    private void loadMoreMyVideoList(String newpage2, String pagesize) {
        // Appends a video page from source_findvideo with an empty source, keyed by newpage.
        // onLoadMore passes mIndex as the page and 30 as the size.
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", "source_findvideo")
                .addParams("source", "")
                .addParams("newpage", newpage2)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        enterpriseRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String STATUS = jsonObject.getString("STATUS");
                            if ("1".equals(STATUS)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);
                                if (list != null && !list.isEmpty()) {
                                    mIndex = mIndex + 1;
                                    mColumnListData.addAll(list);
                                    // Only the newly fetched rows get type 6 here; earlier video
                                    // rows got it from getVideoList or from previous pages.
                                    for (ColumnListBean reporterListData : list) {
                                        reporterListData.setItemType(6);
                                    }

                                    mInformationListAdapter.notifyDataSetChanged();
                                    enterpriseRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    enterpriseRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                enterpriseRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            enterpriseRefresh.finishLoadmore();
                        }
                    }
                });
    }


    /**
     * 获取我的视频列表
     */
    private void getVideoList(String newpage2, String pagesize) {
        // First-page counterpart of loadMoreMyVideoList. It replaces the list, marks every row
        // with type 6 (used only for video rows in this class) and stops the refresh header. A
        // null parse result leaves both untouched.
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", "source_findvideo")
                .addParams("source", "")
                .addParams("newpage", newpage2)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        enterpriseRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String STATUS = jsonObject.getString("STATUS");
                            if ("1".equals(STATUS)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);
                                if (list != null) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(list);
                                    for (ColumnListBean reporterListData : mColumnListData) {
                                        reporterListData.setItemType(6);
                                    }
                                    enterpriseRefresh.finishRefreshing();
                                    mInformationListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                enterpriseRefresh.finishRefreshing();
                                showToast("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            enterpriseRefresh.finishRefreshing();
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    /**
     * Written only from the SDK init callbacks, each posted to the UI thread.
     */
    private boolean mIsInitSuccess;

    private void initLicense() {
        // If no quality configuration can be loaded, SDK initialisation is skipped entirely and a
        // toast reports a config parse error.
        if (!setFaceConfig()) {
            showToast("初始化失败" + " = json配置文件解析出错");
            return;
        }
        // 应用上下文
        // 申请License取得的APPID
        // assets目录下License文件名
        FaceSDKManager.getInstance().initialize(mContext, "your-license-id",
                "idl-license.faceexample-face-android-1", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        // The result is posted to the UI thread, so the flag and the log are
                        // written on the main thread whichever thread the SDK calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("初始化成功");
                                mIsInitSuccess = true;
                            }
                        });
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("初始化失败" + " = " + errCode + " " + errMsg);
                                mIsInitSuccess = false;

                            }
                        });
                    }
                });
    }

    /**
     * 设置SDK配置
     */
    private boolean setFaceConfig() {
        // Takes the SDK's current FaceConfig, overwrites its thresholds and hands it back through
        // setFaceConfig. It returns false only when no QualityConfig is available for the chosen
        // level.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 质量等级参数保存在本地
        int qualityValue = (int) new SharedPreferencesUtil(mContext).getSharedPreference(
                "quality_save", -1);
        // -1 is the default when nothing is stored under quality_save; in that case the
        // application-wide qualityLevel is used instead.
        if (qualityValue == -1) {
            qualityValue = ExampleApplication.qualityLevel;
        }
        // 按质量等级读取配置
        QualityConfigManager manager = QualityConfigManager.getInstance();
        manager.readQualityFile(mContext.getApplicationContext(), qualityValue);
        QualityConfig qualityConfig = manager.getConfig();
        // A null config here is the only case in which initLicense skips initialisation.
        if (qualityConfig == null) {
            return false;
        }
        config.setBlurnessValue(qualityConfig.getBlur());
        // 光照
        config.setBrightnessValue(qualityConfig.getMinIllum());
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        // 遮挡
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        // 人脸姿态
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());
        // 可检测的最小人脸尺寸
        config.setMinFaceSize(200);
        // 可检测到人脸的阈值
        config.setNotFaceValue(0.6f);
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);
        config.setCacheImageNum(3);
        // Passes the application's shared liveness list, together with its random and sound flags.
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setSound(ExampleApplication.isOpenSound);
        // 图片缩放系数
        config.setScale(1.0f);
        // 抠图的高度和宽度
        config.setCropHeight(640);
        config.setCropWidth(480);
        // 抠图的缩放系数
        config.setEnlargeRatio(1.5f);
        config.setSecType(0);
        // 静默活体时间间隔设置
        config.setTimeDetectModule(15000);
        // 人脸检测远近阈值调整
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);
        // The values above take effect only once the object is handed back here.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }


    @OnClick({R.id.enterprise_back, R.id.enterprise_update_data, R.id.enterprise_real_name, R.id.enterprise_fans, R.id.enterprise_focus, R.id.enterprise_fabulous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // overridePendingTransition, called right after finish, sets the animation used while
            // this screen closes.
            case R.id.enterprise_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.enterprise_update_data:
                openActivity(ChangeDataActivity.class);
                break;
            case R.id.enterprise_real_name:
                // examineStatus "3" opens IDCardActivity; every other value opens
                // RealNameActivity.
                if ("3".equals(getShardValue("examineStatus"))) {
                    openActivity(IDCardActivity.class);
                } else {
                    openActivity(RealNameActivity.class);
                }
                break;
            case R.id.enterprise_focus:
                // The focus and fans screens both receive focus "1" and an empty source.
                Bundle mBundle = new Bundle();
                mBundle.putString("focus", "1");
                mBundle.putString("source", "");
                openActivity(MyFocusActivity.class, mBundle);
                break;
            case R.id.enterprise_fans:
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("focus", "1");
                mBundle1.putString("source", "");
                openActivity(MyFansActivity.class, mBundle1);
                break;
            case R.id.enterprise_fabulous:

                break;
        }
    }

    /**
     * Fetches the header counts for userid (every caller here passes an empty string) and writes
     * each count, followed by its label, to the article, focus and fans views. Every path closes
     * the loading dialog.
     */
    private void getDates(String userid) {
        OkHttpUtils.post()//
                .url(UrlUtils.getURL())
                .addParams("code", "homepage_data")
                .addParams("userid", userid)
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
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                // getJSONObject throws if dates is missing or is not an object;
                                // the catch then shows a parse-error toast.
                                JSONObject dates = jsonObject.getJSONObject("dates");
                                dismissLoadingDialog();
                                enterpriseNum.setText(dates.getString("docCount") + "文章");
                                enterpriseFocus.setText(dates.getString("focusCount") + "关注");
                                enterpriseFans.setText(dates.getString("fansCount") + "粉丝");
                            } else {
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press itself, the activity stays open; otherwise
        // normal back handling finishes it.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing list video whenever the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Player view found on the most recently detached row, used only for the comparison in
     * onChildViewDetachedFromWindow.
     */
    JZVideoPlayerStandard jzvd;

    @Override
    protected void onResume() {
        super.onResume();
        enterpriseName.setText(getShardValue("username"));
        enterpriseIntroduce.setText(getShardValue("introduce"));
        Glide.with(mContext)
                .load(getShardValue("photo"))
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .into(enterpriseTabImgview);
        // Counts are refetched on every return to this screen, so they reflect changes made
        // elsewhere.
        getDates("");
        // Unlike onCreate, the "-1" and "3" cases here also set the real-name label and hide the
        // certification line. The "0" and "1" cases change its text but do not make it visible
        // again.
        if ("0".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("信息审核中");

            enterpriseRz.setText("认证:  认证信息审核中");

        } else if ("1".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("已实名认证");
            enterpriseRz.setText("认证: 认证通过");

        } else if ("-1".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("信息审核失败");
            enterpriseRz.setVisibility(View.GONE);
        } else if ("3".equals(getShardValue("examineStatus"))) {
            enterpriseRealName.setText("实名认证");
            enterpriseRz.setVisibility(View.GONE);
        }

    }
}
