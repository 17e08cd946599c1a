/*
 * Shows one channel's video list in a pull-to-refresh list, fetched from the server 30 rows a page
 * and played inline through the JZ video player. finishCreateView reads the channel id from the
 * arguments, builds the refresh header, footer and adapter, wires the listeners, then loads page
 * 1. A pull-down reloads page 1 and replaces mListData, while a pull-up appends the page held in
 * mIndex. mListData is shared by the adapter, the click handlers and the response callbacks, so it
 * is changed in place and followed by a notify call. Tapping a row logs a view on the server, and
 * the collect icon sends an add or delete request that toggles the row's isCollection flag on
 * success.
 */
package com.dorvarel.push.activity.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.adapter.ProgramAdapter;
import com.dorvarel.push.bean.ColumnBean;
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
 * 视听Fragment
 */
public class VideoViewPagerFragment extends BaseFragment {
    /**
     * Bundle key for the channel id, which is later sent as channelid in list requests and as
     * columnid in the view log.
     */
    public static final String ARGUMENT = "argument";
    @BindView(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;

    private ProgramAdapter mProgramAdapter;
    private TextView mEmptyTip;
    private String mColumnId;
    private String mVideoId;
    private List<VideoListBean> mListData = new ArrayList<>();
    private List<ColumnBean> mColumnData = new ArrayList<>();
    private int mColumnPos;
    private String VideoPos;
    private int pos;
    /**
     * Next page number for load-more. Page 1 comes from getVideoList, so it starts at 2, is reset
     * to 2 on pull-down, and grows by one only when a load-more returns a non-empty page. For
     * example, after a refresh the first pull-up asks for "2", and if rows come back mIndex
     * becomes 3.
     */
    private int mIndex = 2;
    public static final String GUMENT = "gument";

    //获取实例对象
    public static VideoViewPagerFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, args);
        VideoViewPagerFragment fragment = new VideoViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void finishCreateView(Bundle state) {

        // Reads ARGUMENT, the key under which both newInstance and newInStance store the channel
        // id.
        mVideoId  = getArguments().getString(ARGUMENT);
        // initView must run before initEven, because initEven sets a listener on mProgramAdapter,
        // which initView creates.
        initView();
        initEven();
        // Loads page 1 with 30 rows; getVideoList replaces whatever mListData held.
        getVideoList(mVideoId,"1","30");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_viewpager;
    }


    /**
     * Builds the fragment the same way as newInstance, under the same key, so either factory gives
     * the same state.
     */
    public static VideoViewPagerFragment newInStance(String id){
        VideoViewPagerFragment fragment = new VideoViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT,id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化View
     */
    private void initView() {

        //初始化RefreshLayout
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(headerView);
        // The LoadingView is the footer shown while a pull-up load is running, until
        // finishLoadmore is called.
        final LoadingView bottomView = new LoadingView(mContext);
        informationListRefresh.setBottomView(bottomView);

        //初始化主页列表菜单
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mListData is handed to the adapter here; the response callbacks edit this list in place
        // and then call a notify method.
        mProgramAdapter = new ProgramAdapter(mContext, mListData);
        mProgramAdapter.openLoadAnimation();
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        mProgramAdapter.setEmptyView(emptyView);
        videoRecyclerView.setAdapter(mProgramAdapter);

        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap only sends the view log; nothing else is done here.
                onDocClick(mListData.get(position).getId());
            }
        });

        // Playback stops only when the item scrolling off screen holds the current player. This
        // keeps a detached row from continuing to play.
        videoRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view return null here and are ignored.
                JZVideoPlayerStandard jzVideoPlayerStandard = view.findViewById(R.id.videoplayer);
                if (jzVideoPlayerStandard != null && jzVideoPlayerStandard == JZVideoPlayerManager.getCurrentJzvd()) {
                    JZVideoPlayerStandard.releaseAllVideos();
                }
            }
        });

        // 禁用RecyclerView的嵌套滑动
        videoRecyclerView.setNestedScrollingEnabled(false);
        // These are static fields of the player class, so they apply to every player in the
        // process: no saved progress, landscape in full screen and portrait otherwise.
        JZVideoPlayerStandard.SAVE_PROGRESS = false;
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    /***
     *  初始化Even
     */
    private void initEven() {
        informationListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always reloads page 1, and mIndex goes back to 2 so the next pull-up
                // continues after it.
                getVideoList(mVideoId,"1","30");
                mIndex = 2;
                saveShardValue("videoColumn", mColumnId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is turned into the page string, so 2 becomes "2"; it only advances in the
                // success callback of loadMoreVideoList.
                loadMoreVideoList(mVideoId, mIndex + "", "30");
            }
        });
        mProgramAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is used as the collect icon, so it must be an ImageView or
                // this cast throws.
                ImageView imageView = (ImageView) view;
                // The icon flips at once, before the server answers. If the request fails, the
                // item is rebound so the icon follows the stored isCollection flag again.
                if (mListData.get(position).isCollection()) {
                    toCollect("collections_delete", position);
                    imageView.setImageResource(R.drawable.collect_i);
                } else {
                    toCollect("collections_add", position);
                    imageView.setImageResource(R.drawable.collect_i_h);
                }
            }
        });
    }
    /**
     * Sends an add or delete collection request for the row at position with type "2". It shows a
     * loading dialog that every callback path dismisses. On success the row's isCollection flag is
     * toggled, and the icon already set by the click handler then matches it. On a server failure
     * or network error the row is rebound so the icon goes back to the stored flag.
     */
    private void toCollect(String code, final int position) {
        showLoadingDialog();
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid", mListData.get(position).getId())
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("网络异常");
                // notifyItemChanged takes the adapter position, so header rows are added to the
                // list index; with one header, list index 4 rebinds adapter row 5.
                mProgramAdapter.notifyItemChanged(position + mProgramAdapter.getHeaderLayoutCount());
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("STATUS");
                    if ("1".equals(status)) {
                        // The flag still holds the state from before the request, so it tells
                        // which action succeeded and is then flipped.
                        if (!mListData.get(position).isCollection()) {
                            mListData.get(position).setCollection(true);
                            dismissLoadingDialog();
                            showToast("订阅成功");
                        } else {
                            mListData.get(position).setCollection(false);
                            dismissLoadingDialog();
                            showToast("取消订阅成功");
                        }
                    } else {
                        mProgramAdapter.notifyItemChanged(position + mProgramAdapter.getHeaderLayoutCount());
                        // The flag is unchanged here, so its value tells whether the add or the
                        // delete failed.
                        if (!mListData.get(position).isCollection()) {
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
     * 获取视频列表
     */
    private void getVideoList(String channelid, String newpage, String pagesize) {
        // Requests the given page of the channel's list and, on STATUS "1", replaces mListData
        // with the "dates" array parsed by Gson. Every outcome, including errors and a null list,
        // ends with finishRefreshing so the header stops spinning. A null list keeps the rows
        // already shown.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "video_list")
                .addParams("channelid", channelid)
                .addParams("order_by", "")
                .addParams("newpage", newpage)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                informationListRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("STATUS");
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List<VideoListBean> videoList = mGson.fromJson(jsonObject.getString("dates"), listType);
                        // An empty array still passes this check and clears the list, so the
                        // adapter falls back to the empty view set in initView.
                        if (videoList != null) {
                            mListData.clear();
                            mListData.addAll(videoList);
                            mProgramAdapter.notifyDataSetChanged();
                            informationListRefresh.finishRefreshing();
                        } else {
                            showToast("暂无数据");
                            informationListRefresh.finishRefreshing();
                        }
                    } else {
                        showToast("网络异常");
                        informationListRefresh.finishRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("JSON解析异常");
                    informationListRefresh.finishRefreshing();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreVideoList(String channelid, String newpage, String pagesize) {
        // Sends the same request as getVideoList but appends the page instead of replacing the
        // list, and ends every path with finishLoadmore. Only a non-empty page advances mIndex, so
        // an empty or failed page is requested again on the next pull-up.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "video_list")
                .addParams("channelid", channelid)
                .addParams("order_by", "")
                .addParams("newpage", newpage)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                informationListRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("STATUS");
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List<VideoListBean> videoList = mGson.fromJson(jsonObject.getString("dates"), listType);
                        if (videoList != null && !videoList.isEmpty()) {
                            mIndex++;
                            mListData.addAll(videoList);
                            mProgramAdapter.notifyDataSetChanged();
                            informationListRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            informationListRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取数据失败");
                        informationListRefresh.finishLoadmore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    informationListRefresh.finishLoadmore();
                }
            }
        });

    }

    private void onDocClick(String id) {
        // Logs a view of document id with logtype "5" under this channel. Both callbacks are
        // empty, so the result and any failure are ignored.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "insert_log")
                .addParams("docid", id)
                .addParams("logtype", "5")
                .addParams("columnid", mVideoId)
                .addParams("connectionid", getShardValue("cid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开启硬件加速
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any playing video when the fragment pauses, so playback does not go on while it
        // is out of view.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
