/*
 * Shows the user's collected videos in a pull-to-refresh list with inline players, and lets each
 * row toggle its collected state. Pages are fetched by posting code "collections_list" with a page
 * index and a page size of 30. getVideoList replaces mListData with page 1, and loadMoreVideoList
 * appends the page at mIndex. mListData is shared by the adapter and by toCollect, which flips a
 * row's collection flag only after the server answers STATUS "1". Page 1 is requested from
 * onCreate, finishCreateView, onResume and onPause, and the list requests are tagged with the
 * fragment so onDestroy can cancel them.
 */
package com.dorvarel.push.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.adapter.ProgramAdapter;
import com.dorvarel.push.bean.VideoListBean;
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

/**
 * description:收藏的视频列表ui
 */
public class CollectVideoFragment extends BaseFragment {
    /**
     * Filled in by the generated CollectVideoFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;
    /**
     * Built in initView over mListData, so initView must run before anything touches it.
     */
    private ProgramAdapter mMyCollectAdapter;
    /**
     * 数据集
     */
    private List<VideoListBean> mMyCollectData = new ArrayList<>();
    /**
     * Next page number for load-more; page 1 comes from getVideoList. Example: after a refresh,
     * load-more asks for "2"; if rows come back it becomes 3, and if the page is empty it stays 2
     * so the next pull asks for page 2 again.
     */
    private int mIndex = 2;
    private List<VideoListBean> mListData = new ArrayList<>();
    private int pos;

    /**
     * Puts the given string into the arguments bundle under the key "ARGS".
     */
    public static CollectVideoFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", phone);
        CollectVideoFragment register = new CollectVideoFragment();
        register.setArguments(bundle);
        return register;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * initView must come before initEven, because initEven registers a click listener on the
     * adapter that initView creates.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        //初始化View
        initView();
        //初始化事件
        initEven();
        //请求数据
        getVideoList("1", "30");
    }

    private void initView() {
        //使用自定义的HeaderView
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        collectListRefresh.setHeaderView(headerView);
        //加载默认加载更多View
        LoadingView bottomView = new LoadingView(mContext);
        collectListRefresh.setBottomView(bottomView);
        collectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps this same list instance, so the later clear/addAll calls on mListData
        // followed by notifyDataSetChanged are what update the rows.
        mMyCollectAdapter = new ProgramAdapter(mContext, mListData);
        mMyCollectAdapter.openLoadAnimation();
        //添加空布局
        mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) collectRecyclerView.getParent());
        collectRecyclerView.setAdapter(mMyCollectAdapter);
        collectListRefresh.startRefresh();


        collectRecyclerView.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                    }

                    // A row scrolled off screen may hold the player; playback stops only when it
                    // holds the current one.
                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
                        if (jzVideoPlayerStandard != null && jzVideoPlayerStandard == JZVideoPlayerManager.getCurrentJzvd()) {
                            JZVideoPlayerStandard.releaseAllVideos();
                        }
                    }
                });

        // Turns off nested scroll dispatch from the list; the settings below are static fields of
        // the player class, so they apply to every player in the app, not only this list.
        collectRecyclerView.setNestedScrollingEnabled(false);

        //不保存播放进度
        JZVideoPlayerStandard.SAVE_PROGRESS = false;

        //全屏时为横屏
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        //非全屏时为竖屏
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    /**
     * Pull-down reloads page 1 and pull-up asks for page mIndex; both use pages of 30.
     */
    private void initEven() {
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getVideoList("1", "30");
                // Reset as soon as the request is sent, before any response arrives, so a
                // load-more after a refresh starts again at page 2.
                mIndex=2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is not advanced here; loadMoreVideoList advances it only when the page
                // has rows.
                loadMoreVideoList(mIndex+"", "30");
            }
        });
        mMyCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is cast to ImageView, so only ImageView children may be
                // registered for child clicks on this adapter.
                final ImageView collectIcon = (ImageView) view;
                // The icon is swapped right away, before the request completes, while the bean's
                // flag is changed only in toCollect's success branch.
                if (mListData.get(position).isCollection()) {
                    toCollect("collections_delete",position);
                    collectIcon.setImageResource(R.drawable.collect_i);
                } else {
                    toCollect("collections_add",position);
                    collectIcon.setImageResource(R.drawable.collect_i_h);
                }
            }
        });
    }
    /**
     * Posts the add or delete code with the row's id as "orid", type "2" and the stored "cid"
     * connection id. The loading dialog shown here is dismissed on every outcome. This request has
     * no tag, so onDestroy does not cancel it.
     */
    private void toCollect(final String code ,final int pos) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid",mListData.get(pos).getId())
                .addParams("type","2")
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The row is looked up again by index when the response arrives, so it
                        // reads whatever bean is at that index in mListData at that moment.
                        Logger.json(response);
                        System.out.println(code);
                        System.out.println(mListData.get(pos).getId());
                        System.out.println(pos);
                        try {
                            JSONObject dataJsonObj = new JSONObject(response);
                            // On success the flag is flipped from its current value: a row that
                            // was not collected becomes collected, and the other way round.
                            if ("1".equals(dataJsonObj.getString("STATUS"))) {
                                if (!mListData.get(pos).isCollection()) {
                                    mListData.get(pos).setCollection(true);
                                    dismissLoadingDialog();
                                    showToast("订阅成功");
                                } else {
                                    mListData.get(pos).setCollection(false);
                                    dismissLoadingDialog();
                                    showToast("取消订阅成功");
                                }
                            } else {
                                // On failure the flag is unchanged, so its value picks which
                                // operation's failure toast to show.
                                if (!mListData.get(pos).isCollection()) {
                                    dismissLoadingDialog();
                                    showToast("订阅失败");
                                } else {
                                    dismissLoadingDialog();
                                    showToast("取消订阅失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    /**
     * 获取收藏的视频列表
     */
    private void getVideoList(String index, String pageSize) {
        // Tagged with this fragment so onDestroy can cancel it; page 1 is always requested with
        // index "1".
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // Null-checked because the callback can run after unbind has set the bound
                        // fields to null.
                        if (collectListRefresh != null) {
                            collectListRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                // A TypeToken carries the full List<VideoListBean> type to Gson,
                                // because a plain class literal cannot express the element type.
                                Type type = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                List<VideoListBean> dates = mGson.fromJson(jsonObject.getString("dates"), type);
                                // Any non-null list replaces the rows, even an empty one, which
                                // clears the list and shows the empty view; only a null result
                                // keeps the old rows.
                                if (dates != null) {
                                    mListData.clear();
                                    mListData.addAll(dates);
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    collectListRefresh.finishRefreshing();
                                } else {
                                    showToast("暂无数据");
                                    collectListRefresh.finishRefreshing();
                                }
                            } else {
                                showToast("网络异常");
                                collectListRefresh.finishRefreshing();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            collectListRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * Sends the same request as getVideoList, but appends the rows instead of replacing them.
     */
    private void loadMoreVideoList(String index, String pageSize) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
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
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type type = new TypeToken<List<VideoListBean>>() {
                                }.getType();
                                List<VideoListBean> dates = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null or empty page means there is nothing more, and mIndex
                                // stays as it is.
                                if (dates != null && !dates.isEmpty()) {
                                    // Advanced only after a non-empty page, so mIndex always names
                                    // the next page not yet loaded.
                                    mIndex++;
                                    mListData.addAll(dates);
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

    /**
     * Reloads page 1 and stops every player when the fragment pauses; any exception is logged
     * rather than thrown out of the lifecycle call.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getVideoList("1", "30");
            JZVideoPlayerStandard.releaseAllVideos();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also asks for page 1 on each resume, then turns on hardware acceleration for the host
        // activity's whole window.
        getVideoList("1", "30");
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires a page-1 request before finishCreateView has run, so several identical page-1
        // requests can be in flight at start-up, and each successful one replaces mListData in
        // full.
        getVideoList("1", "30");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //OkHttp 取消
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Layout that must contain the collect_recycler_view and collect_list_refresh ids the binding
     * looks up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fr_collect_list;
    }
}
