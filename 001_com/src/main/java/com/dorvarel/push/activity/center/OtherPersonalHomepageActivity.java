/*
 * Shows another user's homepage: a profile header fetched for the user id passed in the "source"
 * extra, a follow toggle, and a four-tab feed of that user's items. initView builds the tabs,
 * refresh layout and adapter and starts the profile and first-tab requests, then initEvent wires
 * tab selection, pull-to-refresh, load-more and item clicks. Every feed request fills one shared
 * list, mColumnListData, which the adapter renders. pos remembers the selected tab so refresh,
 * load-more and clicks match it, and each request records mTabSeq so a reply that lands after a
 * tab change only stops the spinner.
 */
package com.dorvarel.push.activity.center;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.InformationDetailsWebActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.UserBean;
import com.dorvarel.push.config.UrlUtils;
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

import skin.support.design.widget.SkinMaterialTabLayout;

/**
 * @description： 其他用户的个人主页
 */
public class OtherPersonalHomepageActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so nothing may
     * touch them before it.
     */
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.enterprise_back)
    LinearLayout enterpriseBack;
    @BindView(R.id.enterprise_follow)
    TextView enterpriseFollow;
    @BindView(R.id.enterprise_update_data)
    TextView enterpriseUpdateData;
    @BindView(R.id.enterprise_tab)
    SkinMaterialTabLayout enterpriseTab;
    @BindView(R.id.enterprise_refresh)
    TwinklingRefreshLayout enterpriseRefresh;
    @BindView(R.id.enterprise_recyclerview)
    RecyclerView enterpriseRecyclerview;
    @BindView(R.id.enterprise_num)
    TextView enterpriseNum;
    @BindView(R.id.enterprise_focus)
    TextView enterpriseFocus;
    @BindView(R.id.enterprise_fans)
    TextView enterpriseFans;
    @BindView(R.id.enterprise_introduce)
    TextView enterpriseIntroduce;
    @BindView(R.id.enterprise_tab_imgview)
    CircleImageView enterpriseTabImgview;
    @BindView(R.id.post_center_head)
    LinearLayout postCenterHead;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.enterprise_rz)
    TextView enterpriseRz;
    @BindView(R.id.enterprise_fabulous)
    TextView enterpriseFabulous;

    /**
     * Backing list handed to the adapter once in initView; every fetch clears or appends to this
     * same list and then calls notifyDataSetChanged, so the adapter keeps seeing its contents
     * without being given a new list.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    View mEmptyView;
    private InformationListAdapter mInformationListAdapter;

    /**
     * pos is the index of the selected tab (0 to 3) and picks which request refresh and load-more
     * send; mIndex is the next page number for load-more, starting at 2 because the first page
     * sent is "1".
     */
    private int pos, mIndex = 2;
    /**
     * Counts tab selections; each request copies it into seq at send time, and a reply whose seq
     * no longer matches is dropped, so a slow reply for an earlier tab cannot overwrite the list
     * of the current one.
     */
    private int mTabSeq;

    /**
     * Whether the viewer follows this user, set from the profile reply and flipped only when
     * focus_add or focus_delete succeeds; the follow click reads it to choose which request to
     * send.
     */
    private boolean follow;
    private TextView mEmptyTip;
    private String head, source;

    private List<ColumnBean> mListData = new ArrayList<>();
    private List<UserBean> mUserData = new ArrayList<>();

    /**
     * The layout must be set and bound before the window tweaks and initView, because both use the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message_details);
        ButterKnife.bind(this);

        Window window = getWindow();
        // Clear translucent status and navigation flags
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Lay out content behind the status bar and navigation bar
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the bar colors to apply
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent status bar and navigation bar
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The update-data button from the shared layout is hidden on this screen.
        enterpriseUpdateData.setVisibility(View.GONE);
        // initView runs before initEvent so the tabs are added before the selection listener
        // exists; TabLayout selects the first tab it adds, and with no listener yet that selection
        // neither bumps mTabSeq nor fires a second first-tab request.
        initView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // source stays null when the intent carries no extras, and that null is then sent as
            // the user id in every request below.
            source = bundle.getString("source");
        }

        // Both requests are async; the first-tab load here matches tab 0 (group "1", page "1",
        // size 200), which is what the tab selected by default shows.
        getDates(source);
        getColumnList("1", source, "1", "200");

        // Tab positions 0 to 3 are the values pos and the switch statements in initEvent test, so
        // their order must stay in step with those branches.
        enterpriseTab.addTab(enterpriseTab.newTab().setText("文章"), 0);
        enterpriseTab.addTab(enterpriseTab.newTab().setText("微头条"), 1);
        enterpriseTab.addTab(enterpriseTab.newTab().setText("视频"), 2);
        enterpriseTab.addTab(enterpriseTab.newTab().setText("直播"), 3);

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        enterpriseRefresh.setHeaderView(headerView);

        LoadingView mBottomView = new LoadingView(mContext);
        enterpriseRefresh.setBottomView(mBottomView);

        // Inflated without a parent and given to the adapter as its empty view, so it shows
        // whenever mColumnListData is empty, for example after a page comes back with no items.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = mEmptyView.findViewById(R.id.list_empty_text);

        enterpriseRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds mColumnListData itself; the list must be cleared and appended in
        // place, not replaced, or the adapter would keep showing the old list.
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(mEmptyView);

        enterpriseRecyclerview.setAdapter(mInformationListAdapter);
        enterpriseRecyclerview.setNestedScrollingEnabled(true);
    }

    /**
     * Attaches the listeners that reissue requests based on the selected tab; the same four
     * branches appear in onTabSelected and onRefresh, so a change to one tab's request must be
     * made in both.
     */
    private void initEvent() {
        /**
         * 切换标签时加载对应列表
         */
        enterpriseTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Bumped before the new request is sent, so any reply still pending for the
                // previous tab now carries an older seq and is ignored when it arrives.
                mTabSeq++;
                if (tab.getPosition() == 0) {
                    getColumnList("1", source, "1", "200");
                } else if (tab.getPosition() == 1) {
                    getColumnList("0", source, "1", "200");
                } else if (tab.getPosition() == 2) {
                    getVideoList(source, "1", "100");
                } else if (tab.getPosition() == 3) {
                    getVideoList(source, "111", "0");
                }
                // pos is set after the request is sent; the request methods do not read it, so the
                // order does not change what is fetched.
                pos = tab.getPosition();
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
                // Refresh reloads page 1 of the current tab with the same arguments as selecting
                // it, replacing the list content.
                if (pos == 0) {
                    getColumnList("1", source, "1", "200");
                } else if (pos == 1) {
                    getColumnList("0", source, "1", "200");
                } else if (pos == 2) {
                    getVideoList(source, "1", "100");
                } else if (pos == 3) {
                    getVideoList(source, "111", "0");
                }
                // Reset right away, before the reply arrives, so the next load-more after a
                // refresh asks for page 2 again.
                mIndex = 2;
            }

            // Load-more appends the next page for the current tab. For tabs 0 to 2, the page size
            // matches the first page and mIndex is the page number. It moves forward only when a page comes back non-empty,
            // so an empty or failed page is asked for again on the next pull.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (pos == 0) {
                    loadMoreColumnList("1", source, mIndex + "", "200");
                } else if (pos == 1) {
                    loadMoreColumnList("0", source, mIndex + "", "200");
                } else if (pos == 2) {
                    loadMoreMyVideoList(source, mIndex + "", "100");
                } else if (pos == 3) {
                    // Tab 3 sends the fixed values "100" and "30" rather than mIndex, so every
                    // pull on that tab sends the same page, while a non-empty reply still advances
                    // mIndex.
                    loadMoreMyVideoList(source, "100", "30");
                }
            }
        });

        /**
         * Click an item to open the details page
         */
        enterpriseRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On tab 2 item clicks do nothing; on the other tabs the click opens the details
                // page.
                if (pos != 2) {
                    Bundle bundle = new Bundle();
                    // The whole current list goes along with the tapped position and that item's
                    // id, so the details page gets the list and where the tapped item sits in it;
                    // the cast works because mColumnListData is an ArrayList.
                    bundle.putSerializable("list", (Serializable) mColumnListData);
                    bundle.putInt("index", position);
                    // position indexes mColumnListData directly, which holds only while the
                    // adapter has no header rows shifting positions.
                    bundle.putString("id", mColumnListData.get(position).getId());
                    openActivity(InformationDetailsWebActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Sends the same source_find request as getColumnList but appends the reply instead of
     * replacing the list, and ends the footer spinner with finishLoadmore on every path so it
     * never stays visible.
     */
    private void loadMoreColumnList(String group, String source, String index, String pagesize) {
        // seq is captured when the request is sent, not when the reply arrives, so a tab switch
        // while the request is in flight is detected.
        final int seq = mTabSeq;
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "source_find").
                addParams("group", group).addParams("source", source).addParams("index", index).addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                enterpriseRefresh.finishLoadmore();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> list = mGson.fromJson(object.getString("dates"), type);
                        // A stale reply is dropped without advancing mIndex, so the current tab's
                        // next load-more is unaffected.
                        if (seq != mTabSeq) {
                            enterpriseRefresh.finishLoadmore();
                        } else if (list != null && !list.isEmpty()) {
                            // The page counter moves forward only here, when a page actually added
                            // items; with mIndex at 2, a non-empty reply makes the next pull ask
                            // for page 3.
                            mIndex++;
                            mColumnListData.addAll(list);

                            // 1: text only, 2: one image, 3: three or more images
                            for (ColumnListBean bean : mColumnListData) {
                                // Every item, old and new, is reclassified; old items keep the
                                // same type because it depends only on their images. An item with
                                // 2 images fails the >= 3 test and passes >= 1, so it gets type 2;
                                // with 5 images it gets 3; with none or a null list it gets 1.
                                if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() >= 3) {
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1) {
                                        bean.setItemType(2);
                                    }
                                }
                            }

                            // A full notifyDataSetChanged redraws the whole list, not just the
                            // appended rows.
                            mInformationListAdapter.notifyDataSetChanged();
                            enterpriseRefresh.finishLoadmore();
                        } else {
                            // An empty or null page is reported as the end of the data, and mIndex
                            // is left as it is.
                            showToast("没有更多数据了");
                            enterpriseRefresh.finishLoadmore();
                        }
                    } else {
                        // A STATUS other than "1" counts as failure; a reply with no STATUS key
                        // throws JSONException from getString and goes to the catch below.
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
    private void loadMoreMyVideoList(String userid, String newpage, String pagesize) {
        // Video counterpart of loadMoreColumnList: sends source_findvideo with newpage as the page
        // field, and appends the reply to the shared list.
        final int seq = mTabSeq;
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "source_findvideo").
                addParams("source", userid).addParams("newpage", newpage).addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                enterpriseRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> list = mGson.fromJson(object.getString("dates"), type);
                        if (seq != mTabSeq) {
                            enterpriseRefresh.finishLoadmore();
                        } else if (list != null && !list.isEmpty()) {
                            mIndex++;
                            mColumnListData.addAll(list);
                            // 6: video item
                            for (ColumnListBean bean : list) {
                                // Only the new items are typed here; items already in the list got
                                // type 6 when getVideoList loaded them.
                                bean.setItemType(6);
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
     * 获取视频列表
     */
    private void getVideoList(String userid, String newpage, String pagesize) {
        // Loads the first page of videos for tabs 2 and 3, replacing the list; it ends the header
        // spinner with finishRefreshing, which it also calls on a tab switch when no
        // pull-to-refresh is running.
        final int seq = mTabSeq;
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "source_findvideo").
                addParams("source", userid).addParams("newpage", newpage).addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                enterpriseRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> list = mGson.fromJson(object.getString("dates"), type);
                        // A reply for a tab that is no longer selected only stops the spinner and
                        // leaves the list alone.
                        if (seq != mTabSeq) {
                            enterpriseRefresh.finishRefreshing();
                        } else if (list != null) {
                            // Unlike load-more, an empty but non-null reply still clears the list,
                            // so the empty view shows for a user with no videos.
                            mColumnListData.clear();
                            mColumnListData.addAll(list);
                            // 6: video item
                            for (ColumnListBean bean : mColumnListData) {
                                // Type 6 is set on every item, since this request returns only
                                // videos.
                                bean.setItemType(6);
                            }
                            enterpriseRefresh.finishRefreshing();
                            mInformationListAdapter.notifyDataSetChanged();
                        } else {
                            enterpriseRefresh.finishRefreshing();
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
     * 获取文章或者微头条
     */
    private void getColumnList(String group, String source, String index, String pagesize) {
        // Loads page 1 of articles (group "1") or the other post type (group "0") for tabs 0 and
        // 1, replacing the shared list; it is used for the first load, tab switches and
        // pull-to-refresh.
        final int seq = mTabSeq;
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "source_find").
                addParams("group", group).addParams("source", source).addParams("index", index).addParams("pagesize", pagesize).addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                enterpriseRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> list = mGson.fromJson(object.getString("dates"), type);
                        if (seq != mTabSeq) {
                            enterpriseRefresh.finishRefreshing();
                        } else if (list != null) {
                            // An empty non-null reply clears the list, so switching to a tab with
                            // no posts shows the empty view rather than the previous tab's items.
                            mColumnListData.clear();
                            mColumnListData.addAll(list);

                            // 1: text only, 2: one image, 3: three or more images
                            for (ColumnListBean bean : mColumnListData) {
                                // Same image-count rule as in load-more: no images gives 1, one or
                                // two give 2, three or more give 3.
                                if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() >= 3) {
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1) {
                                        bean.setItemType(2);
                                    }
                                }
                            }
                            enterpriseRefresh.finishRefreshing();
                            mInformationListAdapter.notifyDataSetChanged();
                        } else {
                            enterpriseRefresh.finishRefreshing();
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
     * 该用户相关信息
     */
    private void getDates(String userid) {
        // Fills the profile header; this request does not record mTabSeq because it does not touch
        // the list, and every path calls dismissLoadingDialog.
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "homepage_data").
                addParams("userid", userid).addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        dismissLoadingDialog();
                        JSONObject item = object.getJSONObject("dates");
                        // Without a url the default head drawable is loaded; when a url is present
                        // the same drawable is shown while it loads and if it fails.
                        if (item.has("url")) {
                            Glide.with(mContext).load(item.getString("url")).error(R.drawable.head)
                                    .placeholder(R.drawable.head).into(enterpriseTabImgview);
                        } else {
                            Glide.with(mContext).load(R.drawable.head)
                                    .placeholder(R.drawable.head).into(enterpriseTabImgview);
                        }
                        // docCount, focusCount and fansCount are required: a missing key throws
                        // JSONException, which skips the rest of the header, leaves follow
                        // unchanged and is only logged.
                        enterpriseNum.setText(item.getString("docCount") + "文章");
                        enterpriseFocus.setText(item.getString("focusCount") + "关注");
                        enterpriseFans.setText(item.getString("fansCount") + "粉丝");
                        enterpriseName.setText(source);
                        // The display name and the certification text fall back to the source id
                        // when the reply has no userName.
                        if (item.has("userName")) {
                            enterpriseRz.setText("认证: " + item.getString("userName"));
                            enterpriseName.setText(item.getString("userName"));
                        } else {
                            enterpriseRz.setText("认证: " + source);
                            enterpriseName.setText(source);
                        }
                        // The introduction keeps the layout's own text when the reply has no
                        // introduce key.
                        if (item.has("introduce"))
                            enterpriseIntroduce.setText(item.getString("introduce"));
                        // ifFollow is read after the texts are set, so if it is missing the header
                        // still shows the counts and name but the follow state stays false.
                        follow = item.getBoolean("ifFollow");
                        if (follow) {
                            enterpriseFollow.setText("已关注");
                        } else {
                            enterpriseFollow.setText("关注");
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    Logger.d(e);
                }
            }
        });
    }

    /**
     * post_center_head is bound to this handler but matches no case, so tapping it does nothing.
     */
    @OnClick({R.id.enterprise_back, R.id.enterprise_focus, R.id.enterprise_follow, R.id.enterprise_fans, R.id.post_center_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.enterprise_focus:
                // The focus and fans lists open with focus set to "2" and this user's source id.
                Bundle bundle = new Bundle();
                bundle.putString("focus", "2");
                bundle.putString("source", source);
                openActivity(MyFocusActivity.class,bundle);
                break;
            case R.id.enterprise_fans:
                bundle = new Bundle();
                bundle.putString("focus", "2");
                bundle.putString("source", source);
                openActivity(MyFansActivity.class,bundle);
                break;
            case R.id.enterprise_follow:
                // The button is made unclickable before the request and every callback of
                // getFocusDel and getFocusAdd makes it clickable again, so a second tap cannot
                // send a duplicate request while one is pending.
                if (follow) {
                    enterpriseFollow.setClickable(false);
                    showLoadingDialog();
                    getFocusDel();
                } else {
                    showLoadingDialog();
                    getFocusAdd();
                    enterpriseFollow.setClickable(false);
                }
                break;
        }
    }

    /**
     * Follows this user; on success it sets follow to true and relabels the button, and on any
     * failure it leaves follow as it was, so the next tap retries the same action.
     */
    private void getFocusAdd() {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "focus_add").
                addParams("focus_userid", source).addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // The button is re-enabled in all three outcomes (network error, non-"1" STATUS
                // and parse error) so it never stays locked after a failed attempt.
                enterpriseFollow.setClickable(true);
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        dismissLoadingDialog();
                        follow = true;
                        enterpriseFollow.setText("已关注");
                        enterpriseFollow.setClickable(true);
                    } else {
                        dismissLoadingDialog();
                        showToast("关注失败");
                        enterpriseFollow.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    showToast("数据解析异常");
                    enterpriseFollow.setClickable(true);
                }
            }
        });
    }


    /**
     * 删除关注
     */
    private void getFocusDel() {
        // Unfollows this user, mirroring getFocusAdd: follow becomes false only when STATUS is
        // "1", and the button is re-enabled and the loading dialog dismissed on every path.
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "focus_delete").
                addParams("focus_userid", source).addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                enterpriseFollow.setClickable(true);
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String STATUS = object.getString("STATUS");
                    if ("1".equals(STATUS)) {
                        dismissLoadingDialog();
                        // follow is cleared only here, after the server has confirmed, so the
                        // button label and the flag never disagree after a failed request.
                        follow = false;
                        enterpriseFollow.setText("关注");
                        enterpriseFollow.setClickable(true);
                    } else {
                        dismissLoadingDialog();
                        showToast("取消关注失败");
                        enterpriseFollow.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    showToast("数据解析异常");
                    enterpriseFollow.setClickable(true);
                }
            }
        });
    }

}
