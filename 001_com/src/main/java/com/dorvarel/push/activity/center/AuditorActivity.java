/*
 * Shows a pull-to-refresh, load-more list of information items fetched from the server by POST,
 * always fifty per page. A refresh requests page 1 and replaces mAuditorData; it comes from the
 * layout, from the startRefresh in onCreate, or from onResume. A load-more requests page mIndex
 * and appends to the same list. The list is the one handed to the adapter, so each response
 * changes it in place, tags every item with a view type from its image count, and then calls
 * notifyDataSetChanged. Tapping a row passes the whole list and the tapped position to
 * AuditorDetailsActivity.
 */
package com.dorvarel.push.activity.center;

import android.content.Intent;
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
import com.dorvarel.push.activity.details.AuditorDetailsActivity;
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
 * 稽核人行
 */

public class AuditorActivity extends BaseActivity {
    @BindView(R.id.m_search_results_back)
    ImageButton mSearchResultsBack;
    @BindView(R.id.m_auditor_title)
    TextView mAuditorTitle;
    @BindView(R.id.m_auditor_recycler_view)
    RecyclerView mAuditorRecyclerView;
    @BindView(R.id.m_auditor_refresh)
    TwinklingRefreshLayout mAuditorRefresh;

    private InformationListAdapter mAuditorAdapter;
    /**
     * Next page to request on load-more. Page 1 always comes from refresh, so this goes back to 2
     * whenever page 1 is requested. It rises by one only after a load-more returns at least one
     * item: refresh, then two non-empty load-mores, request pages 2 and 3 and leave it at 4.
     */
    private int mIndex = 2;

    /**
     * Shared with the adapter and with the detail screen. Refresh clears and refills it, load-more
     * appends to it, and a row tap serializes it whole.
     */
    private List<ColumnListBean> mAuditorData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditor);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Starts the layout's refresh, which fetches page 1 through onRefresh; onResume, which
        // runs after onCreate, also calls getAuditorData with page 1.
        mAuditorRefresh.startRefresh();
    }

    private void initView() {
        //创建一个HeaderView
        SinaRefreshView headerView = new SinaRefreshView(this);
        // The header labels read "pull down to refresh", "refreshing" and "release to refresh".
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        mAuditorRefresh.setHeaderView(headerView);
        LoadingView mLoadView = new LoadingView(this);
        // The loading footer shows while a load-more is running.
        mAuditorRefresh.setBottomView(mLoadView);

        mAuditorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets mAuditorData itself, which is why the fetch methods change that list
        // and then only notify the adapter.
        mAuditorAdapter = new InformationListAdapter(mContext, mAuditorData, null);
        mAuditorAdapter.openLoadAnimation();
        // The empty layout is attached to the RecyclerView's parent and appears while the list has
        // no items.
        mAuditorAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mAuditorRecyclerView.getParent());
        mAuditorRecyclerView.setAdapter(mAuditorAdapter);
    }

    private void initEvent() {
        mAuditorRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // mIndex is reset as soon as the request is sent, not when it succeeds, so after a
                // failed refresh the next load-more still asks for page 2.
                getAuditorData("1", "50");
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is not advanced here; loadMoreAuditorList advances it only when the page
                // it gets back has items.
                loadMoreAuditorList(mIndex + "", "50");
            }
        });
        mAuditorRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast relies on mAuditorData being an ArrayList. The detail screen receives
                // the full loaded list plus the tapped position, not just the tapped item.
                bundle.putSerializable("list", (Serializable) mAuditorData);
                bundle.putInt("index", position);
                openActivity(AuditorDetailsActivity.class, bundle);
                // Stores "isBack" as "0" after starting the detail screen.
                saveShardValue("isBack", "0");
            }
        });
    }

    /**
     * 获取稽核人行数据
     *
     * @param index
     * @param pagesize
     */
    private void getAuditorData(String index, String pagesize) {
        // Requests one page for column "11111" with the given page index and page size, plus the
        // connection id kept under "cid".
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_list")
                .addParams("columnid", "11111")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // The refresh animation is ended here, and on the failure and parse-error
                        // paths below, so the header does not keep spinning.
                        mAuditorRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only STATUS "1" counts as success; any other value shows the failure
                            // toast. The items are read from the "data" array inside "dates".
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                // Gson turns the JSON array text into ColumnListBean objects,
                                // using the generic list type captured by TypeToken.
                                List<ColumnListBean> mColumnList = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), listType);
                                if (mColumnList != null) {
                                    // Clearing before adding makes refresh replace the list, and
                                    // the adapter keeps the same list object.
                                    mAuditorData.clear();
                                    mAuditorData.addAll(mColumnList);
                                    for (ColumnListBean bean : mAuditorData) {
                                        // View type comes from the image count: null or none gives
                                        // 1, one or two give 2, three or more give 3. For example,
                                        // an item with 2 images becomes type 2. Types are set
                                        // before the adapter is notified.
                                        if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                            bean.setItemType(1);
                                        } else if (bean.getImages().size() >= 3) {
                                            //加载3张图片的Item
                                            bean.setItemType(3);
                                        } else if (bean.getImages().size() >= 1) {
                                            bean.setItemType(2);
                                        }
                                    }
                                    mAuditorAdapter.notifyDataSetChanged();
                                    mAuditorRefresh.finishRefreshing();
                                }
                            } else {
                                showToast("获取数据失败");
                                mAuditorRefresh.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not valid JSON or lacks the STATUS, dates
                            // or data key.
                            showToast("数据解析异常");
                            mAuditorRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 加载更多内容
     *
     * @param index
     * @param pagesize
     */
    private void loadMoreAuditorList(String index, String pagesize) {
        // Sends the same request as getAuditorData with the given page index, but adds the results
        // to the end of the list instead of replacing it.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_list")
                .addParams("columnid", "11111")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mAuditorRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> mColumnList = mGson.fromJson(jsonObject.getJSONObject("dates").getJSONArray("data").toString(), listType);
                                // A null or empty page means there is no more data. mIndex stays
                                // as it is, so the next load-more asks for the same page again.
                                if (mColumnList != null && !mColumnList.isEmpty()) {
                                    for (ColumnListBean bean : mColumnList) {
                                        if (bean.getImages() == null || bean.getImages().isEmpty()) {
                                            bean.setItemType(1);
                                        } else if (bean.getImages().size() >= 3) {
                                            //加载3张图片的Item
                                            bean.setItemType(3);
                                        } else if (bean.getImages().size() >= 1) {
                                            bean.setItemType(2);
                                        }
                                    }
                                    // The page number moves forward only after a page with items,
                                    // so a failed or empty load-more asks for the same page next
                                    // time.
                                    mIndex += 1;
                                    // Items are typed before they are added, so new rows already
                                    // carry their view type.
                                    mAuditorData.addAll(mColumnList);
                                    mAuditorAdapter.notifyDataSetChanged();
                                    mAuditorRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    mAuditorRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                mAuditorRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            mAuditorRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including from the detail screen, reloads page 1 and drops
        // any pages added by load-more.
        getAuditorData("1", "50");
        mIndex = 2;
    }

    @OnClick(R.id.m_search_results_back)
    public void onClick() {
        finish();
        // No enter animation; this screen slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
