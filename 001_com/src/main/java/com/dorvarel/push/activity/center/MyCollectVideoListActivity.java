/*
 * Shows the user's collected videos in a list that can be refreshed and paged, and lets the user
 * select items and delete them on the server. Each request posts a "code" action, a fixed type of
 * "2" and the stored "cid" connection id. A refresh loads page 1 with 50 items and resets the next
 * page to request; load-more appends later pages. Edit mode is kept in several fields: isShow,
 * isCheckAll, selectMode, and the show and select flags on each bean. The click handlers keep
 * these in step. A deletion runs a fresh page-1 load when the server replies, which replaces the
 * list and resets paging.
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
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.adapter.CollectVideoListAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.VideoListBean;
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

public class MyCollectVideoListActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mMyCollectBack;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mMyCollectRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mMyCollectRefresh;
    @BindView(R.id.m_search_results_title)
    TextView mMyCollectTitle;
    @BindView(R.id.collect_change)
    TextView collectChange;
    @BindView(R.id.check_all)
    Button checkAll;
    @BindView(R.id.check_del)
    Button checkDel;
    @BindView(R.id.check_is_show)
    LinearLayout checkIsShow;
    /**
     * The adapter is built over mMyVideoData itself, so every clear or addAll on that list
     * followed by notifyDataSetChanged is what the user sees.
     */
    private CollectVideoListAdapter mMyColAdapter;
    private List<ColumnListBean> mMyVideoData=new ArrayList<>();
    private String type;
    /**
     * Number of the next page that load-more requests. Page 1 always comes from a refresh, so
     * after a refresh this is 2.
     */
    private int mIndex=2;
    List<ColumnListBean> mData=new ArrayList<>();
    /**
     * The code shown here never reads this field.
     */
    private boolean isBj=false;
    /**
     * Scratch list of the ids chosen for deletion. It is cleared at the start of each collection
     * pass before being refilled.
     */
    List<String > mID=new ArrayList<>();
    /**
     * true while edit mode is off; pressing collect_change turns edit mode on when this is true.
     */
    private boolean isShow=true;
    /**
     * true when the next check_all press should select everything; false when it should clear the
     * selection.
     */
    private boolean isCheckAll=true;
    /**
     * Ids captured by the last check_all press. check_del sends these only while selectMode is 1.
     */
    private String SelectId;
    // 1 while every item is selected through "check all"
    private int selectMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // The first page is requested before the adapter is created. The response is handled
        // asynchronously, so it only reaches mMyColAdapter after initView has set the adapter up.
        getMyCollectVideoData("1","50");
        mMyCollectTitle.setText("视频收藏");

        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.cursor1));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        mMyCollectRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        mMyCollectRefresh.setBottomView(loadingView);

        mMyCollectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyColAdapter = new CollectVideoListAdapter(mContext, mMyVideoData,null);
        mMyColAdapter.openLoadAnimation();
        // The empty layout is added to the RecyclerView's parent and appears whenever mMyVideoData
        // has no items, for example before the first response arrives.
        mMyColAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
        mMyCollectRecyclerView.setAdapter(mMyColAdapter);



    }
    protected void onResume() {
        super.onResume();


    }

    private void initEvent() {
        mMyCollectRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMyCollectVideoData("1","50");
                // Page 1 is being reloaded, so the next load-more must ask for page 2 again.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is not advanced here. The response handler advances it only when a
                // non-empty page comes back, so an empty or failed load-more requests the same
                // page next time.
                loadMoreMyCollectVideoList(""+mIndex,"50");
            }
        });
        mMyCollectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The whole list and the tapped position. The Serializable cast holds because
                // mMyVideoData is an ArrayList.
                bundle.putSerializable("list", (Serializable) mMyVideoData);
                bundle.putInt("index", position);
                openActivity(VideoDetailsActivity.class,bundle);



            }
        });
        // Tapping a child view of a row, which this code treats as the row's check ImageView,
        // toggles that row's select flag and swaps the drawable directly, with no full rebind.
        mMyColAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImageView collectCheck = (ImageView) view;
            // Any single toggle drops the check_all snapshot. check_del then recomputes the ids
            // from the per-item flags instead of sending the stale SelectId.
            selectMode=0;
                            if (mMyVideoData.get(position).isSelect()) {
                                mMyVideoData.get(position).setSelect(false);
                                collectCheck.setImageResource(R.drawable.not_remember_password);
                            } else {
                                mMyVideoData.get(position).setSelect(true);
                                collectCheck.setImageResource(R.drawable.remember_password);
                            }
                        });






    }
    @OnClick({R.id.m_search_results_back,R.id.collect_change, R.id.check_all, R.id.check_del})
    public void onClick(View view) {
        // Every click goes through this switch. Each case must return the edit-mode fields to a
        // state that agrees with the beans' show and select flags.
        switch (view.getId()){
            case R.id.m_search_results_back:
                finish();
                // Zero for the enter animation, so only the outgoing slide-right animation plays.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.collect_change:
                // Entering or leaving edit mode resets the check_all label and state and clears
                // every selection, so selections never survive a mode change.
                checkAll.setText("全选");
                isCheckAll = true;
                selectMode=0;
                if (isShow) {
                    checkIsShow.setVisibility(View.VISIBLE);
                    isShow = false;
                    collectChange.setText("完成");
                    for (ColumnListBean imageListBean : mMyVideoData) {
                        imageListBean.setShow(true);
                        imageListBean.setSelect(false);
                    }
                    mMyColAdapter.notifyDataSetChanged();


                } else {
                    checkIsShow.setVisibility(View.GONE);
                    isShow = true;
                    collectChange.setText("编辑");
                    for (ColumnListBean imageListBean : mMyVideoData) {
                        imageListBean.setShow(false);
                        imageListBean.setSelect(false);
                    }
                    mMyColAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.check_all:
                if (isCheckAll) {
                    // Every item is marked shown and selected. The loop below therefore puts every
                    // id into mID, and its else branch cannot run here.
                    for (ColumnListBean imageListBean : mMyVideoData) {
                        imageListBean.setShow(true);
                        imageListBean.setSelect(true);
                    }
                    mID.clear();
                    for (int i = 0;i< mMyVideoData.size();i++){
                        if(mMyVideoData.get(i).isSelect()){
                            // mData only grows and is never read in the code shown.
                            mData.add( mMyVideoData.get(i));
                            mID.add(mMyVideoData.get(i).getId());

                        }else {
                            mMyVideoData.get(i).setShow(false);
                        }
                    }
                    mMyColAdapter.notifyDataSetChanged();

                    // The id string is stored now and sent later by check_del. Example: with 3
                    // loaded items, mID holds those 3 ids and selectMode becomes 1.
                    SelectId = Utils.listToString(mID);
                    selectMode=1;
                    isCheckAll = false;
                    checkAll.setText("取消全选");
                } else {
                    for (ColumnListBean imageListBean : mMyVideoData) {
                        imageListBean.setShow(true);
                        imageListBean.setSelect(false);
                    }
                    mID.clear();
                    // Clearing SelectId along with setting selectMode back to 0 means check_del
                    // falls back to the per-item flags, which are all false now.
                    SelectId="";
                    mMyColAdapter.notifyDataSetChanged();

                    isCheckAll = true;
                    checkAll.setText("全选");
                    selectMode=0;
                }
                break;
            case R.id.check_del:
                // Mode 1 means check_all selected everything and no row has been toggled since, so
                // the stored SelectId is exactly the set to delete.
                if (selectMode == 1) {
                    mMyColAdapter.notifyDataSetChanged();

                    getDel(SelectId);
                    Logger.d(SelectId);
                } else{
                    // With no loaded items nothing is sent. Otherwise the ids are taken from rows
                    // whose select flag is set, and unselected rows have their check control
                    // hidden.
                    if (!mMyVideoData.isEmpty()){
                        List<ColumnListBean> selectList = new ArrayList<>();
                        mID.clear();
                        for (int i = 0;i< mMyVideoData.size();i++){
                            if(mMyVideoData.get(i).isSelect()){
                                selectList.add( mMyVideoData.get(i));
                                mID.add(mMyVideoData.get(i).getId());
                            }else {
                                mMyVideoData.get(i).setShow(false);

                            }
                        }
                        mMyColAdapter.notifyDataSetChanged();

                        getDel(Utils.listToString(mID));
                        Logger.d(Utils.listToString(mID));
                    }

                }
                // On every path, deleting also leaves edit mode and clears all flags. This matches
                // the "done" branch of collect_change, so the next edit starts from a clean state.
                checkIsShow.setVisibility(View.GONE);
                isShow = true;
                collectChange.setText("编辑");
                for (ColumnListBean imageListBean : mMyVideoData) {
                    imageListBean.setShow(false);
                    imageListBean.setSelect(false);
                }
                mMyColAdapter.notifyDataSetChanged();
                break;
        }




    }

    /**
     * Loads the page number given in index and, if the response parses to a non-null list,
     * replaces the whole list with it. Used for the first load, for refresh and after a delete.
     */
    private void getMyCollectVideoData(String index, String pagesize) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("type", "2")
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
                            JSONObject result = new JSONObject(response);
                            // Success is the string "1" in STATUS, and the items are in the
                            // "dates" field. A missing field throws JSONException, which the catch
                            // below turns into a toast.
                            if ("1".equals(result.getString("STATUS"))) {
                                Type listType = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                List<ColumnListBean> data = mGson.fromJson(result.getString("dates"), listType);
                                // A null list, for example when "dates" holds JSON null, leaves
                                // the current items unchanged and skips finishRefreshing.
                                if (data != null) {
                                    mMyVideoData.clear();
                                    mMyVideoData.addAll(data);
                                    mMyColAdapter.notifyDataSetChanged();
                                    mMyCollectRefresh.finishRefreshing();
                                }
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
     * Same request as the page load, but the result is appended instead of replacing the list, and
     * the load-more footer is stopped instead of the refresh header.
     */
    private void loadMoreMyCollectVideoList(String index,String pagesize) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("type", "2")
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
                            JSONObject result = new JSONObject(response);
                            if ("1".equals(result.getString("STATUS"))) {
                                Type listType = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                List<ColumnListBean> data = mGson.fromJson(result.getString("dates"), listType);
                                // An empty page is the end signal: the user gets a toast and
                                // mIndex keeps its value.
                                if (data == null || data.isEmpty()) {
                                    showToast("没有更多数据了");
                                    mMyCollectRefresh.finishLoadmore();
                                } else {
                                    // Example: after a refresh mIndex is 2; a page of 50 items is
                                    // appended and mIndex becomes 3, so the next load-more
                                    // requests page 3.
                                    mIndex = mIndex + 1;
                                    mMyVideoData.addAll(data);
                                    mMyColAdapter.notifyDataSetChanged();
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
     * Deletes the collected items whose ids are in oid, then reloads the first page whether or
     * not the server reports success, so the next load-more asks for page 2 again.
     */
    private void getDel(String oid) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "collections_delete")
                .addParams("orid",oid)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    // A network failure only shows a toast. The list is not reloaded, so items
                    // stay on screen as they were before the delete.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Logger.d(response);


                        try {
                            JSONObject result = new JSONObject(response);
                            // Success and server-side failure both reload page 1, so the list
                            // reflects the server's actual state either way.
                            if ("1".equals(result.getString("STATUS"))) {
                                getMyCollectVideoData("1","50");
                                mIndex = 2;
                            }else {
                                showToast("删除失败");
                                getMyCollectVideoData("1","50");
                                mIndex = 2;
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
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
