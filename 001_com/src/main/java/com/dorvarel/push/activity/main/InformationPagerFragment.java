/*
 * Shows one column's news as a pull-to-refresh list inside a pager. The fragment reads a column id
 * and a layout flag from its arguments, fetches that column's second-level columns and builds one
 * tab per column. Selecting a tab sets mColumnId and starts a refresh, which requests page 1 with
 * 30 items, fills the banner header and replaces mColumnListData, giving each item a view type.
 * Load-more requests page mIndex and appends to the list. Tapping a row opens the details activity
 * for result, and the list it returns replaces mColumnListData.
 */
package com.dorvarel.push.activity.main;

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

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.design.widget.SkinMaterialTabLayout;

/**
 * The three bound view fields are null until the view-binding class fills them and become null
 * again after unbind, so they are only usable between those points.
 */
public class InformationPagerFragment extends BaseFragment {

    @BindView(R.id.information_list_second_tab)
    SkinMaterialTabLayout informationListSecondTab;
    @BindView(R.id.information_recycler_view)
    RecyclerView informationRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;

    //存储二级栏目数据
    private List<ColumnBean> mSecondColumnData = new ArrayList<>();
    //存储Banner的Url
    private List<String> mBannerUrl = new ArrayList<>();
    //存储Banner上面ItemTitle
    private List<String> mBannerTitle = new ArrayList<>();
    //存储Banner点击跳转的新闻列表
    private List<ColumnListBean> mBannerData = new ArrayList<>();
    //栏目新闻数据
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    /**
     * Backed by mColumnListData itself, so every change to that list followed by
     * notifyDataSetChanged shows on screen.
     */
    private InformationListAdapter mInformationListAdapter;
    //二级栏目ID
    private String mColumnId;
    //分页索引
    private int mIndex = 2;

    private BGABanner mBgaBanner;
    private TextView mEmptyTip;
    private View headView;
    /**
     * Items queued for removal from mColumnListData after each typing pass; a refresh clears it
     * before use, load-more only adds to it.
     */
    private List<ColumnListBean> Alldel = new ArrayList<>();

    /**
     * Argument keys written by newInStance and read in finishCreateView; ARGUMENT holds the column
     * id, GUMENT the layout flag.
     */
    public static final String ARGUMENT = "argument";
    public static final String GUMENT = "gument";
    /**
     * Top-level column id from the arguments; besides the second-column request it decides the
     * hidden tab strip and the item view types.
     */
    private String Listid = "";
    private int index,pos;
    private boolean isRefresh;

    List<Integer> integerList=new ArrayList<>();
    /**
     * Layout flag from the arguments; load-more compares it with "2" to give every item view type
     * 4.
     */
    private String is;


    @Override
    public int getLayoutResId() {
        return R.layout.fr_simple_card;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle state) {
        // Expects the arguments set by newInStance; a fragment created without them gets a null
        // bundle and fails on getString.
        Bundle bundle = getArguments();
        Listid = bundle.getString(ARGUMENT);
        is = bundle.getString(GUMENT);
        // initView must run before initEvent, because initEvent sets the delegate on mBgaBanner,
        // which initView creates.
        initView();
        initEvent();

        // For these three ids only the tab strip is hidden; the second-column request below still
        // runs and still adds tabs.
        if ("99999".equals(Listid)||"88888".equals(Listid)||"66666".equals(Listid)) {
            informationListSecondTab.setVisibility(View.GONE);
        }

        // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected and so
        // starts the first list refresh.
        getColumnSecondData(Listid);
    }


    /**
     * Factory that stores both values in the argument bundle so they survive fragment re-creation.
     */
    public static InformationPagerFragment newInStance(String listid , String is) {

        Bundle mBundle = new Bundle();

        mBundle.putString(ARGUMENT, listid);
        mBundle.putString(GUMENT, is);

       InformationPagerFragment fr = new InformationPagerFragment();
        fr.setArguments(mBundle);
        return fr;
    }

    private void initView() {
        // Pull-down header with an arrow icon and the texts for pulling, refreshing and release
        // states.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);

        // Shown by the adapter while the list is empty; getColumnSecondData writes its error text
        // into mEmptyTip.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) emptyView.findViewById(R.id.list_empty_text);

        // Inflated against the RecyclerView's parent with attach=false so layout params resolve
        // without adding the view. The header is added to the adapter once a refresh brings banner
        // pictures (dates.picture).
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview, (ViewGroup) informationRecyclerView.getParent(), false);
        mBgaBanner = headView.findViewById(R.id.column_list_banner);

        // Starts as a single column; a refresh can swap it for a two-column staggered grid.
        informationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(emptyView);
        informationRecyclerView.setAdapter(mInformationListAdapter);
        informationRecyclerView.setNestedScrollingEnabled(true);
    }

    private void initEvent() {
        informationListSecondTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes mSecondColumnData directly, which holds because tabs are
                // rebuilt in the same order as that list.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                informationRecyclerView.scrollToPosition(0);
                // startRefresh fires onRefresh below, which requests page 1 of the new column.
                informationListRefresh.startRefresh();
                mIndex = 2;
                // Stores the chosen column id under "newsColumn" in shared values.
                saveShardValue("newsColumn", mColumnId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect only scrolls up and reloads; mIndex is still reset to 2 by onRefresh.
                mColumnId = mSecondColumnData.get(tab.getPosition()).getColumnid();
                informationRecyclerView.scrollToPosition(0);
                informationListRefresh.startRefresh();
            }
        });
        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Column 192 is served from column 274's list; load-more below does the same.
                if("192".equals(mColumnId)){
                    getColumnList("274", "1","30");
                }else{
                    // Page "1" with 30 items; the response replaces the whole list.
                    getColumnList(mColumnId, "1","30");
                }

                // Reset right after the request is posted, without waiting for the response.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: after a refresh mIndex is 2, so this asks for page "2"; a non-empty
                // reply raises mIndex to 3 for the next call.
                loadMoreColumnList("192".equals(mColumnId) ? "274" : mColumnId, mIndex + "","30");
            }
        });

        informationRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Passes the whole current list plus the tapped position, so the details screen
                // can page through every item.
                bundle.putSerializable("list",(Serializable)mColumnListData);
                bundle.putInt("index",position);
                bundle.putString("cid",mColumnId);
                bundle.putString("sk","");
                Intent intent = new Intent();
                intent.setClass(mContext, InformationDetailsActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks before taking the returned
                // list.
                startActivityForResult(intent,1);
            }
        });

        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Bundle bundle=new Bundle();
                // Banner taps send mBannerData, filled from the picture array of each refresh.
                bundle.putSerializable("list",(Serializable)mBannerData);
                bundle.putInt("index",position);
                bundle.putString("sk","");
                bundle.putString("cid",mColumnId);
                // Opened with openActivity rather than for result, so a banner tap brings no list
                // back to this fragment.
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });
    }


    /**
     * 获取二级栏目数据
     *
     * @param id 栏目ID
     */
    private void getColumnSecondData(final String id) {
        // Sends the top-level column id and the stored "cid" value as connectionid; the reply's
        // "dates" array becomes the tabs.
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "twocolumn_list").addParams("columnid", id)
                 .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure the loading dialog is closed and a toast is shown; no tabs
                // are built.
                dismissLoadingDialog();
                showToast("连接失败，请重新登录");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if STATUS is missing, which the catch below
                    // turns into the empty-view error text.
                    String status = jsonObject.getString("STATUS");
                    if ("1".equals(status)) {
                        Type type = new TypeToken<List<ColumnBean>>() {
                        }.getType();
                        List<ColumnBean> datas = mGson.fromJson(jsonObject.getString("dates"), type);
                        if (datas != null) {
                            // Data and tabs are cleared together before refilling, keeping tab
                            // positions aligned with list indexes.
                            mSecondColumnData.clear();
                            informationListSecondTab.removeAllTabs();
                            mSecondColumnData.addAll(datas);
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


    private void getColumnList(String columnid, String index , String pagesize) {
        // Page index and page size are sent as strings, together with the same connectionid as the
        // column request.
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "information_list").addParams("columnid", columnid)
                .addParams("index", index).addParams("pagesize", pagesize).addParams("connectionid", getShardValue("cid")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh header must be finished on every path, or it keeps spinning.
                        informationListRefresh.finishRefreshing();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // Banner pictures sit at dates.picture: an empty array removes
                                // the banner header.
                                List<ColumnListBean> bannerData = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("picture").toString(), type);
                                if (bannerData != null && !bannerData.isEmpty()) {
                                    // The header is added only once; without this check each
                                    // refresh with pictures would add another copy.
                                    if (mInformationListAdapter.getHeaderLayoutCount() < 1) {
                                        mInformationListAdapter.addHeaderView(headView);
                                    }
                                    // Banner data, titles and URLs are cleared together and
                                    // rebuilt from the new pictures.
                                    mBannerData.clear();
                                    mBannerTitle.clear();
                                    mBannerUrl.clear();
                                    mBannerData.addAll(bannerData);
                                    // Every banner item adds a title, but only items with at least
                                    // one image add a URL, namely their first image.
                                    for (ColumnListBean bean : mBannerData) {
                                        if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                            mBannerUrl.add(bean.getImages().get(0));
                                        }
                                        mBannerTitle.add(bean.getTitle());
                                    }
                                    // The URLs are the banner models; fillBannerItem receives each
                                    // one and loads it with Glide.
                                    mBgaBanner.setData(mBannerUrl, mBannerTitle);
                                    mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                            // The same placeholder image shows while loading and
                                            // when loading fails.
                                            Glide.with(mContext).load(model).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) itemView);
                                        }
                                    });
                                } else {
                                    mInformationListAdapter.removeHeaderView(headView);
                                }
                                // The "data" array replaces the list; a reply without dates.data
                                // throws JSONException, caught below.
                                List<ColumnListBean> datas = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), type);
                                if (datas != null) {
                                    mColumnListData.clear();
                                    Alldel.clear();
                                    mColumnListData.addAll(datas);

                                    // The layout choice comes from the shared value "ListDate":
                                    // "2" gives every item type 4 and a two-column staggered grid.
                                    if("2".equals(getShardValue("ListDate"))){
                                        for(ColumnListBean bean:mColumnListData){
                                            bean.setItemType(4);
                                        }
                                        //瀑布流
                                        informationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    }else{
                                        // Type rules: column 282 gives type 5 and queues imageless
                                        // items for removal; column 88888 with top "1" gives 7;
                                        // three or more images give 3; one or two give 2; none
                                        // gives 1. Example: two images in column 100 give type 2.
                                        for (ColumnListBean bean : mColumnListData) {

                                            if("282".equals(Listid)){
                                                if((bean.getImages()==null)||bean.getImages().size()<=0){
                                                    Alldel.add(bean);
                                                }
                                                bean.setItemType(5);
                                            }else{
                                                if("1".equals(bean.getTop())&&"88888".equals(Listid)){
                                                    bean.setItemType(7);
                                                }else if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                                    if (bean.getImages().size() >= 3) {
                                                        bean.setItemType(3);
                                                    } else if (bean.getImages().size() >= 1) {
                                                        bean.setItemType(2);
                                                    }
                                                } else {
                                                    bean.setItemType(1);
                                                }
                                            }

                                        }

                                    }
                                    // Removal happens after the loop, because removing inside the
                                    // for-each would throw ConcurrentModificationException.
                                    mColumnListData.removeAll(Alldel);
                                    mInformationListAdapter.notifyDataSetChanged();
                                    // Closes the pull-down header once the new list is shown.
                                    informationListRefresh.finishRefreshing();


                                }
                            } else {
                                showToast("获取数据失败");
                                Logger.d(status);
                                informationListRefresh.finishRefreshing();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            informationListRefresh.finishRefreshing();
                        }
                    }
                });
    }


    private void loadMoreColumnList(String columnid, String index,String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "information_list").addParams("columnid", columnid)
                .addParams("index", index).addParams("pagesize", pagesize).addParams("connectionid", getShardValue("cid")).build()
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
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> datas = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), type);
                                // An empty page marks the end of the list: a toast is shown and
                                // mIndex stays the same, so the next pull asks for the same page.
                                if (datas != null && !datas.isEmpty()) {
                                    // mIndex grows only on a non-empty page, so it always points
                                    // at the next page not yet loaded.
                                    mIndex += 1;
                                    // New items are appended after the current ones; the list is
                                    // not cleared as in a refresh.
                                    mColumnListData.addAll(datas);

                                    // Here the flag comes from the argument is, and the layout
                                    // manager is left as the last refresh set it.
                                    if("2".equals(is)){
                                        // The loop retypes the whole list, earlier pages included,
                                        // not just the appended items.
                                        for(ColumnListBean bean:mColumnListData){
                                            bean.setItemType(4);
                                        }
                                    }else{
                                        for (ColumnListBean bean : mColumnListData) {
                                            if("282".equals(Listid)){
                                                bean.setItemType(5);
                                                if((bean.getImages()==null)||bean.getImages().size()<=0){
                                                    Alldel.add(bean);
                                                }
                                            }else{
                                                if("1".equals(bean.getTop())&&"88888".equals(Listid)){
                                                    bean.setItemType(7);
                                                }else if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                                    if (bean.getImages().size() >= 3) {
                                                        bean.setItemType(3);
                                                    } else if (bean.getImages().size() >= 1) {
                                                        bean.setItemType(2);
                                                    }
                                                } else {
                                                    bean.setItemType(1);
                                                }
                                            }
                                        }
                                    }
                                    // Removes every queued item still in the list; items already
                                    // removed are simply not found again.
                                    mColumnListData.removeAll(Alldel);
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
                            informationListRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1, the row taps, are handled: the list sent back under
        // "list" replaces the current one.
        if (requestCode == 1) {
            mColumnListData.clear();
            List<ColumnListBean> beans = (List<ColumnListBean>) data.getSerializableExtra("list");
            mColumnListData.addAll(beans);
            mInformationListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
