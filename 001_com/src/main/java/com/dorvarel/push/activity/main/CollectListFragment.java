/*
 * Shows the user's collected items as a list with pull-to-refresh and load-more. Each fetch posts
 * the same collections_list request with a page index, page size 50 and type 1. A refresh replaces
 * the whole list with page 1, while load-more appends the next page and advances mIndex only when
 * that page has items. Both callbacks read STATUS and a dates array into ColumnListBean objects
 * and give each bean an item type from its image count. They end the matching refresh or load-more
 * animation on success, on a failure status, on a network error and on a JSON error. Tapping an
 * item opens the details screen with the full list and the tapped position.
 */
package com.dorvarel.push.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListFragment extends BaseFragment {

    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;

    /**
     * Passed to the adapter at construction. After that it is only changed in place, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    private InformationListAdapter mMyCollectAdapter;
    /**
     * Next page to request on load-more. It starts at 2 because a refresh always loads page 1, and
     * it is reset to 2 on refresh and on resume. It rises only after a non-empty page has been
     * appended, so an empty or failed load-more asks for the same page again.
     */
    private int mIndex = 2;
    private int pos;

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
        initEvent();
        // Page 1 is requested only after the views and listeners are set up, because the callback
        // updates the adapter and ends the header animation.
        getMyCollectData("1", "50", "1");
    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        // 设置下拉图标
        headerView.setArrowResource(R.drawable.arrow);
        // 设置下拉文字颜色
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        // 设置下拉文字
        headerView.setPullDownStr("下拉刷新");
        // 设置刷新中文字
        headerView.setRefreshingStr("正在刷新");
        // 设置释放刷新文字
        headerView.setReleaseRefreshStr("释放刷新");
        collectListRefresh.setHeaderView(headerView);

        // set LoadingView
        LoadingView loadingView = new LoadingView(mContext);
        collectListRefresh.setBottomView(loadingView);

        collectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyCollectAdapter = new InformationListAdapter(mContext, mMyCollectData, null);
        mMyCollectAdapter.openLoadAnimation();
        // The adapter shows the empty-state layout while mMyCollectData has no items. The
        // RecyclerView's parent is passed as the ViewGroup that layout is inflated against.
        mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) collectRecyclerView.getParent());
        collectRecyclerView.setAdapter(mMyCollectAdapter);

        // Puts the header into its refreshing state at once. The page-1 request made in
        // finishCreateView ends that state through finishRefreshing.
        collectListRefresh.startRefresh();
    }

    private void initEvent() {
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMyCollectData("1", "50", "1");
                // The request is asynchronous, so this reset takes effect before the response
                // arrives, even though it comes after the call.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: after a refresh mIndex is 2, so this asks for page "2". If that page
                // returns items, mIndex becomes 3 for the next load-more.
                loadMoreMyCollectList("" + mIndex, "50", "1");
            }
        });

        collectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast holds because mMyCollectData is created as an ArrayList, which is
                // Serializable. The details screen gets the whole list plus the tapped position,
                // not a single item.
                bundle.putSerializable("list", (Serializable) mMyCollectData);
                bundle.putInt("index", position);
                bundle.putString("sk", "");
                bundle.putString("cid", "");
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    // 获取收藏列表数据
    private void getMyCollectData(String index, String pageSize, String type) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure leaves the current list as it was and only stops the
                        // header animation.
                        showToast("网络异常");
                        collectListRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Logger.d(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // getString also turns a numeric STATUS of 1 into "1", so either form
                            // counts as success. A missing STATUS or dates key throws
                            // JSONException and is handled by the catch below.
                            if ("1".equals(jo.getString("STATUS"))) {
                                // The anonymous TypeToken subclass carries the full
                                // List<ColumnListBean> type that Gson needs, which a plain
                                // List.class could not express.
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> list = mGson.fromJson(jo.getString("dates"), listType);
                                // When "dates" parses to null, the list is left unchanged and
                                // only the refresh header is finished.
                                if (list != null) {
                                    mMyCollectData.clear();
                                    mMyCollectData.addAll(list);
                                    // Item type rule: null or no images gives 1, one or two images
                                    // give 2, and three or more give 3. Example: a bean with 2
                                    // images fails the >=3 check and matches >=1, so it gets type
                                    // 2.
                                    for (ColumnListBean bean : mMyCollectData) {
                                        if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                            bean.setItemType(1);
                                        } else {
                                            if (bean.getImages().size() >= 3) {
                                                bean.setItemType(3);
                                            } else if (bean.getImages().size() >= 1) {
                                                bean.setItemType(2);
                                            }
                                        }
                                    }

                                    mMyCollectAdapter.notifyDataSetChanged();
                                    collectListRefresh.finishRefreshing();
                                } else {
                                    collectListRefresh.finishRefreshing();
                                }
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

    // 加载更多
    private void loadMoreMyCollectList(String index, String pageSize, String type) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络异常");
                        collectListRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Logger.d(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if ("1".equals(jo.getString("STATUS"))) {
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> list = mGson.fromJson(jo.getString("dates"), listType);
                                // A null or empty page is taken as the end of the list. mIndex
                                // stays unchanged, so the next load-more asks for the same page
                                // again.
                                if (list == null || list.isEmpty()) {
                                    showToast("没有更多数据了");
                                    collectListRefresh.finishLoadmore();
                                } else {
                                    // Same image-count rule as in getMyCollectData, applied only
                                    // to the new page so the beans already in the list keep their
                                    // types.
                                    for (ColumnListBean bean : list) {
                                        if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                            bean.setItemType(1);
                                        } else {
                                            if (bean.getImages().size() >= 3) {
                                                bean.setItemType(3);
                                            } else if (bean.getImages().size() >= 1) {
                                                bean.setItemType(2);
                                            }
                                        }
                                    }
                                    mIndex++;
                                    mMyCollectData.addAll(list);
                                    mMyCollectAdapter.notifyDataSetChanged();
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
    public int getLayoutResId() {
        // The layout must contain collect_recycler_view and collect_list_refresh, because
        // CollectListFragment_ViewBinding requires both.
        return R.layout.fr_collect_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is fetched again every time the fragment resumes, which discards any
        // pages already loaded through load-more, so paging starts again from page 2.
        getMyCollectData("1", "50", "1");
        mIndex = 2;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 1 is also requested here. Together with finishCreateView and onResume, several
        // page-1 requests can be sent when the fragment first appears, and each one replaces the
        // list with the same page.
        getMyCollectData("1", "50", "1");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by this tag only affects requests sent with it; both requests above are
        // sent with it.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
