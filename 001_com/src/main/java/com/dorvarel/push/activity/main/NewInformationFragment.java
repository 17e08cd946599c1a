/*
 * Shows the news items of one top-level column as a two-column grid with a banner header, split
 * into second-level columns by tabs. The flow is chained through callbacks: finishCreateView
 * fetches the sub-columns and turns them into tabs, and selecting a tab stores its id in mColumnId
 * and starts a pull-to-refresh. The refresh then fetches the banner and page 1 of the list, and
 * load more appends later pages counted by mIndex. Every request is tagged with this fragment, so
 * onDestroy can cancel those still pending.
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

public class NewInformationFragment extends BaseFragment {

    /**
     * Puts the top-level column id into the arguments bundle under ARGUMENT, so it survives
     * fragment recreation. finishCreateView reads it back from there.
     */
    public static NewInformationFragment newInStance(String columnId) {
        NewInformationFragment newInformationFragment = new NewInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, columnId);
        newInformationFragment.setArguments(bundle);
        return newInformationFragment;
    }

    public static final String ARGUMENT = "argument";


    @BindView(R.id.information_list_second_tab)
    TabLayout informationListSecondTab;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;
    @BindView(R.id.column_list_banner)
    BGABanner columnListBanner;
    private GridListAdapter mInformationListAdapter;


    private int mColumnPos;
    /**
     * The lists below are filled by clear plus addAll, never reassigned. mSecondColumnData holds
     * one entry per tab, in tab order, so a tab position indexes it directly.
     */
    private List<ColumnBean> mFirstColumnData = new ArrayList<>();
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();
    /**
     * mBannerUrl and mBannerTitle are parallel lists rebuilt from mBannerData on each banner load.
     * Index i of both lists describes banner item i.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    private List<String> mBannerTitle = new ArrayList<>();
    /**
     * Holds the id of the selected sub-column, set only by the tab listener. It stays null until
     * the first tab is selected, and refresh, load more and both click handlers read it.
     */
    private String mColumnId;//二级栏目id
    private String mColumnName;
    private List<ColumnListBean> mBannerData = new ArrayList<>();
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    private TextView mEmptyTip;
    /**
     * Next page to request on load more. Refresh always fetches page 1, so this starts at 2 and
     * rises only when a load more returns a non-empty page. Refresh resets it to 2.
     */
    private int mIndex = 2;
    private int pos;
    private View headView;
    private BGABanner mBgaBanner;

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // getArguments is only non-null when the fragment was built through newInStance.
        String columnId = getArguments().getString(ARGUMENT);
        // The order matters here. initView creates mBgaBanner before initEvent sets its delegate.
        // initEvent must also register the tab listener before getColumnSecondData adds the tabs
        // whose selection starts the first load.
        initView();
        initEvent();
        getColumnSecondData(columnId);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_simple_card;
    }

    private void initView() {
        informationListSecondTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(sinaRefreshView);


        LoadingView loadingView = new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);


        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) emptyView.findViewById(R.id.list_empty_text);

        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview,
                (ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = (BGABanner) headView.findViewById(R.id.column_list_banner);

        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This two-column vertical staggered grid is the layout manager in effect, since it
        // replaces the linear one set just before.
        informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mInformationListAdapter = new GridListAdapter(mContext, mColumnListData, "");
        mInformationListAdapter.openLoadAnimation();
        // The adapter shows emptyView while the list is empty. Failures in getColumnSecondData
        // write their message into mEmptyTip, which sits inside this view.
        mInformationListAdapter.setEmptyView(emptyView);
        informationRecyclerView.setAdapter(mInformationListAdapter);

    }

    private void initEvent() {
        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position maps to the same index in mSecondColumnData because the tabs
                // are added in that list's order.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                // Starting a refresh here calls onRefresh below, which loads the banner and page 1
                // for the new column.
                informationListRefresh.startRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads it as well.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                informationListRefresh.startRefresh();
            }
        });
        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always fetches page 1, so the next load more must ask for page 2. For
                // example, after refresh, load more requests "2", and when that page is non-empty
                // mIndex becomes 3.
                mIndex = 2;
                getBannerImgData(mColumnId);
                getColumnList(mColumnId, "1", "30");
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number is sent as a string, with a fixed page size of 30 matching the
                // refresh call.
                loadMoreColumnList(mColumnId, mIndex + "", "30");
            }
        });
        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Sends the current grid items as a Serializable list, the tapped position as
                // "index", the column id as "cid" and an empty "sk". Request code 1 is matched in
                // onActivityResult.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("index", position);
                bundle.putString("cid", mColumnId);
                bundle.putString("sk", "");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Bundle bundle = new Bundle();
                // Passes the banner items rather than the grid items, and the position within the
                // banner. It starts the activity without asking for a result.
                bundle.putSerializable("list", (Serializable) mBannerData);
                bundle.putInt("index", position);
                bundle.putString("sk", "");
                bundle.putString("cid", mColumnId);
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });
    }


    /**
     * Fetches the sub-columns of the given top-level column. Success is STATUS "1" with a JSON
     * array under "dates".
     */
    private void getColumnSecondData(String columnId) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "twocolumn_list")
                .addParams("columnid", columnId)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // On a network error no tabs are added, so no refresh is ever started for
                        // this fragment.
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
                                List list = mGson.fromJson(object.getString("dates"), type);
                                if (list != null) {
                                    mSecondColumnData.clear();
                                    // Old tabs are removed before new ones are added. TabLayout
                                    // selects the first tab added to an empty layout, which fires
                                    // onTabSelected and so starts the first refresh.
                                    informationListSecondTab.removeAllTabs();
                                    mSecondColumnData.addAll(list);
                                    for (ColumnBean bean : mSecondColumnData) {
                                        informationListSecondTab.addTab(informationListSecondTab.newTab().setText(bean.getColumnname()));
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


    /**
     * Loads the banner items for a sub-column. A non-empty result shows the header with the
     * banner, and an empty one removes it.
     */
    private void getBannerImgData(final String channelId) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "information_picture")
                .addParams("channelid", channelId)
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
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List list = mGson.fromJson(object.getString("dates"), type);
                                if (list != null && !list.isEmpty()) {
                                    // The header count check keeps repeated refreshes from adding
                                    // the same header view more than once.
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                        mInformationListAdapter.addHeaderView(headView);
                                    }
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(list);
                                    for (ColumnListBean bean : mBannerData) {
                                        // An item without images gets a null URL, which shows
                                        // the placeholder, so titles and URLs stay aligned.
                                        if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                            mBannerUrl.add(bean.getImages().get(0));
                                        } else {
                                            mBannerUrl.add(null);
                                        }
                                        mBannerTitle.add(bean.getTitle());
                                    }
                                    // Titles and URLs go in together, which is why both lists are
                                    // kept the same length.
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner,
                                                                   View itemView,
                                                                   Object model,
                                                                   int position) {
                                            // Each banner model is a URL string or null. Glide
                                            // shows place_holder_image while loading and again
                                            // when the load fails, and null falls into that error
                                            // case.
                                            Glide
                                                    .with((Context) mContext)
                                                    .load(model)
                                                    .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                                            .placeholder(R.drawable.place_holder_image))
                                                    .into((ImageView) itemView);
                                        }
                                    });
                                } else {
                                    // Hides the banner when the sub-column has no banner items.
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
     * Loads one page of the list and replaces the grid contents with it. Here "dates" is an object
     * whose "data" array holds the items.
     */
    private void getColumnList(String columnId, String index, String size) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "information_list")
                .addParams("columnid", columnId)
                .addParams("index", index)
                .addParams("pagesize", size)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every path that ends the request calls finishRefreshing, so the
                        // pull-to-refresh header closes.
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
                                List list = mGson.fromJson(object.getJSONObject("dates").getJSONArray("data").toString(), type);
                                if (list != null) {
                                    // Clearing before adding makes a refresh replace the grid
                                    // contents instead of appending to them.
                                    mColumnListData.clear();
                                    mColumnListData.addAll(list);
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
     * Runs the same request as getColumnList but appends the page instead of replacing, and closes
     * the load-more footer instead of the refresh header.
     */
    private void loadMoreColumnList(String columnId, String index, String size) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "information_list")
                .addParams("columnid", columnId)
                .addParams("index", index)
                .addParams("pagesize", size)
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
                                List list = mGson.fromJson(object.getJSONObject("dates").getJSONArray("data").toString(), type);
                                if (list != null && !list.isEmpty()) {
                                    // The page counter advances only when items arrive. An empty
                                    // page leaves it unchanged, so the next load more asks for the
                                    // same page again.
                                    mIndex += 1;
                                    mColumnListData.addAll(list);
                                    mInformationListAdapter.notifyDataSetChanged();
                                    informationListRefresh.finishLoadmore();
                                } else {
                                    // An empty page is reported as the end of the list.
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
        // When the details activity returns from the item click, the grid takes the "list" extra
        // it sends back as its new contents.
        if (requestCode == 1) {
            mColumnListData.clear();
            List result = (List) data.getSerializableExtra("list");
            mColumnListData.addAll(result);
            mInformationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, so their callbacks no longer run
        // against a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
