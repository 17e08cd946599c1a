/*
 * Shows the user's saved videos in a pull-to-refresh list and lets the user pick items to remove.
 * Videos load in pages of 30 from one endpoint, and a refresh or a finished delete reloads page 1
 * and replaces the list. Each load-more asks for page mIndex and appends it, and mIndex moves on
 * only when that page returns items. The edit toggle, the select-all button and each item's check
 * icon all set the select and show flags on the VideoListBean objects in mMyVideoData, which the
 * adapter draws from. The delete button turns the ids of the selected items into one string for
 * the delete request.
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
import com.dorvarel.push.adapter.MyVideoCollectListAdapter;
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

public class MyVideoCollectListActivity extends BaseActivity {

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
     * Built over mMyVideoData itself, so every change to that list needs a notifyDataSetChanged
     * call before the rows update.
     */
    private MyVideoCollectListAdapter mMyColAdapter;
    /**
     * The one list the adapter draws and the detail screen receives; it is cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the same object.
     */
    private List<VideoListBean> mMyVideoData = new ArrayList<>();
    /**
     * Page number for the next load-more. Page 1 always comes from getMyCollectData, so this
     * starts at 2 and goes back to 2 after each full reload; after two load-mores that return
     * items it is 4.
     */
    private int mIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Runs after initView and initEvent because the response writes into the adapter and stops
        // the refresh header, so both must already exist.
        getMyCollectData("1", "30");
    }

    private void initView() {
        mMyCollectTitle.setText("视频收藏");
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.cursor1));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");

        // The header shows the pull-to-refresh state and the LoadingView footer shows load-more;
        // each request callback must end them with finishRefreshing or finishLoadmore.
        mMyCollectRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        mMyCollectRefresh.setBottomView(loadingView);

        mMyCollectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyColAdapter = new MyVideoCollectListAdapter(mContext, mMyVideoData, null);
        mMyColAdapter.openLoadAnimation();
        // The empty view is added to the RecyclerView's parent and appears whenever mMyVideoData
        // has no items.
        mMyColAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
        mMyCollectRecyclerView.setAdapter(mMyColAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {
        // Pull down starts again from page 1, and pull up asks for the page that mIndex holds.
        mMyCollectRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMyCollectData("1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex + "" turns the page number into the string form the request parameters
                // take.
                loadMoreMyCollectVideoList(mIndex + "", "30");
            }
        });

        mMyCollectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole loaded list is passed, not just the tapped item.
                bundle.putSerializable("list", (Serializable) mMyVideoData);
                bundle.putInt("index", position);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });

        // The clicked child is cast to ImageView, so only the check icon may fire this. The item's
        // select flag is flipped and the icon is swapped directly, with no adapter refresh, so
        // tapping twice returns both the item and the icon to where they began.
        mMyColAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            {
                ImageView currentstatus = (ImageView) view;
                if (mMyVideoData.get(position).isSelect()) {
                    mMyVideoData.get(position).setSelect(false);
                    currentstatus.setImageResource(R.drawable.not_remember_password);
                } else {
                    mMyVideoData.get(position).setSelect(true);
                    currentstatus.setImageResource(R.drawable.remember_password);
                }
            }
        }));
    }

    @OnClick({R.id.m_search_results_back, R.id.collect_change, R.id.check_all, R.id.check_del})
    public void onClick(View view) {
        // One handler serves four buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.m_search_results_back:
                finish();
                // Called after finish so the closing screen slides out to the right with no enter
                // animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.collect_change:
                // isShow true means edit mode is off. Entering or leaving edit mode clears every
                // selection and the select-all state, so a later delete never takes selections left
                // over from an earlier session.
                checkAll.setText("全选");
                isCheckAll = true;
                selectMode = 0;
                if (isShow) {
                    checkIsShow.setVisibility(View.VISIBLE);
                    isShow = false;
                    collectChange.setText("完成");
                    for (VideoListBean videoListBean : mMyVideoData) {
                        videoListBean.setShow(true);
                        videoListBean.setSelect(false);
                    }
                    mMyColAdapter.notifyDataSetChanged();
                } else {
                    checkIsShow.setVisibility(View.GONE);
                    isShow = true;
                    collectChange.setText("编辑");
                    for (VideoListBean videoListBean : mMyVideoData) {
                        videoListBean.setShow(false);
                        videoListBean.setSelect(false);
                    }
                    mMyColAdapter.notifyDataSetChanged();
                }
                break;
            // Works as a toggle on isCheckAll. The first press selects everything, and the next
            // press clears it all.
            case R.id.check_all:
                if (isCheckAll) {
                    for (VideoListBean videoListBean : mMyVideoData) {
                        videoListBean.setShow(true);
                        videoListBean.setSelect(true);
                    }
                    mID.clear();
                    // Every item is now selected, so each one's id goes into mID and each item
                    // goes into mData. SelectId is then built from mID.
                    for (int i = 0; i < mMyVideoData.size(); i++) {
                        if (mMyVideoData.get(i).isSelect()) {
                            mData.add(mMyVideoData.get(i));
                            mID.add(mMyVideoData.get(i).getId());
                        } else {
                            mMyVideoData.get(i).setShow(false);
                        }
                    }
                    mMyColAdapter.notifyDataSetChanged();
                    SelectId = Utils.listToString(mID);
                    // selectMode 1 makes the next delete rebuild SelectId from the items still
                    // selected.
                    selectMode = 1;
                    isCheckAll = false;
                    checkAll.setText("取消全选");
                } else {
                    for (VideoListBean videoListBean : mMyVideoData) {
                        videoListBean.setShow(true);
                        videoListBean.setSelect(false);
                    }
                    mID.clear();
                    SelectId = "";
                    mMyColAdapter.notifyDataSetChanged();
                    isCheckAll = true;
                    checkAll.setText("全选");
                    selectMode = 0;
                }
                break;
            case R.id.check_del:
                // In select-all mode, SelectId is rebuilt from the items still selected, so items
                // cleared one by one after "check all" are not sent.
                if (selectMode == 1) {
                    mID.clear();
                    for (VideoListBean videoListBean : mMyVideoData) {
                        if (videoListBean.isSelect()) {
                            mID.add(videoListBean.getId());
                        }
                    }
                    SelectId = Utils.listToString(mID);
                    mMyColAdapter.notifyDataSetChanged();
                    getDel(SelectId);
                    Logger.d(SelectId);
                } else {
                    // Used when the user ticked items one by one. Only items whose select flag is
                    // set give ids, and nothing is sent when the list is empty.
                    if (!mMyVideoData.isEmpty()) {
                        List<VideoListBean> mData2 = new ArrayList<>();
                        mID.clear();
                        for (int i = 0; i < mMyVideoData.size(); i++) {
                            if (mMyVideoData.get(i).isSelect()) {
                                mData2.add(mMyVideoData.get(i));
                                mID.add(mMyVideoData.get(i).getId());
                            } else {
                                mMyVideoData.get(i).setShow(false);
                            }
                        }
                        mMyColAdapter.notifyDataSetChanged();
                        getDel(Utils.listToString(mID));
                        Logger.d(Utils.listToString(mID));
                    }
                }
                // Edit mode always closes after a delete button press and every flag is cleared.
                // The rows change only when the delete response reloads page 1.
                checkIsShow.setVisibility(View.GONE);
                isShow = true;
                collectChange.setText("编辑");
                for (VideoListBean videoListBean : mMyVideoData) {
                    videoListBean.setShow(false);
                    videoListBean.setSelect(false);
                }
                mMyColAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Receives every item during select-all.
     */
    List<VideoListBean> mData = new ArrayList<>();
    private boolean isBj = false;
    /**
     * Ids gathered for the next delete. It is cleared before each rebuild so no id is sent twice.
     */
    List<String> mID = new ArrayList<>();
    /**
     * Starts true, so the first edit press turns edit mode on.
     */
    private boolean isShow = true;
    /**
     * True means the next select-all press selects everything, and false means it clears
     * everything.
     */
    private boolean isCheckAll = true;
    /**
     * String form of mID built by Utils.listToString, set by select-all and read by delete in mode
     * 1.
     */
    private String SelectId;
    // 1 after "check all", so delete uses the ids collected in SelectId
    private int selectMode;

    /**
     * Requests one page of saved videos and replaces the list with it. It is used on first load,
     * on pull-down and after a delete. Every path, including network error, bad status and bad
     * JSON, calls finishRefreshing so the header never stays spinning.
     */
    private void getMyCollectData(String startIndex, String pageSize) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", startIndex)
                .addParams("pagesize", pageSize)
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
                            JSONObject json = new JSONObject(response);
                            // The request counts as a success only when STATUS is the string "1";
                            // any other value shows a toast and leaves the current list as it was.
                            if ("1".equals(json.getString("STATUS"))) {
                                Type type = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                // The "dates" field holds the array of videos, which Gson maps
                                // onto VideoListBean through the TypeToken's generic list type.
                                List<VideoListBean> mList = mGson.fromJson(json.getString("dates"), type);
                                // A null "dates" is read as an empty list, so old items are
                                // cleared and the header still stops.
                                if (mList == null) {
                                    mList = new ArrayList<>();
                                }
                                if (mList != null) {
                                    // A full reload means page 1 is on screen, so the next
                                    // load-more must ask for page 2.
                                    mIndex = 2;
                                    mMyVideoData.clear();
                                    mMyVideoData.addAll(mList);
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
     * Sends the same request as getMyCollectData but for page mIndex, and adds the result to the
     * end of the list instead of replacing it. Each path ends with finishLoadmore.
     */
    private void loadMoreMyCollectVideoList(String startIndex, String pageSize) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", startIndex)
                .addParams("pagesize", pageSize)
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
                            JSONObject json = new JSONObject(response);
                            if ("1".equals(json.getString("STATUS"))) {
                                Type type = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                List<VideoListBean> mList = mGson.fromJson(json.getString("dates"), type);
                                // An empty or missing page leaves mIndex unchanged, so the next
                                // pull-up asks for the same page again. For example, with mIndex
                                // at 3 and no items returned, a toast shows and mIndex stays 3.
                                if (mList != null && !mList.isEmpty()) {
                                    mIndex++;
                                    mMyVideoData.addAll(mList);
                                    mMyColAdapter.notifyDataSetChanged();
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
     * Sends the joined id string as "orid". Whether the server reports success or failure, page 1
     * is reloaded so the list matches the server. A network error or a parse failure only shows a
     * toast and leaves the list as it is.
     */
    private void getDel(String SelectId) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_delete")
                .addParams("orid", SelectId)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Logger.d(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("1".equals(json.getString("STATUS"))) {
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
        // Every request here is tagged with this activity, so this cancels any still running.
        OkHttpUtils.getInstance().cancelTag(this);
    }


}
