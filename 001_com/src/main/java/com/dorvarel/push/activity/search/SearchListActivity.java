/*
 * Shows article search results in a pull-to-refresh list, using the keyword and search type from
 * the launching intent's extras. onCreate binds the views, builds the refresh header and footer,
 * creates the adapter over mSearchListData and starts a refresh. A pull-down calls getSearchData
 * for page 1, which replaces the list. A pull-up calls loadMoreSearchList with mIndex, which
 * appends to the same list and advances mIndex only when the page comes back non-empty. Every
 * request is tagged with the activity so onDestroy can cancel it, and a tap on a row sends the
 * whole list and the row position to the details screen.
 */
package com.dorvarel.push.activity.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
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
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mSearchResultsBack;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mSearchResultsRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mSearchResultsRefresh;
    @BindView(R.id.m_search_results_title)
    TextView mSearchResultsTitle;

    /**
     * Backing list handed to the adapter and to the details screen; the response callbacks change
     * it in place and then call notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<ColumnListBean> mSearchListData = new ArrayList<>();
    /**
     * Page number the next load-more asks for; it starts at 2 because a refresh always fetches
     * page 1, and it rises by one after each non-empty load-more page.
     */
    private int mIndex = 2;
    private String mKeyword;
    private String mSearchType;
    private String mCondition;
    private String mSearchKeyword;
    private InformationListAdapter mSearchListAdapter;
    /**
     * Whitespace-separated words of the keyword, filled once in initData and passed to the
     * adapter's constructor.
     */
    private ArrayList<String> mConditionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // Binding must happen before initView and initData, because both use the bound view
        // fields, which are still null until this call.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mSearchResultsTitle.setText("文章检索结果");
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        mSearchResultsRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        mSearchResultsRefresh.setBottomView(loadingView);

        mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mConditionData.clear();
            mKeyword = bundle.getString("keyword");
            mSearchType = bundle.getString("searchtype");
            mCondition = bundle.getString("rulestr");
            // Splits on runs of whitespace, so "a  b" gives ["a", "b"]; a keyword with leading
            // whitespace yields an empty first element, and that element is added too.
            String[] search = mKeyword.split("\\s+");
            Collections.addAll(mConditionData,search);
        }
        Logger.d("daya---   "+mConditionData);

        mSearchListAdapter = new InformationListAdapter(mContext, mSearchListData,mConditionData);
        mSearchListAdapter.openLoadAnimation();
        // The empty-state layout is attached to the recycler view's parent and shows while the
        // list has no items, for example after a refresh returns an empty list.
        mSearchListAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mSearchResultsRecyclerView.getParent());
        mSearchResultsRecyclerView.setAdapter(mSearchListAdapter);
        // Starting the refresh here makes the layout run its onRefresh callback, so the first page
        // loads through getSearchData just like a manual pull-down.
        mSearchResultsRefresh.startRefresh();
    }

    private void initEvent() {
        mSearchResultsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Every pull-down asks for page "1" of 30 items with the keyword and search type
                // read in initData.
                getSearchData(mKeyword, mSearchType, "1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is sent as a string; the first load-more after a refresh asks for page
                // "2".
                loadMoreSearchList(mKeyword, mSearchType, mIndex + "", "30");
            }
        });

        mSearchResultsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole result list goes with the tapped position, so the position must index
                // mSearchListData itself; the cast works because the field always holds an
                // ArrayList. "sk" carries the raw keyword and "cid" is sent empty.
                bundle.putSerializable("list", (Serializable) mSearchListData);
                bundle.putInt("index", position);
                bundle.putString("sk",mKeyword);
                bundle.putString("cid","");
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });

    }

    @OnClick(R.id.m_search_results_back)
    public void onClick() {
        finish();
        // Replaces the default exit animation: no animation for the screen being revealed and a
        // slide-out to the right for this one.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    /**
     * Posts the first-page query and replaces the list with the result. Every branch, including
     * network failure and JSON errors, calls finishRefreshing so the header never stays stuck
     * refreshing. connectionid comes from getShardValue("cid"), and tag(this) is what lets
     * onDestroy cancel the call.
     */
    private void getSearchData(String keyword,String searchtype, String index, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "information_search").addParams("keyword", keyword)
                .addParams("searchtype", searchtype).addParams("rulestr", "").addParams("index", index)
                .addParams("pagesize",pagesize).addParams("connectionid", getShardValue("cid")).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mSearchResultsRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A STATUS other than "1" counts as a failure and shows a toast; a missing
                    // STATUS or dates key throws JSONException and is handled by the catch below.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        // The TypeToken subclass keeps the generic List<ColumnListBean> type at
                        // runtime, so Gson builds beans instead of plain maps.
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> columnListBean = mGson.fromJson(jsonObject.getString("dates"), type);
                        // A null list means no matches: the old data is cleared and the header
                        // is finished.
                        if (null != columnListBean) {
                            // first page reloaded, next load-more starts at page 2 again
                            mIndex = 2;
                            mSearchListData.clear();
                            mSearchListData.addAll(columnListBean);
                            // Picks each row's layout type from its image count: null or none
                            // gives 1, one or two gives 2, three or more gives 3; for example, a
                            // bean with 2 images gets type 2.
                            for (ColumnListBean bean : mSearchListData){
                                if (null == bean.getImages() || bean.getImages().isEmpty()){
                                    bean.setItemType(1);
                                }else {
                                    if (bean.getImages().size() >= 3){
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1){
                                        bean.setItemType(2);
                                    }
                                }
                            }
                            // A non-null but empty list also takes this branch, which leaves
                            // mSearchListData empty so the empty view appears.
                            mSearchListAdapter.notifyDataSetChanged();
                            mSearchResultsRefresh.finishRefreshing();
                        } else {
                            mIndex = 2;
                            mSearchListData.clear();
                            mSearchListAdapter.notifyDataSetChanged();
                            mSearchResultsRefresh.finishRefreshing();
                        }

                    } else {
                        showToast("获取数据失败");
                        mSearchResultsRefresh.finishRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    mSearchResultsRefresh.finishRefreshing();
                }
            }
        });
    }

    /**
     * Fetches the page given in index and appends it. Unlike a refresh, it never clears the list,
     * and it ends with finishLoadmore on every branch.
     */
    private void loadMoreSearchList(String keyword, String searchtype, String index, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "information_search").addParams("keyword", keyword)
                .addParams("searchtype", searchtype).addParams("rulestr", "").addParams("index", index).addParams("pagesize",pagesize).addParams("connectionid", getShardValue("cid")).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mSearchResultsRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> columnListBean = mGson.fromJson(jsonObject.getString("dates"), type);
                        // A null or empty page means there are no more results: a toast is shown
                        // and mIndex stays the same, so the next pull-up asks for that page again.
                        if (null != columnListBean && !columnListBean.isEmpty()) {
                            // Row types follow the same image-count rule as the refresh path and
                            // are set before the beans join the shared list and the adapter is
                            // notified.
                            for (ColumnListBean bean : columnListBean){
                                if (null == bean.getImages() || bean.getImages().isEmpty()){
                                    bean.setItemType(1);
                                }else {
                                    if (bean.getImages().size() >= 3){
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1){
                                        bean.setItemType(2);
                                    }
                                }
                            }
                            // Advances only after data has arrived; for example, if page 2
                            // returned 30 items, the next pull-up asks for page 3.
                            mIndex += 1;
                            mSearchListData.addAll(columnListBean);
                            mSearchListAdapter.notifyDataSetChanged();
                            mSearchResultsRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            mSearchResultsRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取数据失败");
                        mSearchResultsRefresh.finishLoadmore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    mSearchResultsRefresh.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity. Both requests here are tagged with it.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
