/*
 * Shows live broadcasts in a two-column grid and lets the user open one, or start their own once
 * permissions and a stored review status allow it. finishCreateView builds the pull-to-refresh
 * header and footer and the adapter over mMyCollectData, wires the listeners, then posts the
 * live_list request. The same request runs again on every onResume and on each pull-down. Each
 * response clears and refills that list in place, and notifyDataSetChanged redraws it. Tapping a
 * cell hands the whole list and the tapped position to LiveWatchActivity; tapping live_open asks
 * for permissions before LiveActivity can open.
 */
package com.dorvarel.push.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.adapter.LiveAdapter;
import com.dorvarel.push.bean.LiveBean;
import com.dorvarel.push.config.UrlUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends BaseFragment {


    @BindView(R.id.search_list_edt)
    TextView searchListEdt;
    @BindView(R.id.news_add)
    ImageButton newsAdd;
    @BindView(R.id.information_search)
    ImageButton informationSearch;
    @BindView(R.id.live_recycler_view)
    RecyclerView liveRecyclerView;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;
    @BindView(R.id.live_open)
    LinearLayout liveOpen;

    private TextView mEmptyTip;

    /**
     * Handed to the adapter in initView and only ever cleared and refilled, never reassigned, so
     * the adapter and the click handler read the same items.
     */
    private List<LiveBean> mMyCollectData = new ArrayList<>();
    private LiveAdapter mMyCollectAdapter;
    private String[] mTitles;
    private int mIndex = 2;

    /**
     * Stores str in the fragment arguments under the key "ARGS".
     */
    public static LiveFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", str);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
        initEvent();
        getMyCollectData();
    }

    private void initView() {
        // Pull-down header with an arrow and captions for the pull, refreshing and release states;
        // the footer below is only a loading spinner.
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");

        collectListRefresh.setHeaderView(headerView);
        LoadingView footerview = new LoadingView(mContext);
        collectListRefresh.setBottomView(footerview);

        // Grid positions match indices in mMyCollectData, which the click handler relies on when
        // it passes position as the start index.
        liveRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mMyCollectAdapter = new LiveAdapter(mContext, mMyCollectData);
        mMyCollectAdapter.openLoadAnimation();
        // The empty view stands in for the grid while the list is empty; mEmptyTip is kept so the
        // response handler can change its text when the server returns an empty array.
        View EmptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) EmptyView.findViewById(R.id.list_empty_text);
        mMyCollectAdapter.setEmptyView(EmptyView);
        liveRecyclerView.setAdapter(mMyCollectAdapter);
        // Puts the layout into refreshing state on entry; every path of the response handler ends
        // that state with finishRefreshing.
        collectListRefresh.startRefresh();
    }

    private void initEvent() {
        // Pull-down reruns the full request; pull-up has no paging and only shows a toast and
        // closes the footer, so the list holds one server response at a time.
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMyCollectData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //没有更多了
                showToast("没有更多了");
                collectListRefresh.finishLoadmore();
            }
        });
        liveRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {



                Bundle bundle = new Bundle();
                // The cast works because the field always holds an ArrayList; the tapped index
                // travels with it so the watch screen can begin at that item.
                bundle.putSerializable("list", (Serializable) mMyCollectData);
                bundle.putInt("index", position);
                openActivity(LiveWatchActivity.class, bundle);

            }
        });
    }

    /**
     * Posts the live_list request with the stored connection id; every outcome closes the refresh
     * header.
     */
    private void getMyCollectData() {

        // Posted to UrlUtils.getURL() with the action code and the connection id read from shared
        // storage under "cid".
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "live_list")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        collectListRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            // A body that is not a JSON object, or has no STATUS key, throws
                            // JSONException and lands in the catch below, which still closes the
                            // header.
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("STATUS");

                            // Checked before STATUS, so a "dates" value of exactly [] sets the
                            // empty-view text whatever the status; a missing key leaves the text
                            // unchanged.
                            if ("[]".equals(jsonObject.optString("dates"))) {
                                mEmptyTip.setText("暂无主播开播");
                            }

                            // STATUS "1" means success. With dates = [] Gson returns an empty
                            // list, so the grid is cleared and the empty view appears. A success
                            // reply without "dates" throws in getString and goes to the catch.
                            if ("1".equals(status)) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<LiveBean> so Gson knows which element type to build.
                                Type type = new TypeToken<List<LiveBean>>() {
                                }.getType();
                                List<LiveBean> list = mGson.fromJson(jsonObject.getString("dates"), type);
                                // A null parse result leaves the old data but still closes the
                                // refresh header.
                                if (list != null) {
                                    mMyCollectData.clear();
                                    mMyCollectData.addAll(list);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground. MobclickAgent page timing
        // starts here and ends in onPause, so the two calls must stay paired.
        getMyCollectData();
        MobclickAgent.onPageStart("LiveFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveFragment");
    }


    /**
     * 申请权限
     */
    public boolean checkOrRequestPermission() {
        // Returns true when camera and microphone are both granted, or below Android M. Otherwise
        // it asks for both with request code 101 and returns false, and the answer arrives later
        // through the fragment's permission callback.
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int PERMISSION_REQUEST_CODE = 101;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(mContext, permission[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, permission[1]) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(permission, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_list;
    }

    /**
     * Reached through the debounced listener set up in LiveFragment_ViewBinding.
     */
    @OnClick(R.id.live_open)
    public void onViewClicked() {
        initJurisdiction();
    }

    /**
     * 初始化权限
     */
    public void initJurisdiction() {
        // Asks for phone state, camera and microphone together. Only a full grant (isAll) goes on
        // to check examineStatus: "1" opens LiveActivity and any other value shows the
        // verification toast. A partial grant shows a toast asking for the permissions. In
        // noPermission, quick marks a permanent denial, which gets a toast pointing to manual
        // granting.
        XXPermissions.with(getActivity())
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO

                ).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    Logger.d("获取权限成功");


                    if ("1".equals(getShardValue("examineStatus"))) {
                        openActivity(LiveActivity.class);
                    } else {
                        showToast("请先完成实名认证并审核成功");
                    }


                } else {
                    showToast("请授予摄像头,麦克风等权限");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    showToast("摄像头,麦克风等权限已被永久拒绝授权，请手动授予权限");
                } else {
                    showToast("获取权限失败");
                }
            }
        });
    }
}
