/*
 * Shows one content column as a list. It first fetches the column's sub-columns and turns them
 * into scrollable tabs, and picking a tab starts a pull-to-refresh that loads page 1 of that
 * sub-column's articles plus any banner pictures. The tab listener writes mColumnId and mType,
 * which the refresh and load-more callbacks then read, so list requests go to the tab last chosen.
 * mColumnListData is the single list the adapter renders: refresh replaces its contents, load-more
 * appends to it, and mIndex tracks the next page. Tapping an article or a banner page opens the
 * details screen with the whole list and the tapped index.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribePagerFragment extends BaseFragment {


    /**
     * Id of the selected sub-column, set by the tab listener and sent as "columnid" by list
     * requests; it stays null until a tab is selected.
     */
    private String mColumnId;

    private int mColumnPos;
    /**
     * Starts as the type from the arguments bundle, then is overwritten with the selected
     * sub-column's type on each tab selection.
     */
    private String mType;

    @BindView(R.id.information_list_second_tab)
    TabLayout informationListSecondTab;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;


    /**
     * Sub-columns behind the tabs, kept index-aligned with tab positions so that a tab's position
     * picks its bean.
     */
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();

    /**
     * Bundle keys written by newInStance and read back in finishCreateView; the value under GUMENT
     * decides the layout, and "2" gives a two-column grid.
     */
    public static final String ARGUMENT = "argument";
    public static final String TYPE = "type";
    public static final String GUMENT = "gument";
    private String id;

    /**
     * Banner inside headView; it is created in initView, so initEvent can set its delegate only
     * afterwards.
     */
    private BGABanner mBgaBanner;

    /**
     * Image URLs and titles handed to the banner; getColumnList fills them together with
     * mBannerData so that index i in each refers to the same item, which the banner click relies
     * on.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    private List<String> mBannerTitle = new ArrayList<>();
    private List<ColumnListBean> mBannerData = new ArrayList<>();
    /**
     * Rows shown by mInformationListAdapter; this is the list passed to its constructor, so it is
     * cleared and refilled in place and each change is followed by notifyDataSetChanged.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    private InformationListAdapter mInformationListAdapter;
    /**
     * Header holding the banner; it is added to the adapter only when pictures come back and
     * removed when none do.
     */
    private View headView;

    private boolean isRefresh;

    private int pos;
    private String islist;
    private boolean isList = true;

    /**
     * Next page to request on load-more. Page 1 comes from a refresh, so this restarts at 2
     * whenever a refresh runs and grows by one only when a load-more returns rows. Example: after
     * a refresh a load-more asks for "2" and becomes 3 on rows, but stays 2 on an empty page.
     */
    private int mIndex = 2;

    private String mColumnName;
    private TextView mEmptyTip;
    private String mTitle;

    /**
     * Builds the fragment with its sub-column id, type and layout flag stored in the arguments
     * bundle, which the framework keeps when it recreates the fragment.
     */
    public static SubscribePagerFragment newInStance(String id,String type,String gument){

        SubscribePagerFragment fragment=new SubscribePagerFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ARGUMENT,id);
        bundle.putString(TYPE,type);
        bundle.putString(GUMENT,gument);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // Arguments are read before the views are set up. initView must run before initEvent,
        // which attaches listeners to views and to the banner that initView creates. The
        // sub-column request goes last so that its tabs reach a tab listener that is already
        // attached.
        Bundle bundle=getArguments();
        id=bundle.getString(ARGUMENT);
        mType=bundle.getString(TYPE);
        islist=bundle.getString(GUMENT);
        initView();

        initEvent();
        getColumnSecondData(id,mType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_simple_card;
    }

    /**
     * Sets up the refresh header and footer and the list adapter with its empty view, and inflates
     * the banner header without attaching it yet.
     */
    private void initView() {

        //设置TabLayout的模式
        informationListSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        //下拉头布局
        SinaRefreshView sinaRefreshView=new SinaRefreshView(mContext);
        // The header shows an arrow plus the pull, refreshing and release labels in the secondary
        // text color.
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(sinaRefreshView);

        //上拉加载
        LoadingView loadingView=new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);

        //设置RecyclerView布局，适配器
        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        // Inflated with no parent; mEmptyTip is kept so that request failures can write their
        // message into the view the adapter shows when the list is empty.
        View itemView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) itemView.findViewById(R.id.list_empty_text);
        mInformationListAdapter.setEmptyView(itemView);
        informationRecyclerView.setAdapter(mInformationListAdapter);

        // Inflated against the RecyclerView's parent with attach set to false, so layout params
        // are resolved but the header is not added until pictures arrive.
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview, (ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = (BGABanner) headView.findViewById(R.id.column_list_banner);

        informationRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Wires tab switching to refresh, the refresh layout to the page requests, and clicks on list
     * items and banner pages to the details screen.
     */
    private void initEvent() {

        //二级栏目切换
        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads mSecondColumnData by tab position, so the beans must be in that list
                // before their tabs exist; getColumnSecondData adds them first for this reason.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                mType = mSecondColumnData.get(tab.getPosition()).getType();
                informationRecyclerView.smoothScrollToPosition(0);

                // This only starts the refresh; the request itself runs in onRefresh below, which
                // reads the mColumnId and mType just set.
                informationListRefresh.startRefresh();

                mIndex = 2;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab reloads it from page 1 the same way; mIndex is reset
                // in onRefresh.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                mType = mSecondColumnData.get(tab.getPosition()).getType();
                informationRecyclerView.smoothScrollToPosition(0);
                informationListRefresh.startRefresh();
            }
        });

        //刷新控件
        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page "1" with page size "30", then resets the next
                // load-more page to 2.
                getColumnList(mColumnId, mType, "1", "30");
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests page mIndex as a string, for example "2" for the first load-more after
                // a refresh.
                loadMoreColumnList(mColumnId, mType, mIndex + "", "30");
            }
        });


        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                isRefresh = false;
                Bundle bundle = new Bundle();
                // Passes the whole current list and the tapped position; the cast succeeds because
                // the list is an ArrayList. Request code 1 is the one onActivityResult reacts to.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("index", position);
                bundle.putString("cid",mColumnId);
                bundle.putString("sk","");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        });

        // Banner pages open the same details screen with mBannerData and the page index, without
        // waiting for a result.
        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                isRefresh=false;
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mBannerData);
                bundle.putInt("index", position);
                bundle.putString("sk","");
                bundle.putString("cid",mColumnId);
                openActivity(InformationDetailsActivity.class,bundle);
            }
        });

    }

    /**
     * 获取栏目二级数据
     */
    private void getColumnSecondData(String columnId, String type) {
        // Fetches the sub-columns of columnId and, on success, clears and rebuilds the tabs.
        // Adding the first tab to the emptied TabLayout selects it, which triggers the first list
        // refresh. The request is tagged with this fragment so onDestroy can cancel it.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "list_twocustomcolumn")
                .addParams("columnid", columnId)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No refresh is running yet, so the error path only dismisses the loading dialog
                // and shows a toast.
                dismissLoadingDialog();
                showToast("连接失败，请重新登录");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only STATUS "1" counts as success; "dates" holds the sub-column array.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<ColumnBean>>() {
                        }.getType();
                        List<ColumnBean> columnBeen = mGson.fromJson(jsonObject.getString("dates"), type);
                        if (columnBeen != null) {
                            // The data is cleared and refilled before any tab is added, so
                            // onTabSelected finds the bean at each new position.
                            mSecondColumnData.clear();
                            informationListSecondTab.removeAllTabs();
                            mSecondColumnData.addAll(columnBeen);
                            for (ColumnBean columnBean : mSecondColumnData) {
                                informationListSecondTab.addTab(informationListSecondTab.newTab().setText(columnBean.getColumnname()));
                            }

                        } else {
                            // A null list or a non-success status leaves the tabs as they were and
                            // writes the failure text into the empty view.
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

    /**
     * Loads banner pictures for a channel and shows or hides the header. It carries no tag, so
     * cancelTag in onDestroy does not cover it.
     */
    private void getBannerImgData(String channelId) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "information_picture")
                .addParams("channelid", channelId)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {

                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> listBeen = mGson.fromJson(jsonObject.getString("dates"), type);
                        if (listBeen != null && !listBeen.isEmpty()) {

                            // The header-count check keeps repeated loads from adding the banner
                            // header twice.
                            if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                mInformationListAdapter.addHeaderView(headView);
                            }

                            mBannerData.clear();
                            mBannerTitle.clear();
                            mBannerUrl.clear();
                            mBannerData.addAll(listBeen);
                            for (ColumnListBean columnBean : mBannerData) {
                                if (columnBean.getImages() != null) {
                                    mBannerUrl.add(columnBean.getImages().get(0));
                                }
                                mBannerTitle.add(columnBean.getTitle());
                            }
                            mBgaBanner.setData(mBannerUrl, mBannerTitle);
                            mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                @Override
                                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                    // model is one entry of mBannerUrl; the same placeholder
                                    // drawable is shown while loading and on error.
                                    Glide.with((Context) mContext).load(model).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) itemView);
                                }
                            });

                        } else {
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

    /**
     * Loads one page of a sub-column and replaces the list with it. The "dates" object carries an
     * optional "picture" array for the banner and a required "data" array for the rows. A missing
     * "data" array throws JSONException, which ends the refresh with a parse-error toast.
     */
    private void getColumnList(String columnId, String type, String index, String pagsize) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "informationlist_customcolumn")
                .addParams("columnid", columnId)
                .addParams("type", type)
                .addParams("index", index)
                .addParams("pagesize", pagsize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                informationListRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {

                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        // optJSONArray returns null when "picture" is absent, so the header is
                        // removed below instead of an exception being thrown.
                        JSONArray pictureArray = jsonObject.getJSONObject("dates").optJSONArray("picture");
                        List<ColumnListBean> bannerData = pictureArray == null ? null : mGson.<List<ColumnListBean>>fromJson(pictureArray.toString(), type);

                        if (bannerData != null && !bannerData.isEmpty()) {

                            if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                mInformationListAdapter.addHeaderView(headView);
                            }

                            mBannerData.clear();
                            mBannerTitle.clear();
                            mBannerUrl.clear();
                            // Only beans with at least one image enter the three banner lists,
                            // which keeps them index-aligned. For example, pictures [A without
                            // images, B, C] give banner items B and C at positions 0 and 1,
                            // matching mBannerData.
                            for (ColumnListBean columnBean : bannerData) {
                                if (columnBean.getImages() != null && !columnBean.getImages().isEmpty()) {
                                    mBannerData.add(columnBean);
                                    mBannerUrl.add(columnBean.getImages().get(0));
                                    mBannerTitle.add(columnBean.getTitle());
                                }
                            }
                            mBgaBanner.setData(mBannerUrl, mBannerTitle);
                            mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                @Override
                                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                    Glide.with((Context) mContext).load(model).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) itemView);
                                }
                            });

                        } else {
                            mInformationListAdapter.removeHeaderView(headView);
                        }

                        List<ColumnListBean> columnListBeen = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), type);
                        if (columnListBeen != null) {
                            mColumnListData.clear();
                            mColumnListData.addAll(columnListBeen);
                            // Grid mode: every row gets item type 4 and the list switches to a
                            // two-column vertical staggered grid.
                            if("2".equals(islist)){
                                for (ColumnListBean bean : mColumnListData) {
                                    bean.setItemType(4);
                                }
                                informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            }
                            else {
                                // List mode picks the row layout from the image count: 3 or more
                                // images give type 3, 1 or 2 give type 2, and null or empty gives
                                // type 1.
                                for (ColumnListBean columnListBean : mColumnListData) {
                                    if (columnListBean.getImages() != null && !columnListBean.getImages().isEmpty()) {
                                        if (columnListBean.getImages().size() >= 3) {
                                            columnListBean.setItemType(3);
                                        } else if (columnListBean.getImages().size() >= 1) {
                                            columnListBean.setItemType(2);
                                        }
                                    } else {
                                        columnListBean.setItemType(1);
                                    }
                                }
                            }
                            // The refresh is finished only after the adapter has been told about
                            // the new rows.
                            mInformationListAdapter.notifyDataSetChanged();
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
     * Fetches page index and appends it to the list. mIndex advances only on a non-empty page, so
     * an empty reply ends with a no-more-data toast and the next load-more asks for the same page
     * again.
     */
    private void loadMoreColumnList(String columnId, String type, String index, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "informationlist_customcolumn")
                .addParams("columnid", columnId)
                .addParams("type", type)
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                informationListRefresh.finishLoadmore();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        // "data" is read with getJSONArray, so a missing array lands in the
                        // JSONException branch.
                        List<ColumnListBean> columnListBeen = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), type);
                        if (columnListBeen != null && !columnListBeen.isEmpty()) {

                            mIndex = mIndex + 1;
                            mColumnListData.addAll(columnListBeen);
                            // Item types are assigned again for the whole list, not just the new
                            // page, using the same rules as getColumnList; the layout manager
                            // stays as the last refresh left it.
                            if("2".equals(islist)){
                                for (ColumnListBean bean : mColumnListData) {
                                    bean.setItemType(4);
                                }
                            }
                            else {
                                for (ColumnListBean columnListBean : mColumnListData) {
                                    if (columnListBean.getImages() != null && !columnListBean.getImages().isEmpty()) {
                                        if (columnListBean.getImages().size() >= 3) {
                                            columnListBean.setItemType(3);
                                        } else if (columnListBean.getImages().size() >= 1) {
                                            columnListBean.setItemType(2);
                                        }
                                    } else {
                                        columnListBean.setItemType(1);
                                    }
                                }
                            }
                            mInformationListAdapter.notifyDataSetChanged();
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

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the details screen started with request code 1: the list is replaced with the
        // "list" extra it returns, then redrawn.
        if (requestCode == 1) {
            mColumnListData.clear();
            List<ColumnListBean> list = (List<ColumnListBean>) data.getSerializableExtra("list");
            mColumnListData.addAll(list);
            mInformationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment so callbacks do not touch views after
        // destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Left empty; loading starts from finishCreateView instead.
     */
    @Override
    protected void lazyLoad() {

    }

}
