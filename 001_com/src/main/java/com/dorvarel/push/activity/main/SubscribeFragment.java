/*
 * Shows the user's subscribed columns as a scrollable row of tabs tied to a pager that holds one
 * page fragment per column, and switches those pages between a list style and a grid style. Column
 * data comes from a POST with code list_customcolumn. Each successful response clears and refills
 * mFirstColumnData and mFragments, and the nested CusAdapter reads both by index, so the two must
 * be rebuilt together and in the same order. A second flow fills the fragment's own RecyclerView
 * through informationlist_customcolumn, sets each item's view type from its image count, and
 * appends later pages on load-more. Clicks open the details, search, column-selection and
 * column-editing screens. onActivityResult uses the request code to decide whether to replace the
 * list, reload the columns or select a tab.
 */
package com.dorvarel.push.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.release.MinNewsActivity;
import com.dorvarel.push.activity.details.release.VideoReleaseActivity;
import com.dorvarel.push.activity.search.SearchKeywordActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.publish.PublishActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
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

import razerdp.basepopup.BasePopupWindow;

/**
 * 我的订阅
 */
public class SubscribeFragment extends BaseFragment {
    @BindView(R.id.news_add)
    ImageButton newsAdd;
    @BindView(R.id.search_list_edt)
    TextView searchListEdt;
    @BindView(R.id.information_list_tab)
    TabLayout informationListTab;
    @BindView(R.id.information_list_second_tab)
    TabLayout informationListSecondTab;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;
    @BindView(R.id.information_search)
    ImageButton informationSearch;
    /**
     * Pager for the list-style pages built in getColumnData; the tab row is wired to it after
     * every column load.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Second pager, used only by getOtherColumnData for the grid-style pages, so the two styles
     * keep separate adapters.
     */
    @BindView(R.id.change_viewpager)
    ViewPager changeViewpager;
    /**
     * Text inside the adapter's empty view; the column loaders set it to a failure message when
     * the response cannot be parsed as JSON.
     */
    private TextView mEmptyTip;
    private BGABanner mBgaBanner;
    private View headView;

    /**
     * Buttons of the release popup, stored on the fragment itself; PushPopup.bindEvent assigns
     * them from the popup's content view.
     */
    Button wtt;
    Button wz;
    Button sp;
    Button live;
    Button close;

    /**
     * Columns from the last successful column response. Index i here matches tab i and
     * mFragments.get(i), and CusAdapter relies on that.
     */
    private List<ColumnBean> mFirstColumnData = new ArrayList<>();
    /**
     * Indexed by the second tab row's selected position to pick the column id and type for the
     * list request.
     */
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();

    private List<String> mBannerUrl = new ArrayList<>();//Banner图片数据
    private List<String> mBannerTitle = new ArrayList<>();//Banner图片Title
    private List<ColumnListBean> mBannerData = new ArrayList<>();//Banner完整数据
    private List<ColumnListBean> mColumnListData = new ArrayList<>();//资讯列表
    /**
     * Holds the list returned by the details screen in onActivityResult. The response handlers
     * declare a local of the same name, which hides this field inside them.
     */
    List<ColumnListBean> mListData;

    private InformationListAdapter mInformationListAdapter;
    private int mColumnPos;//一级栏目切换表示
    private String mColumnId;//对应获取不同列表数据的Id
    private String mType;//获取列表的类型
    /**
     * True for list style. It picks the item-type mapping in the list loaders and which icon the
     * mode toggle shows.
     */
    private boolean isList = true;
    /**
     * Starts at 2 and is advanced only after load-more appends a non-empty page.
     */
    private int mIndex = 2;
    private boolean isRe = true;
    private int pos;//跳转一级栏目的标识记录
    /**
     * Page fragments for the current column set, in the same order as mFirstColumnData.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String mColumnName;//栏目名称
    /**
     * Mode string passed to each SubscribePagerFragment. The toggle sets it to "2" for grid and
     * "1" for list, so it stays null until the first toggle.
     */
    private String is;
    private boolean isRefresh = true;

    /**
     * 传递参数 （传递类型）
     */
    public static SubscribeFragment newInstance(final String args) {
        // Stores the argument under the key "ARGS" in the arguments bundle, which Android keeps
        // when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        SubscribeFragment subscribeFragment = new SubscribeFragment();
        subscribeFragment.setArguments(bundle);
        return subscribeFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // Order matters: initEvent attaches listeners to mBgaBanner and the RecyclerView, which
        // initView creates and configures, so swapping the two calls would hit a null banner.
        initView();
        initEvent();
        getColumnData();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // Scrollable mode lets any number of subscribed columns scroll sideways instead of being
        // squeezed to fit the screen width.
        informationListTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        informationListSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Pull-to-refresh header with an arrow and three state captions, for pulling, releasing
        // and refreshing.
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(headerView);
        LoadingView footView = new LoadingView(mContext);
        informationListRefresh.setBottomView(footView);
        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over mColumnListData. Later code edits that same list in place and
        // then calls notifyDataSetChanged, instead of handing the adapter a new list.
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        // Shown by the adapter whenever the list is empty; mEmptyTip is kept so error text can be
        // written into it later.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) emptyView.findViewById(R.id.list_empty_text);
        mInformationListAdapter.setEmptyView(emptyView);
        informationRecyclerView.setAdapter(mInformationListAdapter);
        // Inflating with the parent but attachToRoot false gives the header layout params that
        // suit the RecyclerView's parent without adding it there; the banner is then looked up
        // inside it.
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview, (ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = (BGABanner) headView.findViewById(R.id.column_list_banner);
        // Turns off nested-scroll dispatch, so scrolling the list does not drive nested scrolling
        // in an enclosing scrolling parent.
        informationRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initEvent() {
        // First tab row: only records the selected position, which the column-selection screen
        // later receives as "tab".
        informationListTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting sets the same value, so mColumnPos always holds the last tab
                // touched.
                mColumnPos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mColumnPos = tab.getPosition();
            }
        });
        // Second tab row: looks up the column id and type for the chosen position, then starts a
        // refresh of the list for that column.
        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                mType = mSecondColumnData.get(tab.getPosition()).getType();
                informationListRefresh.startRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                mType = mSecondColumnData.get(tab.getPosition()).getType();
                informationListRefresh.startRefresh();
            }
        });
        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Item clicks open the details screen with the whole current list, the tapped position and
        // the current column id.
        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                isRefresh = false;
                Bundle bundle = new Bundle();
                // The cast works because mColumnListData is an ArrayList, which implements
                // Serializable. Its ColumnListBean items must be serializable as well for the
                // bundle to be written.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("index", position);
                bundle.putString("cid", mColumnId);
                bundle.putString("sk", "");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                // Request code 1 matches the onActivityResult branch that replaces the list with
                // the one the details screen returns.
                startActivityForResult(intent, 1);
            }
        });

        // Banner clicks send the banner's own data list instead of the main list. They use
        // openActivity, which takes no request code, so nothing comes back through
        // onActivityResult.
        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                isRefresh = false;
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mBannerData);
                bundle.putInt("index", position);
                bundle.putString("sk", "");
                bundle.putString("cid", mColumnId);
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 获取订阅的栏目数据
     */
    private void getColumnData() {
        // Each request is tagged with this fragment so onDestroy can cancel it. The session id is
        // read from the shared value "cid" when the call is built.
        OkHttpUtils.post().url(UrlUtils.getURL()).tag(this)
                .addParams("code", "list_customcolumn")
                .addParams("type", "1")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the tabs and pages from the previous load stay as
                        // they were; only a toast is shown.
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success requires STATUS to be the string "1". A missing STATUS or
                            // "dates" key makes getString throw JSONException, which lands in the
                            // catch below and writes the failure text into the empty view.
                            if ("1".equals(object.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                List<ColumnBean> columnData = mGson.fromJson(object
                                        .getString("dates"), type);
                                // Gson returns null when "dates" holds JSON null. An empty array
                                // passes this check and yields zero tabs and zero pages.
                                if (columnData != null) {
                                    // Clearing before adding keeps the response from being
                                    // appended to the previous column set. Doing this on every
                                    // load is also what keeps repeated loads, such as the mode
                                    // toggle, from duplicating tabs.
                                    mFirstColumnData.clear();
                                    informationListTab.removeAllTabs();
                                    mFirstColumnData.addAll(columnData);

                                    mFragments.clear();
                                    for (ColumnBean columnBean : mFirstColumnData) {
                                        // One tab per column, titled with its column name. These
                                        // tabs are temporary: setupWithViewPager below rebuilds
                                        // the row from the adapter's page titles.
                                        informationListTab.addTab(informationListTab.newTab().setText(columnBean.getColumnname()));
                                    }
                                    for (ColumnBean bean : mFirstColumnData) {
                                        // Each page receives its column's id and type plus the
                                        // current mode string, so a toggle only reaches the pages
                                        // once this rebuild has run.
                                        SubscribePagerFragment contentFragment = SubscribePagerFragment.newInStance(bean.getColumnid(), bean.getType(),
                                                is);
                                        mFragments.add(contentFragment);
                                    }

                                    // A new adapter is created on every load, so the pager drops
                                    // the pages built for the previous column set. The pages are
                                    // this fragment's children: through the activity's manager they
                                    // would land in the first "viewpager" of the activity, the news
                                    // tab's.
                                    viewpager.setAdapter(new CusAdapter(getChildFragmentManager()));
                                    // Links the tab row to the pager. TabLayout then fills the
                                    // tabs from CusAdapter.getPageTitle and keeps selection and
                                    // paging in step in both directions.
                                    informationListTab.setupWithViewPager(viewpager);
                                } else {
                                    showToast("获取数据失败");
                                }
                            } else {
                                showToast("获取栏目失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mEmptyTip.setText("获取数据失败");
                        }
                    }
                });
    }

    /**
     * 获取订阅的栏目数据（宫格样式）
     */
    private void getOtherColumnData() {
        // Grid counterpart of getColumnData. It sends the same request and takes the same success
        // path, but builds SubscribeGridFragment pages in changeViewpager.
        OkHttpUtils.post().url(UrlUtils.getURL()).tag(this)
                .addParams("code", "list_customcolumn")
                .addParams("type", "1")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                List<ColumnBean> columnData = mGson.fromJson(object
                                        .getString("dates"), type);
                                if (columnData != null) {
                                    mFirstColumnData.clear();
                                    informationListTab.removeAllTabs();
                                    mFirstColumnData.addAll(columnData);

                                    mFragments.clear();
                                    for (ColumnBean columnBean : mFirstColumnData) {
                                        informationListTab.addTab(informationListTab.newTab().setText(columnBean.getColumnname()));
                                    }
                                    for (ColumnBean bean : mFirstColumnData) {
                                        // Grid pages receive only the column id and type; the mode
                                        // string is not passed here.
                                        SubscribeGridFragment contentFragment = SubscribeGridFragment.newInStance(bean.getColumnid(), bean.getType());
                                        mFragments.add(contentFragment);
                                    }

                                    // Child fragment manager, as in getColumnData, so the grid
                                    // pages are owned by this fragment.
                                    changeViewpager.setAdapter(new CusAdapter(getChildFragmentManager()));
                                    // Moves the tab row over to the grid pager, so from here on
                                    // the tabs follow changeViewpager.
                                    informationListTab.setupWithViewPager(changeViewpager);
                                    // ViewPager raises any limit below 1 to its default of 1, so
                                    // this still keeps one neighbouring page on each side alive.
                                    viewpager.setOffscreenPageLimit(0);
                                } else {
                                    showToast("获取数据失败");
                                }
                            } else {
                                showToast("获取栏目失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mEmptyTip.setText("获取数据失败");
                        }
                    }
                });
    }

    /**
     * 获取栏目列表
     * id   type
     */
    private void getColumnList(String id, String type, String index, String pageSize) {
        // Fetches one page of items for a column and replaces the whole list. The index and
        // pageSize strings are passed to the server unchanged.
        OkHttpUtils.post().url(UrlUtils.getURL()).tag(this)
                .addParams("code", "informationlist_customcolumn")
                .addParams("columnid", id)
                .addParams("type", type)
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        informationListRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // Local list that hides the mListData field; the field is not
                                // changed by this handler.
                                List<ColumnListBean> mListData = mGson.fromJson(object
                                        .getString("dates"), type);
                                // A null "dates" skips both the update and finishRefreshing.
                                if (mListData != null) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(mListData);
                                    // In list mode the item type follows the image count. Three or
                                    // more images give 3, one or two give 2, and none or a null
                                    // list give 1. So an item with 2 images becomes type 2, and
                                    // one with 4 images becomes type 3.
                                    if (isList) {
                                        for (ColumnListBean columnFirstBean : mColumnListData) {
                                            if (columnFirstBean.getImages() != null && !columnFirstBean.getImages().isEmpty()) {
                                                if (columnFirstBean.getImages().size() >= 3) {//大图
                                                    columnFirstBean.setItemType(3);
                                                } else if (columnFirstBean.getImages().size() >= 1) {
                                                    columnFirstBean.setItemType(2);
                                                }
                                            } else {
                                                columnFirstBean.setItemType(1);
                                            }
                                        }
                                    } else {
                                        // In grid mode every item gets type 4, whatever its
                                        // images.
                                        for (ColumnListBean columnFirstBean : mColumnListData) {
                                            columnFirstBean.setItemType(4);
                                        }
                                    }
                                    // The adapter is notified only after all item types are set,
                                    // so each row is bound with its final type.
                                    mInformationListAdapter.notifyDataSetChanged();

                                    // Ends the pull-to-refresh animation on success; the error and
                                    // parse branches below end it too.
                                    informationListRefresh.finishRefreshing();
                                }
                            } else {
                                showToast("获取数据失败");
                                informationListRefresh.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            informationListRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 加载更多数据
     * id   pageId
     */
    private void loadMoreColumnList(String id, String type, String index, String pageSize) {
        // Same request shape as getColumnList, but the response is appended to the current list
        // instead of replacing it.
        OkHttpUtils.post().url(UrlUtils.getURL()).tag(this)
                .addParams("code", "informationlist_customcolumn")
                .addParams("columnid", id)
                .addParams("type", type)
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        informationListRefresh.finishLoadmore();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> mListData = mGson.fromJson(object
                                        .getString("dates"), type);
                                // An empty page is treated as the end of the data: a toast is
                                // shown, and neither the list nor mIndex changes.
                                if (mListData != null && !mListData.isEmpty()) {
                                    if (isList) {
                                        for (ColumnListBean columnFirstBean : mListData) {
                                            if (columnFirstBean.getImages() != null && !columnFirstBean.getImages().isEmpty()) {
                                                if (columnFirstBean.getImages().size() >= 3) {//大图
                                                    columnFirstBean.setItemType(3);
                                                } else if (columnFirstBean.getImages().size() >= 1) {
                                                    columnFirstBean.setItemType(2);
                                                }
                                            } else {
                                                columnFirstBean.setItemType(1);
                                            }
                                        }
                                    } else {
                                        for (ColumnListBean columnFirstBean : mListData) {
                                            columnFirstBean.setItemType(4);
                                        }
                                    }
                                    // Advanced only after a non-empty page, so a failed or empty
                                    // response leaves the page counter where it was.
                                    mIndex++;
                                    // Appended after the types are set, so existing rows keep
                                    // their positions and types and only the new rows follow the
                                    // current mode.
                                    mColumnListData.addAll(mListData);
                                    mInformationListAdapter.notifyDataSetChanged();

                                    // Every branch of this handler ends the load-more animation,
                                    // whatever the outcome.
                                    informationListRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    informationListRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                informationListRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            informationListRefresh.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * One ButterKnife handler for four views, dispatched on the view id.
     */
    @OnClick({R.id.information_search, R.id.news_add, R.id.search_list_edt, R.id.select_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens column selection for result with request code 3 and the current first-row
            // position. The chosen position comes back under "pos".
            case R.id.select_column:
                isRefresh = false;
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                // Lets the selection screen open with the column that is currently shown.
                bundle1.putInt("tab", mColumnPos);
                Intent intent3 = new Intent();
                intent3.putExtras(bundle1);
                intent3.setClass(mContext, SelectColumnActivity.class);
                startActivityForResult(intent3, 3);
                break;
            case R.id.search_list_edt:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // Search opens with the integer type 0. It is not started for result, so nothing
                // returns through onActivityResult.
                openActivity(SearchKeywordActivity.class, bundle);
                break;
            case R.id.information_search:
                //模块切换
                if (isList) {
                    is = "2";
                    // Switching to grid: the mode string is set before the reload so the rebuilt
                    // pages receive "2". The flag flips right away, while the reload finishes
                    // later.
                    getColumnData();
                    // The icon shows the style the next tap will switch to, not the current one.
                    informationSearch.setImageResource(R.drawable.strip_icon);
                    // Example: starting in list mode, a tap gives is="2", isList=false and the
                    // strip icon. A second tap gives is="1", isList=true and the block icon.
                    isList = false;
                } else {
                    is = "1";
                    getColumnData();
                    informationSearch.setImageResource(R.drawable.block_icon);
                    isList = true;
                }
                break;
            case R.id.news_add:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "1");
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ChangeColumnActivity.class);
                intent1.putExtras(bundle2);
                // Request code 2: when the column editor returns, onActivityResult reloads the
                // subscribed columns.
                startActivityForResult(intent1, 2);
                break;
        }
    }

    /**
     * Bottom popup that offers the different kinds of publishing; each option opens its screen and
     * then closes the popup.
     */
    class PushPopup extends BasePopupWindow implements View.OnClickListener {

        public PushPopup(Context context) {
            super(context);

            // Content view and gravity are set before bindEvent, because findViewById only works
            // once the content view exists.
            setContentView(R.layout.layout_release);
            setPopupGravity(Gravity.BOTTOM);

            bindEvent();
        }

        private void bindEvent() {
            // Stores the buttons in the enclosing fragment's fields, and clicks on all five route
            // to this popup's onClick.
            close = (Button) findViewById(R.id.share_close);
            wtt = (Button) findViewById(R.id.wtt);
            wz = (Button) findViewById(R.id.wz);
            sp = (Button) findViewById(R.id.sp);
            live = (Button) findViewById(R.id.live);

            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.wz).setOnClickListener(this);
            findViewById(R.id.wtt).setOnClickListener(this);
            findViewById(R.id.sp).setOnClickListener(this);
            findViewById(R.id.live).setOnClickListener(this);
        }

        /**
         * Every branch except close opens its screen before dismissing, so the popup stays on
         * screen until the launch call returns.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.wz:
                    openActivity(PublishActivity.class);
                    dismiss();
                    break;
                case R.id.wtt:
                    openActivity(MinNewsActivity.class);
                    dismiss();
                    break;
                case R.id.sp:
                    openActivity(VideoReleaseActivity.class);
                    dismiss();
                    break;
                case R.id.live:
                    openActivity(LiveActivity.class);
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBarColor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the column data as soon as the fragment is created. finishCreateView requests
        // it again after the views are set up, and each response clears and rebuilds the tabs and
        // pages.
        getColumnData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on requestCode alone. Code 1 replaces the list with the one returned by the
        // details screen, code 2 reloads the columns, and code 3 selects the chosen tab.
        if (requestCode == 1) {
            mColumnListData.clear();
            // The returned list is kept in the mListData field and copied into mColumnListData, so
            // the adapter's list is refilled in place.
            mListData = (List<ColumnListBean>) data.getSerializableExtra("list");
            mColumnListData.addAll(mListData);
            mInformationListAdapter.notifyDataSetChanged();
        }

        if (requestCode == 2) {
            getColumnData();
        }

        if (requestCode == 3) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when "pos" is missing, so such a result selects the
                // first tab.
                pos = bundle.getInt("pos");
                // getTabAt returns null for a position outside the current tabs, so a stale
                // position from the selection screen is ignored instead of throwing.
                if (informationListTab.getTabAt(pos) != null) {
                    informationListTab.getTabAt(pos).select();
                }
            }
        }
    }

    /**
     * State pager over this fragment's lists. It reads mFragments for pages and count and
     * mFirstColumnData for titles, so both lists must have the same length.
     */
    class CusAdapter extends FragmentStatePagerAdapter {

        public CusAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance rather than a new one, so a page's arguments are fixed
            // when the column list loads.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            // Count comes from mFragments; the loaders fill it with one page per entry of
            // mFirstColumnData.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are what setupWithViewPager turns into the visible tabs, so the tab labels
            // are the column names in page order.
            return mFirstColumnData.get(position).getColumnname();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request here is tagged with this fragment, so cancelTag drops any that are still
        // in flight when the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
