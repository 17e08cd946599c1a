/*
 * Shows video search results in a two-column pull-to-refresh grid, using the same layout and view
 * ids as the article results screen. The keyword from the intent is fetched as page 1 on refresh
 * and as further pages on load-more. mIndex names the next page to request and advances only when
 * a page returns items. Results are kept in mSearchListData, which the adapter displays and which
 * is passed whole to the video details screen on a tap. Requests are tagged with the activity so
 * onDestroy can cancel them.
 */
package com.dorvarel.push.activity.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.adapter.VideoListAdapter;
import com.dorvarel.push.bean.VideoListBean;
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

public class SearchVideoActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mSearchResultsBack;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mSearchResultsRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mSearchResultsRefresh;
    @BindView(R.id.m_search_results_title)
    TextView mSearchResultsTitle;

    private List<VideoListBean> mSearchListData = new ArrayList<>();
    /**
     * Next page for load-more; a refresh always loads page 1, so this goes back to 2 after each
     * refresh and grows by one per non-empty page.
     */
    private int mIndex = 2;
    private String mKeyword;
    private String mCondition;
    private String mSearchKeyword;
    private String mSearchType;
    private VideoListAdapter mSearchListAdapter;
    private ArrayList<String> mConditionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the article results layout; the title text, the grid layout manager and the video
        // adapter set the two screens apart.
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mSearchResultsTitle.setText("视频检索结果");
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        mSearchResultsRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        mSearchResultsRefresh.setBottomView(loadingView);

        // Two items per row.
        mSearchResultsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mConditionData.clear();
            mKeyword = bundle.getString("keyword");
            mCondition = bundle.getString("rulestr");
            mSearchType = bundle.getString("searchtype");
        }
        // Splits on runs of whitespace, so "a  b" gives ["a", "b"]; the words go to the adapter's
        // constructor.
        String[] search = mKeyword.split("\\s+");
        Collections.addAll(mConditionData,search);
        mSearchListAdapter = new VideoListAdapter(mContext, mSearchListData,mConditionData);
        mSearchListAdapter.openLoadAnimation();
        mSearchListAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mSearchResultsRecyclerView.getParent());
        mSearchResultsRecyclerView.setAdapter(mSearchListAdapter);
        // The first page is requested through the refresh callback, not by calling getSearchData
        // directly.
        mSearchResultsRefresh.startRefresh();

    }

    private void initEvent() {
        mSearchResultsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Only the keyword and the page number are sent: page "1" of 30 items.
                getSearchData(mKeyword, "1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex goes out as a string; right after a refresh this is "2".
                loadMoreSearchList(mKeyword, mIndex + "", "30");
            }
        });

        mSearchResultsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position must index mSearchListData, since the whole list is sent; the cast
                // works because the field always holds an ArrayList.
                bundle.putSerializable("list", (Serializable) mSearchListData);
                bundle.putInt("index", position);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });

    }

    @OnClick(R.id.m_search_results_back)
    public void onClick() {
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    /**
     * Queries with code "video_list", sending the page as "newpage" and an empty order_by, and
     * replaces the list with the result. Every branch ends the header refresh with
     * finishRefreshing.
     */
    private void getSearchData(String keyword, String pageno, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "video_list").addParams("keyword", keyword)
                .addParams("order_by", "").addParams("newpage",pageno)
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
                    // A STATUS other than "1" shows a failure toast; a missing STATUS or dates key
                    // throws JSONException, which the catch below handles.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List<VideoListBean> columnListBean = mGson.fromJson(jsonObject.getString("dates"), type);
                        // A null result keeps the current list, but the refresh header still stops.
                        if (null != columnListBean) {
                            // first page reloaded, next load-more starts at page 2 again
                            mIndex = 2;
                            // A non-null but empty list still clears mSearchListData, so the empty
                            // view appears.
                            mSearchListData.clear();
                            mSearchListData.addAll(columnListBean);
                            mSearchListAdapter.notifyDataSetChanged();
                        }
                        mSearchResultsRefresh.finishRefreshing();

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
     * Appends the requested page without clearing the list, and ends with finishLoadmore on every
     * branch.
     */
    private void loadMoreSearchList(String keyword, String pageno, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL()).addParams("code", "video_list").addParams("keyword", keyword)
                .addParams("order_by", "").addParams("newpage",pageno)
                .addParams("pagesize", pagesize).addParams("connectionid", getShardValue("cid")).tag(this)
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
                        Type type = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List<VideoListBean> columnListBean = mGson.fromJson(jsonObject.getString("dates"), type);
                        // Null or empty means there are no more results; mIndex is left unchanged,
                        // so the next pull-up asks for the same page again.
                        if (null != columnListBean && !columnListBean.isEmpty()) {
                            // For example, if page 3 returns items, the next pull-up asks for page
                            // 4.
                            mIndex += 1;
                            // Beans are appended as parsed; this screen sets no row types on them.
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
        // Cancels requests by this tag. Both requests above carry this tag, so pending callbacks
        // are dropped on destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
