/*
 * Shows a column's information list: on creation it reads a column id and a list-mode string from
 * its arguments, fetches the sub-columns and builds one tab per sub-column. Selecting a tab stores
 * that sub-column's id in mColumnId and starts a pull refresh. The refresh listener fetches page
 * 1, which replaces both the banner header and the list, and load-more appends the page numbered
 * by mIndex. mColumnListData and mBannerData back the adapter and the banner, and each is passed
 * whole to the details screen. When the details screen returns with request code 1, the list is
 * replaced by the one it hands back.
 */
package com.dorvarel.push.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.dorvarel.push.adapter.InformationListAdapter;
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

public class CusFragment extends BaseFragment {

    /**
     * Bundle key for the column id that newInStance stores and finishCreateView reads back.
     */
    public static final String ARGUMENT = "argument";
    /**
     * Bundle key for the list-mode string; the value "2" switches the list to grid items of type
     * 4.
     */
    public static final String GUMENT = "gument";

    /**
     * Holds one tab per entry of mSecondColumnData, in the same order, so a tab's position indexes
     * that list.
     */
    @BindView(R.id.information_list_second_tab)
    TabLayout informationListSecondTab;
    /**
     * Bound from the fragment layout; the banner that this class fills and listens to is
     * mBgaBanner, found in headView.
     */
    @BindView(R.id.column_list_banner)
    BGABanner columnListBanner;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    /**
     * Its refresh and load-more callbacks, set in initEvent, start the list requests, and every
     * response path ends the matching animation.
     */
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;

    private String mTitle;
    private String mColumnId;
    private int mColumnPos;

    private boolean isRefresh;

    /**
     * Banner inside headView, filled by the banner branches of getColumnList and getBannerImgData;
     * a click opens details over mBannerData.
     */
    private BGABanner mBgaBanner;

    /**
     * Sub-columns in tab order; it is cleared and refilled together with the tabs so the positions
     * stay aligned.
     */
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();

    /**
     * Gets the first image URL only of items that have images, so it can be shorter than
     * mBannerTitle, which gets a title for every item.
     */
    private List<String> mBannerUrl = new ArrayList<>();

    private List<String> mBannerTitle = new ArrayList<>();

    /**
     * Text inside the adapter's empty view; it is set when the sub-column request gives no usable
     * data.
     */
    private TextView mEmptyTip;

    /**
     * Current banner items, sent whole to the details screen with the clicked banner position.
     */
    private List<ColumnListBean> mBannerData = new ArrayList<>();
    /**
     * Same list instance the adapter was built with, so clear/addAll followed by
     * notifyDataSetChanged updates what is shown.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();

    private InformationListAdapter mInformationListAdapter;

    /**
     * Column id from the arguments, used once for the sub-column request.
     */
    private String id;
    /**
     * List-mode string from the arguments; only the value "2" is tested.
     */
    private String islist;

    /**
     * Banner header, inflated once; it is added to the adapter when banner data arrives and
     * removed when the banner list is empty.
     */
    private View headView;

    private boolean isList = true;

    private int pos;

    private String mColumnName;

    /**
     * Stores both strings under ARGUMENT and GUMENT; finishCreateView reads getArguments() without
     * a null check, so the fragment needs these arguments set.
     */
    public static CusFragment newInStance(String id, String islist) {
        CusFragment fm = new CusFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, id);
        bundle.putString(GUMENT, islist);
        fm.setArguments(bundle);
        return fm;
    }

    /**
     * Left empty; loading starts in finishCreateView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        id = bundle.getString(ARGUMENT);
        islist = bundle.getString(GUMENT);
        initView();
        initEvent();
        getColumnSecondData(id);
    }

    /**
     * Next page number for load-more; page 1 comes from refresh. Example: a refresh sets it to 2,
     * a load-more then requests "2", and a non-empty reply moves it to 3.
     */
    private int mIndex = 2;

    private void initView() {
        informationListSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        //刷新加载函数
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(headerView);

        // Footer shown while a load-more request runs.
        LoadingView loadingView = new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);

        // Inflated with no parent; the adapter shows it while mColumnListData is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);

        // Inflated against the recycler's parent with attachToRoot false, so layout params are
        // resolved but the view is not attached; the adapter adds it later.
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview, (ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = headView.findViewById(R.id.column_list_banner);

        // Starts as a vertical list; getColumnList replaces this with a two-column staggered grid
        // when the list mode is "2".
        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(emptyView);
        informationRecyclerView.setAdapter(mInformationListAdapter);
        informationRecyclerView.setNestedScrollingEnabled(false);
    }

    /*
     * TabLayout 内部字体显示
     * */

    public static void setChildTextViewsColor(ViewGroup parent, ColorStateList color) {
        // Counts the children once, then recurses into each nested ViewGroup, so a TextView at any
        // depth gets the colour; other leaf views are left as they are.
        int N = parent.getChildCount();
        for (int i = 0; i < N; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {  //是否为ViewGroup
                setChildTextViewsColor((ViewGroup) child, color);
            } else if (child instanceof TextView) {      //遍历TextView
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Wires tab, refresh, item and banner listeners; the tab and refresh handlers share mColumnId
     * and mIndex.
     */
    private void initEvent() {
        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The id must be set before startRefresh, because onRefresh reads mColumnId to
                // build the request.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                // Jumps to the top so the refreshed first page is shown from its first item.
                informationRecyclerView.scrollToPosition(0);
                informationListRefresh.startRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab refreshes again without scrolling back to the top.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                informationListRefresh.startRefresh();
            }
        });

        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mColumnId stays null until a tab is selected; the footer animation is closed at
                // once since no request will end it.
                if (mColumnId == null) {
                    informationListRefresh.finishLoadmore();
                    return;
                }
                // Page size is always 30; the page number is mIndex, which advances only when a
                // page comes back non-empty.
                loadMoreColumnList(mColumnId, "" + mIndex, "30");
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Same guard for pull refresh before any tab has been selected.
                if (mColumnId == null) {
                    informationListRefresh.finishRefreshing();
                    return;
                }
                // A refresh always asks for page 1; a successful reply resets mIndex to 2.
                getColumnList(mColumnId, "" + 1, "30");
            }
        });

        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The details screen gets the whole current list, the clicked position and the
                // column id.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("index", position);
                bundle.putString("cid", mColumnId);
                bundle.putString("sk", "");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is the only case onActivityResult handles, where the returned
                // "list" replaces mColumnListData.
                startActivityForResult(intent, 1);
            }
        });

        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Bundle bundle = new Bundle();
                // Banner clicks pass the banner items and the banner position; openActivity is
                // used here instead of startActivityForResult, so no list comes back.
                bundle.putSerializable("list", (Serializable) mBannerData);
                bundle.putInt("index", position);
                bundle.putString("sk", "");
                bundle.putString("cid", mColumnId);
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });
    }

    /*
     * 获取资讯下的二级栏目数据
     * */
    private void getColumnSecondData(String columnid) {

        // Posts code "twocolumn_list" with the column id and the shared "cid" value; a reply with
        // STATUS "1" and a parsable "dates" array rebuilds the tabs.
        OkHttpUtils.post().
                url(UrlUtils.getURL()).
                addParams("code", "twocolumn_list").
                addParams("columnid", columnid).
                addParams("connectionid", getShardValue("cid")).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure closes the loading dialog and shows a toast; the tabs
                        // are left as they were.
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a STATUS of exactly "1" counts as success; any other value
                            // shows the failure text in the empty view.
                            if ("1".equals(obj.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                List<ColumnBean> oneColumnData = mGson.fromJson(obj.getString("dates"), type);
                                if (oneColumnData != null) {
                                    // Data and tabs are cleared before refilling, so tab i always
                                    // matches mSecondColumnData element i.
                                    mSecondColumnData.clear();
                                    informationListSecondTab.removeAllTabs();
                                    mSecondColumnData.addAll(oneColumnData);
                                    for (ColumnBean columnBean : mSecondColumnData) {
                                        informationListSecondTab.addTab(informationListSecondTab.newTab().setText(columnBean.getColumnname()));
                                    }

                                } else {
                                    mEmptyTip.setText("获取数据失败");
                                }
                            } else {
                                mEmptyTip.setText("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mEmptyTip.setText("获取数据失败");
                        }
                    }
                });
    }

    /*
     * 获取图文线上栏目的轮播图数据
     * */
    private void getBannerImgData(String channelid) {

        // Posts code "information_picture" with a channel id and fills the banner; its header
        // handling matches the "picture" branch of getColumnList.
        OkHttpUtils.post().
                url(UrlUtils.getURL()).
                addParams("code", "information_picture").
                addParams("channelid", channelid).
                addParams("connectionid", getShardValue("cid")).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> columnBannerData = mGson.fromJson(obj.getString("dates"), type);
                                if (columnBannerData != null && !columnBannerData.isEmpty()) {
                                    // The header count check keeps repeated responses from adding
                                    // headView more than once.
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1)
                                        mInformationListAdapter.addHeaderView(headView);
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(columnBannerData);
                                    for (ColumnListBean bannerBean : mBannerData) {
                                        // Only the first image of each item is used; this branch
                                        // checks for null only, while getColumnList also skips
                                        // empty image lists.
                                        if (bannerBean.getImages() != null)
                                            mBannerUrl.add(bannerBean.getImages().get(0));
                                        mBannerTitle.add(bannerBean.getTitle());
                                    }
                                    // Data goes to the banner first; the adapter then gets each
                                    // URL as its model and loads it with Glide, showing the
                                    // placeholder image while it loads and on error.
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                            Glide.with((Context) mContext)
                                                    .load(model)
                                                    .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                                            .placeholder(R.drawable.place_holder_image))
                                                    .into(itemView);
                                        }
                                    });
                                } else {
                                    // An empty or null banner list removes the header, so no blank
                                    // banner is left above the list.
                                    mInformationListAdapter.removeHeaderView(headView);
                                }
                            } else {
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

    /*
     * 获取对应栏目的数据
     * */
    private void getColumnList(String columnid, String index, String pagesize) {

        // One "information_list" reply carries both the banner ("dates"."picture") and the page
        // items ("dates"."data"), so a refresh rebuilds both.
        OkHttpUtils.post().
                url(UrlUtils.getURL()).
                addParams("code", "information_list").
                addParams("columnid", columnid).
                addParams("index", index).
                addParams("pagesize", pagesize).
                addParams("connectionid", getShardValue("cid")).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        informationListRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // The picture array is parsed with the same list type as the page
                                // items.
                                List<ColumnListBean> columnBannerData = mGson.fromJson(obj.getJSONObject("dates").getJSONArray("picture").toString(), type);

                                if (columnBannerData != null && !columnBannerData.isEmpty()) {
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1)
                                        mInformationListAdapter.addHeaderView(headView);
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(columnBannerData);
                                    for (ColumnListBean bannerBean : mBannerData) {
                                        if (bannerBean.getImages() != null && !bannerBean.getImages().isEmpty())
                                            mBannerUrl.add(bannerBean.getImages().get(0));
                                        mBannerTitle.add(bannerBean.getTitle());
                                    }
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                            Glide.with((Context) mContext)
                                                    .load(model)
                                                    .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                                            .placeholder(R.drawable.place_holder_image))
                                                    .into(itemView);
                                        }
                                    });
                                } else {
                                    // No banner items for this column removes the header from the
                                    // adapter.
                                    mInformationListAdapter.removeHeaderView(headView);
                                }

                                // A missing "data" array throws JSONException and goes to the
                                // catch, which ends the refresh with a parse-error toast.
                                List<ColumnListBean> columnListData = mGson.fromJson(obj.getJSONObject("dates").getJSONArray("data").toString(), type);
                                if (columnListData != null) {
                                    // Back to 2 because this reply holds page 1, so the next
                                    // load-more asks for page 2.
                                    mIndex = 2;
                                    mColumnListData.clear();
                                    mColumnListData.addAll(columnListData);
                                    // Mode "2" gives every item type 4 and a grid; otherwise the
                                    // type comes from the image count: none or null gives 1, one
                                    // or two give 2, three or more give 3 (for example, 2 images
                                    // give type 2).
                                    if ("2".equals(islist)) {
                                        for (ColumnListBean columnListBean : mColumnListData) {
                                            columnListBean.setItemType(4);
                                        }
                                        // A new two-column vertical staggered grid manager is set
                                        // on each such refresh.
                                        informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                                    } else {
                                        for (ColumnListBean columnListBean : mColumnListData) {
                                            if (columnListBean.getImages() == null || columnListBean.getImages().isEmpty()) {
                                                columnListBean.setItemType(1);
                                            } else {
                                                if (columnListBean.getImages().size() >= 3) {
                                                    columnListBean.setItemType(3);
                                                } else if (columnListBean.getImages().size() >= 1) {
                                                    columnListBean.setItemType(2);
                                                }
                                            }
                                        }
                                    }
                                    mInformationListAdapter.notifyDataSetChanged();
                                    // Ends the pull animation only after the list has been
                                    // updated.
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

    /*
     * 加载更多对应栏目的数据
     * */
    private void loadMoreColumnList(String columnid, String index, String pagesize) {

        // Same request as getColumnList, but only "dates"."data" is read and its items are
        // appended to the current list.
        OkHttpUtils.post().
                url(UrlUtils.getURL()).
                addParams("code", "information_list").
                addParams("columnid", columnid).
                addParams("index", index).
                addParams("pagesize", pagesize).
                addParams("connectionid", getShardValue("cid")).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        informationListRefresh.finishLoadmore();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> columnListData = mGson.fromJson(obj.getJSONObject("dates").getJSONArray("data").toString(), type);
                                // An empty or null page leaves mIndex unchanged, so the next
                                // load-more requests the same page number again.
                                if (columnListData != null && !columnListData.isEmpty()) {
                                    // Advanced before appending, so the next load-more requests
                                    // the following page.
                                    mIndex++;
                                    mColumnListData.addAll(columnListData);
                                    if ("2".equals(islist)) {
                                        // Types are reassigned over the whole list, not just the
                                        // new items; the layout manager is not changed here, so
                                        // any grid set by refresh stays.
                                        for (ColumnListBean columnListBean : mColumnListData) {
                                            columnListBean.setItemType(4);
                                        }
                                    } else {
                                        for (ColumnListBean columnListBean : mColumnListData) {
                                            if (columnListBean.getImages() == null || columnListBean.getImages().isEmpty()) {
                                                columnListBean.setItemType(1);
                                            } else {
                                                if (columnListBean.getImages().size() >= 3) {
                                                    columnListBean.setItemType(3);
                                                } else if (columnListBean.getImages().size() >= 1) {
                                                    columnListBean.setItemType(2);
                                                }
                                            }
                                        }
                                    }
                                    mInformationListAdapter.notifyDataSetChanged();
                                    informationListRefresh.finishLoadmore();
                                } else {
                                    // Shown when the reply has no items, which is how the end of
                                    // the column is detected.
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

    @Override
    public int getLayoutResId() {
        // Layout holding the tab bar, the refresh layout and the recycler view bound above.
        return R.layout.fr_simple_card;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, from the list item click, is handled; it reads the "list" extra
        // from data, with no check for a missing result, and replaces the list in place so the
        // adapter keeps the same instance.
        switch (requestCode) {
            case 1:
                mColumnListData.clear();
                List<ColumnListBean> columnListData = (List<ColumnListBean>) data.getSerializableExtra("list");
                mColumnListData.addAll(columnListData);
                mInformationListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
