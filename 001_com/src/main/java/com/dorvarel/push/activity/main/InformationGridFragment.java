/*
 * Shows one column's articles as a two-column staggered grid under a scrollable row of sub-column
 * tabs, with an optional banner header above the grid. finishCreateView reads the parent column
 * id, builds the views, wires the listeners, then requests the sub-columns; adding the first tab
 * selects it, and its listener stores mColumnId and starts a pull refresh. The refresh loads page
 * 1 of that sub-column, which brings both banner items and grid rows, and load-more appends
 * further pages using mIndex. Clicking a grid item opens the details screen with the whole list
 * and the position, and the list it returns replaces mColumnListData. Every request is tagged with
 * the fragment so onDestroy can cancel it.
 */
package com.dorvarel.push.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.adapter.GridListAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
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

public class InformationGridFragment extends BaseFragment {


    /**
     * Bundle key under which newInStance stores the parent column id.
     */
    public static final String ARGUMENT = "argument";
    /**
     * Parent column id read from the arguments; it is sent as columnid when fetching the
     * sub-column tabs.
     */
    String id;

    @BindView(R.id.information_list_second_tab)
    TabLayout informationListSecondTab;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;


    private GridListAdapter mInformationListAdapter;
    private List<ColumnBean> mFirstColumnData = new ArrayList<>();
    /**
     * Sub-columns in the same order as the tabs, so a tab's position indexes straight into this
     * list.
     */
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();
    /**
     * Banner image URLs, kept parallel to mBannerTitle and mBannerData: entry i of each describes
     * the same banner page.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    private List<String> mBannerTitle = new ArrayList<>();
    private List<ColumnListBean> mBannerData = new ArrayList<>();
    /**
     * Backing list handed to the adapter itself, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    /**
     * Page number the next load-more asks for; it starts at 2 because a refresh always loads page
     * 1.
     */
    private int mIndex = 2;
    private BGABanner mBgaBanner;
    /**
     * Id of the selected sub-column, set only by the tab listener; refresh, load-more and the
     * details screen all use it.
     */
    private String mColumnId;
    private String mColumnName;
    private int mColumnPos;
    /**
     * Text view inside the adapter's empty view, used to show a failure message when the tabs
     * can't be loaded.
     */
    private TextView mEmptyTip;
    /**
     * Banner header, inflated once and attached to the adapter only while there is banner data.
     */
    private View headView;
    private int pos;

    /**
     * Creates the fragment with the parent column id stored in its arguments, which
     * finishCreateView reads back.
     */
    public static InformationGridFragment newInStance(String str) {
        InformationGridFragment fragment = new InformationGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, str);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fr_simple_card;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // The arguments exist only when the fragment was built through newInStance; otherwise
        // getArguments returns null here.
        id = getArguments().getString(ARGUMENT);

        // Views must exist before initEvent, which sets a delegate on mBgaBanner.
        initView();
        // Listeners go in before the tabs are requested, so selecting the first tab after they
        // arrive already triggers a refresh.
        initEvent();
        getColumnSecondData(id);

    }

    /**
     * Left empty: loading starts in finishCreateView and again in onResume while no tabs exist.
     */
    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        informationListSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Pull-down header with an arrow, secondary text colour and labels for the pull,
        // refreshing and release states.
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");

        informationListRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);

        // Empty view the adapter shows while mColumnListData has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view,null);
        mEmptyTip = (TextView) emptyView.findViewById(R.id.list_empty_text);

        // Inflated against the recycler's parent for its layout params but not attached; the list
        // requests add or remove it as a header.
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview,(ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = (BGABanner) headView.findViewById(R.id.column_list_banner);

        //设置瀑布流
        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This two-column vertical staggered grid is the layout manager in effect, since it is set
        // last.
        informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // The adapter keeps a reference to mColumnListData, so later changes to that list show
        // after a notify call.
        mInformationListAdapter = new GridListAdapter(mContext,mColumnListData,"");
        mInformationListAdapter.openLoadAnimation();


        mInformationListAdapter.setEmptyView(emptyView);
        informationRecyclerView.setAdapter(mInformationListAdapter);
        informationRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initEvent(){

        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tabs were added in the order of mSecondColumnData, so the tab position picks the
                // matching sub-column id.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();

                // Starting the refresh calls onRefresh below, which loads page 1 for the new
                // sub-column.
                informationListRefresh.startRefresh();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                // Tapping the selected tab again reloads the same sub-column from page 1.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();

                informationListRefresh.startRefresh();
            }
        });

        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page 1 with 30 rows per page.
                getColumnList(mColumnId,"1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Sends mIndex as the page; for example, right after a refresh it sends "2", and a
                // non-empty answer raises mIndex to 3.
                loadMoreColumnList(mColumnId, mIndex + "", "30");
            }


        });

        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                Bundle bundle = new Bundle();
                // Passes the full grid list and the tapped position; request code 1 is matched in
                // onActivityResult, which takes back the list the details screen returns.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("index",position);
                bundle.putString("cid", mColumnId);
                bundle.putString("sk", "");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        });

        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(final BGABanner banner, final View itemView, final Object model, final int position) {
                // Banner clicks send mBannerData instead of the grid list, with the banner page as
                // the index, and open the details screen without waiting for a result.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mBannerData);
                bundle.putInt("index",position);
                bundle.putString("sk", "");
                bundle.putString("cid", mColumnId);
                openActivity(InformationDetailsActivity.class,bundle);
            }
        });
    }

    /**
     * Asks the server for the sub-columns of the given parent column and rebuilds the tab row from
     * the answer.
     */
    private void getColumnSecondData(String columnId){
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "twocolumn_list")
                .tag(this)
                .addParams("columnid", columnId)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        // On a network failure it dismisses the loading dialog and shows a message
                        // asking the user to reconnect.
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only STATUS "1" counts as success; a missing STATUS makes getString
                            // throw and ends in the catch below.
                            if ("1".equals(jsonObject.getString("STATUS"))){
                                Type type = new TypeToken<List<ColumnBean>>() {

                                }.getType();
                                List<ColumnBean> columnResult = mGson.fromJson(jsonObject.getString("dates"),type);
                                if (columnResult != null) {
                                    // The list is refilled before any tab is added, because adding
                                    // the first tab fires onTabSelected, which reads
                                    // mSecondColumnData by position.
                                    mSecondColumnData.clear();
                                    informationListSecondTab.removeAllTabs();
                                    mSecondColumnData.addAll(columnResult);
                                    for (ColumnBean bean : mSecondColumnData) {
                                        // Adding to an empty tab row selects that tab, so the
                                        // first sub-column is loaded without user input.
                                        informationListSecondTab.addTab(informationListSecondTab.newTab().setText(bean.getColumnname()));
                                    }
                                }else {
                                    // A null parse result leaves the old tabs in place and only
                                    // shows the failure text in the empty view.
                                    mEmptyTip.setText("获取数据失败");
                                }
                            }else {
                                mEmptyTip.setText("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mEmptyTip.setText("获取数据失败");
                        }

                    }
                });
    }

    private void getBannerImgData(String channelId){
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_picture")
                .tag(this)
                .addParams("channelid", channelId)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))){
                                Type type = new TypeToken<List<ColumnListBean>>() {

                                }.getType();
                                List<ColumnListBean> columnListResult = mGson.fromJson(jsonObject.getString("dates"),type);
                                if (columnListResult != null && !columnListResult.isEmpty()) {
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                        mInformationListAdapter.addHeaderView(headView);
                                    }
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(columnListResult);
                                    for (ColumnListBean bean : mBannerData) {
                                        if (bean.getImages() != null){
                                            mBannerUrl.add(bean.getImages().get(0));
                                        }
                                        mBannerTitle.add(bean.getTitle());
                                    }
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                        @Override
                                        public void fillBannerItem(final BGABanner banner, final ImageView itemView, final String model, final int position) {
                                            Glide.with((Context) mContext)
                                                    .load(model)
                                                    .apply(RequestOptions
                                                            .errorOf(R.drawable.place_holder_image)
                                                            .placeholder(R.drawable.place_holder_image))
                                                    .into(itemView);
                                        }
                                    });
                                }else {
                                    mInformationListAdapter.removeHeaderView(headView);
                                }
                            }else {
                                showToast("获取轮播图数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            dismissLoadingDialog();
                        }

                    }
                });
    }

    /**
     * Loads page 1 of a sub-column; one response carries both the banner items in dates.picture
     * and the grid rows in dates.data.
     */
    private void getColumnList(String columnId, String index, String pagesize){
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_list")
                .addParams("columnid", columnId)
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        // Network failure still ends the refresh animation before showing the
                        // error message.
                        informationListRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))){
                                Type type = new TypeToken<List<ColumnListBean>>() {

                                }.getType();
                                // A missing picture array throws JSONException, which skips the
                                // grid rows too and ends in the catch.
                                List<ColumnListBean> bannerResult = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("picture").toString(),type);
                                if (bannerResult != null && !bannerResult.isEmpty()) {
                                    // Checking the header count keeps repeated refreshes from
                                    // adding the same header view twice.
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                        mInformationListAdapter.addHeaderView(headView);
                                    }
                                    // The three banner lists are cleared together so they are
                                    // rebuilt with equal lengths.
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(bannerResult);
                                    for (ColumnListBean bean : mBannerData) {
                                        if (bean.getImages() != null && !bean.getImages().isEmpty()){
                                            mBannerUrl.add(bean.getImages().get(0));
                                        } else {
                                            // A null URL keeps mBannerUrl the same length as
                                            // mBannerTitle and mBannerData; Glide then shows the
                                            // error image for that page.
                                            mBannerUrl.add(null);
                                        }
                                        mBannerTitle.add(bean.getTitle());
                                    }
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    // Binds each banner page by loading its URL with Glide,
                                    // showing the placeholder image while loading and on failure.
                                    mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                        @Override
                                        public void fillBannerItem(final BGABanner banner, final ImageView itemView, final String model, final int position) {
                                            Glide.with((Context) mContext)
                                                    .load(model)
                                                    .apply(RequestOptions
                                                            .errorOf(R.drawable.place_holder_image)
                                                            .placeholder(R.drawable.place_holder_image))
                                                    .into(itemView);
                                        }
                                    });
                                }else {
                                    // No banner items in this sub-column, so the header is taken
                                    // off the grid.
                                    mInformationListAdapter.removeHeaderView(headView);
                                }

                                // Grid rows use the same list type as the banner items.
                                List<ColumnListBean> listResult = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(),type);
                                if (listResult != null) {
                                    // first page reloaded, so the next load-more starts from page 2 again
                                    mIndex = 2;
                                    // A refresh replaces the rows instead of appending, so
                                    // switching tabs never mixes sub-columns.
                                    mColumnListData.clear();
                                    mColumnListData.addAll(listResult);
                                    mInformationListAdapter.notifyDataSetChanged();
                                    informationListRefresh.finishRefreshing();
                                }

                            }else {
                                // A STATUS other than "1" keeps the current rows and just ends the
                                // refresh.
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
     * Loads one further page of the current sub-column and appends it; the banner is not touched.
     */
    private void loadMoreColumnList(String columnId, String index, String pagesize){
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_list")
                .addParams("columnid", columnId)
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e, final int id) {
                        // Failure ends the load-more animation without changing mIndex, so the
                        // same page is requested next time.
                        informationListRefresh.finishLoadmore();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {

                                }.getType();
                                List<ColumnListBean> listResult = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), type);
                                if (listResult != null && !listResult.isEmpty()) {
                                    // mIndex moves on only after a non-empty page, so an empty
                                    // answer leaves it in place and a later load-more asks for the
                                    // same page again.
                                    mIndex++;
                                    mColumnListData.addAll(listResult);
                                    mInformationListAdapter.notifyDataSetChanged();
                                    informationListRefresh.finishLoadmore();
                                }else {
                                    // An empty page means the end of the list; only a message is
                                    // shown and the rows stay as they are.
                                    showToast("没有更多数据了");
                                    informationListRefresh.finishLoadmore();
                                }
                            }else {
                                // A STATUS other than "1" keeps the rows and mIndex unchanged.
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

    @Override
    public void onResume() {
        super.onResume();
        // Refetches tabs on resume only while none have been loaded yet, so returning from the
        // details screen keeps the current tab and list.
        if (mSecondColumnData.isEmpty()) {
            getColumnSecondData(id);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 comes from the grid item click; the list sent back under "list" replaces
        // the current rows.
        if (requestCode == 1) {
            mColumnListData.clear();
            List<ColumnListBean> listResult = (List<ColumnListBean>) data.getSerializableExtra("list");
            mColumnListData.addAll(listResult);
            mInformationListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, so no callback runs after the fragment
        // is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
