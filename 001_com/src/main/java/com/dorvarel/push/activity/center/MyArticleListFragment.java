/*
 * Shows the user's articles in a pull-to-refresh list, fetched 30 at a time through the
 * "article_find" request. A pull-to-refresh asks for page 1 and replaces the list. Loading more
 * asks for page mIndex, appends the result and advances mIndex only when the page has items. Both
 * paths tag every item with a layout type based on its image count, notify the adapter and close
 * the matching indicator. Tapping an item sends the whole list and the tapped position to
 * MyArticleDetailsActivity.
 */
package com.dorvarel.push.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.MyArticleDetailsActivity;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的文章列表
 */
public class MyArticleListFragment extends BaseFragment {

    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;
    private TextView mEmptyTip;
    private InformationListAdapter mInformationListAdapter;
    /**
     * The adapter receives this same list object, so both responses change it in place and then
     * call notifyDataSetChanged instead of handing over a new list.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    /**
     * Next page for load-more. It starts at 2 because page 1 is loaded at creation. After page 1,
     * load-more asks for "2", and a non-empty reply moves it to 3.
     */
    private int mIndex = 2;

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
        initEvent();
        getColumnList("1", "30");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fr_collect_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getColumnList("1", "30");
    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        collectListRefresh.setHeaderView(headerView);
        LoadingView view = new LoadingView(mContext);
        collectListRefresh.setBottomView(view);

        // Inflated without a parent and given to the adapter, which shows it in place of rows
        // while the list is empty.
        View empty = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) empty.findViewById(R.id.list_empty_text);

        collectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInformationListAdapter = new InformationListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(empty);
        collectRecyclerView.setAdapter(mInformationListAdapter);
        collectRecyclerView.setNestedScrollingEnabled(true);
    }

    private void initEvent() {
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getColumnList("1", "30");
                // The reset happens as soon as the refresh starts, even if that request later
                // fails, so the next load-more asks for page 2.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number is turned into a string because addParams takes string values.
                loadMoreColumnList("" + mIndex, "30");
            }
        });
        collectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {// 跳转到详情页面
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The list is cast to Serializable and passed whole, so the receiver gets every
                // loaded item, not only the tapped one.
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("pos", position);
                openActivity(MyArticleDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 获取栏目列表数据
     *
     * @param index    第几页
     * @param pagesize 第页多少条数据
     */
    private void getColumnList(String index, String pagesize) {
        // The request is a form POST. The connection id is read from the shared value "cid" on
        // each call.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", "1")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every outcome of this request ends in finishRefreshing, so the header never
                // stays in its refreshing state.
                collectListRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when "STATUS" or, below, "dates" is missing;
                    // the catch turns that into a toast.
                    String status = object.getString("STATUS");
                    if ("1".equals(status)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        // Only a non-null list replaces the data; when "dates" parses to null the
                        // list is kept and the header is closed below.
                        List<ColumnListBean> dates = mGson.fromJson(object.getString("dates"), type);
                        if (dates != null) {
                            mColumnListData.clear();
                            mColumnListData.addAll(dates);
                            // Item type follows image count: none or a null list gives 1, one or
                            // two images give 2, and three or more give 3. For example, two images
                            // give type 2.
                            for (ColumnListBean bean : mColumnListData) {
                                if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() >= 3) { //多图
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1) { //单图
                                        bean.setItemType(2);
                                    }
                                }
                            }
                            // The adapter is notified before the header closes, so the new rows
                            // are in place when the list reappears.
                            mInformationListAdapter.notifyDataSetChanged();
                            collectListRefresh.finishRefreshing();
                        } else {
                            collectListRefresh.finishRefreshing();
                        }

                    } else {
                        showToast("获取数据失败");
                        collectListRefresh.finishRefreshing();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showToast("数据解析异常");
                    collectListRefresh.finishRefreshing();
                }
            }
        });
    }

    private void loadMoreColumnList(String index, String pagesize) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", "1")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                collectListRefresh.finishLoadmore();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    if ("1".equals(status)) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        // An empty or null page here is treated as the end of the data, not as a
                        // reason to clear the list.
                        List<ColumnListBean> dates = mGson.fromJson(object.getString("dates"), type);
                        if (dates != null && !dates.isEmpty()) {
                            // The index moves only on a non-empty page, so a failed or empty
                            // load-more retries the same page next time.
                            mIndex += 1;
                            mColumnListData.addAll(dates);
                            // The loop runs over the whole list, earlier pages included; those
                            // items get the same types again.
                            for (ColumnListBean bean : mColumnListData) {
                                if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() >= 3) { //多图
                                        bean.setItemType(3);
                                    } else if (bean.getImages().size() >= 1) { //单图
                                        bean.setItemType(2);
                                    }
                                }
                            }
                            mInformationListAdapter.notifyDataSetChanged();
                            collectListRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            collectListRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取数据失败");
                        collectListRefresh.finishLoadmore();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showToast("数据解析异常");
                    collectListRefresh.finishLoadmore();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for this tag when the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
