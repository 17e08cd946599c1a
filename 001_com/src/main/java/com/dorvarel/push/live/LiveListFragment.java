/*
 * Shows a two-column grid of ColumnListBean rows fetched page by page from the collections_list
 * endpoint, with pull-down refresh and pull-up load-more. A refresh calls getMyCollectData, which
 * replaces mMyCollectData with page 1. A load-more calls loadMoreMyCollectList, which appends the
 * page numbered by mIndex and moves mIndex on only when rows arrive. Both methods set each row's
 * item type from its image count before notifying InformationListAdapter. Page 1 is requested from
 * finishCreateView, onCreate and onResume, and onRefresh and onResume reset mIndex to 2.
 */
package com.dorvarel.push.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.main.LiveWatchActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveListFragment extends BaseFragment {

    /**
     * Changed in place with clear/addAll, never reassigned, and the adapter is notified after each
     * change.
     */
    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    private InformationListAdapter mMyCollectAdapter;
    private int pos;

    @Override
    public int getLayoutResId() {
        return R.layout.fr_collect_list;
    }

    /**
     * Filled by LiveListFragment_ViewBinding, so these fields cannot be private; unbind sets them
     * back to null.
     */
    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        initView();
        initEvent();
        // Page 1, page size 50, type "1": the same arguments as every other page-1 request in this
        // class.
        getMyCollectData("1", "50", "1");
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        collectListRefresh.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(mContext);
        collectListRefresh.setBottomView(footerView);

        // Two-column grid.
        collectRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mMyCollectAdapter = new InformationListAdapter(mContext, mMyCollectData , null);
        mMyCollectAdapter.openLoadAnimation();
        mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) collectRecyclerView.getParent());
        collectRecyclerView.setAdapter(mMyCollectAdapter);

        // Shows the refresh header at once; the matching finishRefreshing comes from a
        // getMyCollectData callback.
        collectListRefresh.startRefresh();
    }

    private void initEvent() {
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                getMyCollectData("1", "50", "1");
                // After page 1 is reloaded, the next load-more must ask for page 2.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is sent as a string, e.g. "2" on the first load-more after a refresh.
                loadMoreMyCollectList("" + mIndex, "50", "1");
            }
        });

        collectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Every tapped item opens LiveWatchActivity with this same constant under key
                // "ID"; the position is not read.
                bundle.putString("ID","93993f1a-6e79-49f1-bda9-1a6ec6d2ec2b");
                openActivity(LiveWatchActivity.class,bundle);
            }
        });
    }


    //获取我的收藏列表数据
    private void getMyCollectData(String pageIndex, String pageSize, String type) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "collections_list")
                .addParams("index", pageIndex)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // Both callbacks call finishRefreshing on every exit path, so the header
                        // spinner always stops, even after errors.
                        collectListRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when STATUS is absent, which the
                            // catch below handles; only the string "1" counts as success.
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {

                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // Rows come from the "dates" field, parsed as a list through the
                                // TypeToken; if that field is missing, getString throws into the
                                // catch.
                                List<ColumnListBean> mCollectListData = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null list leaves the old data in place; an empty list
                                // clears the grid and shows the empty view.
                                if (mCollectListData != null) {
                                    mMyCollectData.clear();
                                    mMyCollectData.addAll(mCollectListData);
                                    // The item type follows the image count: null or none gives 1,
                                    // three or more gives 3, one or two gives 2; e.g. 2 images
                                    // give 2 and 5 images give 3.
                                    for (ColumnListBean bb : mMyCollectData) {
                                        if (bb.getImages() == null || bb.getImages().isEmpty()) {
                                            bb.setItemType(1);
                                        } else
                                        if (bb.getImages().size() >= 3) {
                                            bb.setItemType(3);
                                        } else
                                        if (bb.getImages().size() >= 1) {
                                            bb.setItemType(2);
                                        }
                                    }
                                    mMyCollectAdapter.notifyDataSetChanged();
                                }
                                collectListRefresh.finishRefreshing();
                            } else {
                                showToast("获取数据失败");
                                collectListRefresh.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            collectListRefresh.finishRefreshing();
                        }

                    }
                });
    }

    /**
     * Next page to request on load-more; it starts at 2 because page 1 comes from
     * getMyCollectData.
     */
    private int mIndex  = 2;
    //上拉加载列表数据
    private void loadMoreMyCollectList(String pageIndex, String pageSize, String type) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "collections_list")
                .addParams("index", pageIndex)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        collectListRefresh.finishLoadmore();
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
                                List<ColumnListBean> mCollectListData = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null or empty page leaves mIndex unchanged, so the next
                                // pull-up asks for the same page again.
                                if (mCollectListData != null && !mCollectListData.isEmpty()) {
                                    for(ColumnListBean bb:mCollectListData){
                                        if (bb.getImages() == null || bb.getImages().isEmpty()) {
                                            bb.setItemType(1);
                                        } else
                                        if (bb.getImages().size() >= 3) {
                                            bb.setItemType(3);
                                        } else
                                        if (bb.getImages().size() >= 1) {
                                            bb.setItemType(2);
                                        }
                                    }
                                    // Moves forward only after a non-empty page, e.g. from 2 to 3
                                    // once page 2 has been appended.
                                    mIndex = mIndex + 1;
                                    // Rows are appended after their types are set, so the adapter
                                    // binds them with the right layout.
                                    mMyCollectData.addAll(mCollectListData);
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    collectListRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    collectListRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                collectListRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            collectListRefresh.finishLoadmore();
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyCollectData("1", "50", "1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes and resets mIndex, so paging starts again
        // at page 2.
        getMyCollectData("1", "50", "1");
        mIndex = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests registered under this fragment as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
