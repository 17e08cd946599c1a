/*
 * Shows a paged browse-history list in a pull-to-refresh RecyclerView and lets the user select
 * rows and delete them on the server. Page 1 is loaded in onCreate and again on every refresh or
 * delete. Load-more appends later pages, and mIndex tracks which page comes next. One list,
 * mMyCollectData, backs the adapter and is changed in place, so every change must be followed by
 * an adapter notify. An edit mode, toggled by isShow, shows the selection bar and per-row
 * checkboxes, and leaving it clears every row's selection.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvarel.push.utils.Utils;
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

public class TestListActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mMyCollectBack;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mMyCollectRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mMyCollectRefresh;
    @BindView(R.id.m_search_results_title)
    TextView mMyCollectTitle;

    private InformationListAdapter mMyCollectAdapter;

    /**
     * Shared by the adapter, the click handlers and both loaders. It is only ever cleared and
     * refilled, never reassigned, so the adapter built in initView keeps pointing at the live
     * data.
     */
    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    /**
     * Next page to request on load-more. It starts at 2 because onCreate and refresh always fetch
     * page 1. It advances only after a non-empty page arrives. A refresh resets it to 2.
     */
    private int mIndex = 2;     //页码数
    private boolean isBj = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        initView();
        initEvent();

        // Initial load of page 1 with 30 rows, through the same path that pull-to-refresh uses.
        getMyCollectData("1", "30");

    }


    private void initView() {
        mMyCollectTitle.setText("浏览记录");

        // Pull-down header with an arrow icon, a text color and three state captions for pulling,
        // refreshing and release.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        mMyCollectRefresh.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(this);
        mMyCollectRefresh.setBottomView(bottomView);

        mMyCollectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps mMyCollectData itself, which is why the loaders notify it after
        // changing the list instead of passing it a new list.
        mMyCollectAdapter = new InformationListAdapter(mContext, mMyCollectData, null);
        mMyCollectAdapter.openLoadAnimation();
        // The empty layout is attached to the RecyclerView's parent and appears whenever the list
        // has no rows, for example after a refresh that returns an empty page.
        mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
        mMyCollectRecyclerView.setAdapter(mMyCollectAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {

        mMyCollectRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting before page 1 is fetched makes the next load-more ask for page 2 and
                // not continue from an older position.
                mIndex = 2;
                getMyCollectData("1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is not advanced here. loadMoreMyCollectList increments it only after a
                // non-empty page arrives, so a failed or empty load asks for the same page next
                // time.
                loadMoreMyCollectList(mIndex + "", "30");
            }
        });

        mMyCollectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the whole current list plus the tapped position, so
                // it can page through the same rows. sk and cid are sent empty.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mMyCollectData);
                bundle.putInt("index", position);
                bundle.putString("sk", "");
                bundle.putString("cid", "");
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });

        // Child clicks flip the tapped row's isSelect flag and swap the checkbox image directly,
        // without notifying the adapter. The cast assumes the clicked child is an ImageView.
        mMyCollectAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            ImageView checkbox = (ImageView) view;
            if (mMyCollectData.get(position).isSelect()) {
                mMyCollectData.get(position).setSelect(false);
                checkbox.setImageResource(R.drawable.not_remember_password);
            } else {
                mMyCollectData.get(position).setSelect(true);
                checkbox.setImageResource(R.drawable.remember_password);
            }
        });

    }

    /**
     * Ids of the rows selected when delete is pressed. It is cleared at the start of each delete
     * so earlier selections are not sent again.
     */
    List<String> mID = new ArrayList<>();

    List<String> mID1 = new ArrayList<>();

    /**
     * True means edit mode is off. The collect_change handler flips it, and the delete handler
     * sets it back to true.
     */
    private boolean isShow = true;

    /**
     * One handler for the back, edit, select-all and delete controls, which the binding class
     * wires to this method.
     */
    @OnClick({R.id.m_search_results_back, R.id.collect_change, R.id.check_all, R.id.check_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_search_results_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            // Toggles edit mode only when there are rows. Entering and leaving both reset every
            // row's selection, so a row is never still checked from a previous edit session.
            case R.id.collect_change:
                if (!mMyCollectData.isEmpty()) {
                    if (isShow) {
                        checkIsShow.setVisibility(View.VISIBLE);
                        isShow = false;
                        collectChange.setText("完成");
                        for (ColumnListBean mImage : mMyCollectData) {
                            // 设置 Adapter 数据源状态修改，并更新
                            mImage.setShow(true);
                            mImage.setSelect(false);
                        }

                        mMyCollectAdapter.notifyDataSetChanged();

                    } else {
                        checkIsShow.setVisibility(View.GONE);
                        isShow = true;
                        collectChange.setText("编辑");
                        for (ColumnListBean mImage : mMyCollectData) {
                            // 设置 Adapter 数据源状态修改，并更新
                            mImage.setShow(false);
                            mImage.setSelect(false);

                        }
                        mMyCollectAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("暂无可编辑内容");
                }

                break;

            // Marks every loaded row selected and refreshes the list so each checkbox is redrawn
            // from its flag.
            case R.id.check_all:
                View inflate = getLayoutInflater().inflate(R.layout.layout_column_item_list_text, null);
                ImageView checkbox = inflate.findViewById(R.id.check_box);
                Logger.d(mMyCollectData.size());
                // The loop counter is the field i, not a local variable.
                for (i = 0; i < mMyCollectData.size(); i++) {
                    mMyCollectData.get(i).setSelect(true);
                    Logger.d(mMyCollectData.get(i).isSelect());
                }

                checkbox.setImageResource(R.drawable.remember_password);

                mMyCollectAdapter.notifyDataSetChanged();
                break;

            // Collects the ids of the selected rows and sends them joined through
            // Utils.listToString. Unselected rows lose their show flag during the same pass.
            case R.id.check_del:
                if (!mMyCollectData.isEmpty()) {
                    mID.clear();
                    for (i = 0; i < mMyCollectData.size(); i++) {

                        Logger.d(mMyCollectData.get(i).isSelect());
                        if (mMyCollectData.get(i).isSelect()) {

                            mData.add(mMyCollectData.get(i));
                            mID.add(mMyCollectData.get(i).getId());
                        } else {
                            mMyCollectData.get(i).setShow(false);
                        }
                    }
                    Logger.d(Utils.listToString(mID));
                    getDel(Utils.listToString(mID));
                }

                // This runs even when the list is empty, so pressing delete always leaves edit
                // mode and clears every selection.
                checkIsShow.setVisibility(View.GONE);
                isShow = true;
                collectChange.setText("编辑");
                for (ColumnListBean mImage : mMyCollectData) {
                    // 设置 Adapter 数据源状态修改，并更新
                    mImage.setShow(false);
                    mImage.setSelect(false);

                }
                mMyCollectAdapter.notifyDataSetChanged();
                break;
        }
    }

    List<ColumnListBean> mData = new ArrayList<>();

    /**
     * Field used as the loop counter in onClick.
     */
    private int position;
    private int i;

    private String selectedState;
    private String iss;

    /**
     * Fetches page index of the browse history and replaces the whole list, so it serves both the
     * first load and pull-to-refresh. Every path that ends the request finishes the refresh
     * animation.
     */
    private void getMyCollectData(String index, String pagesize) {
        // The request is tagged with this activity so that onDestroy can cancel it. connectionid
        // comes from the stored cid value.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "list_browse")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mMyCollectRefresh.finishRefreshing();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server signals success with STATUS "1" and puts the rows under
                            // the key "dates".
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> mList = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null list leaves the current rows untouched. An empty list
                                // clears them, which brings up the empty view.
                                if (mList != null) {
                                    mMyCollectData.clear();
                                    mMyCollectData.addAll(mList);
                                    // Picks the row layout from the image count: 3 or more images
                                    // gives type 3, 1 or 2 gives type 2, and none or a null list
                                    // gives type 1. For example, a row with 2 images becomes type
                                    // 2.
                                    for (ColumnListBean columnListBean : mMyCollectData) {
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
                                    mMyCollectAdapter.notifyDataSetChanged();
                                }
                                // The refresh animation is finished on success, on a bad status
                                // and on a parse error, so the header never stays spinning.
                                mMyCollectRefresh.finishRefreshing();

                            } else {
                                showToast("获取数据失败");
                                mMyCollectRefresh.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            mMyCollectRefresh.finishRefreshing();
                        }
                    }
                });
    }


    /**
     * 加载更多
     *
     * @param index
     * @param pagesize
     */
    private void loadMoreMyCollectList(String index, String pagesize) {
        // Fetches the next page and appends it to the list.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "list_browse")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mMyCollectRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type type = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> mList = mGson.fromJson(jsonObject.getString("dates"), type);
                                // An empty or null page counts as the end of the list. mIndex
                                // stays the same, so a later pull asks for that page again.
                                if (mList != null && !mList.isEmpty()) {
                                    // Applies the same image-count mapping as the full load, but
                                    // to the new page before it is appended.
                                    for (ColumnListBean columnListBean : mList) {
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
                                    // The page counter advances only here. For example, after a
                                    // refresh mIndex is 2, a 30-row page 2 arrives, and it becomes
                                    // 3.
                                    mIndex++;
                                    mMyCollectData.addAll(mList);
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    mMyCollectRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    mMyCollectRefresh.finishLoadmore();

                                }

                            } else {
                                showToast("获取数据失败");
                                mMyCollectRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            mMyCollectRefresh.finishLoadmore();
                        }

                    }
                });
    }


    /**
     * Edit-mode controls. checkIsShow is the bar holding the select-all and delete buttons.
     */
    @BindView(R.id.check_is_show)
    LinearLayout checkIsShow;
    @BindView(R.id.collect_change)
    TextView collectChange;
    @BindView(R.id.check_all)
    Button checkAll;
    @BindView(R.id.check_del)
    Button checkDel;

    /**
     * 删除浏览记录
     */
    private void getDel(String ids) {
        // Sends the selected ids as docids in one delete_browse request.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "delete_browse")
                .addParams("docids", ids)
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
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                // Page 1 is reloaded whether the delete succeeded or failed, so
                                // the list shows the server's current state.
                                getMyCollectData("1", "30");

                            } else {
                                showToast("删除失败");
                                getMyCollectData("1", "30");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests tagged with this activity. Requests built here are tagged
        // with it, so they are cancelled when the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
