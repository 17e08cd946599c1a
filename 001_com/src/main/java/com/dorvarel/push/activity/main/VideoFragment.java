/*
 * Shows the video section: a scrollable row of column tabs over a pager with one page fragment per
 * column, plus a list of program items whose inline players stop when scrolled out of the window.
 * Column data comes from one POST request, sent both in onCreate and in finishCreateView. Each
 * successful reply rebuilds mColumnData, mFragments, the tabs and the pager adapter together, so
 * the two lists stay equal in length and order. The tab listener records the selected index in
 * mColumnPos, which the column picker receives and whose answer selects a tab again. Players are
 * released on resume, pause and detach, and analytics page timing starts on resume and ends on
 * pause.
 */
package com.dorvarel.push.activity.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.release.VideoReleaseActivity;
import com.dorvarel.push.activity.search.SearchKeywordActivity;
import com.dorvarel.push.adapter.ProgramAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.bean.VideoListBean;
import com.dorvarel.push.config.UrlUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.search_list_edt)
    TextView searchListEdt;
    @BindView(R.id.video_list_tab)
    TabLayout videoListTab;
    @BindView(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @BindView(R.id.information_list_refresh)
    TwinklingRefreshLayout informationListRefresh;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The adapter is built over this same list instance, so the list must be changed in place,
     * never reassigned, or the adapter would keep showing the old one.
     */
    private List<VideoListBean> mListData = new ArrayList<>();
    /**
     * Column records from the last successful reply, in tab order. PagerAdapter reads page titles
     * from here by position, so this list must stay parallel to mFragments.
     */
    private List<ColumnBean> mColumnData = new ArrayList<>();
    private int mIndex = 2;
    private ProgramAdapter mProgramAdapter;
    private TextView mEmptyTip;
    /**
     * One page fragment per column, in the same order as mColumnData; the list is refilled on each
     * successful column reply.
     */
    private List<Fragment> mFragments=new ArrayList<>();
    /**
     * Index of the selected tab, kept by the tab listener and sent to the column picker as "tab";
     * it stays 0 until a tab is selected.
     */
    private int mColumnPos;
    private String mColumnId;
    private String mVideoId;
    /**
     * Index last returned by the column picker; 0 when the reply has no "pos" entry, since
     * Bundle.getInt defaults to 0.
     */
    private int pos;

    /**
     * Puts args under "ARGS" in the fragment's arguments, which the system keeps when it recreates
     * the fragment.
     */
    public static VideoFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // Views are configured before getColumnData, because its reply fills the tab row and pager
        // set up here.
        initView();
        initEven();
        getColumnData();
    }

    private void initView() {
        videoListTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The pull-down header shows the arrow and the three state texts; the loading view becomes
        // the footer shown while loading more.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        informationListRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(mContext);
        informationListRefresh.setBottomView(loadingView);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mProgramAdapter = new ProgramAdapter(mContext, mListData);
        mProgramAdapter.openLoadAnimation();
        // Inflated without a parent because the adapter attaches it as its empty view; mEmptyTip
        // keeps its text view so the empty message can be changed later.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) emptyView.findViewById(R.id.list_empty_text);
        mProgramAdapter.setEmptyView(emptyView);
        videoRecyclerView.setAdapter(mProgramAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        videoRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
                // Playback stops only when the row leaving the window holds the current player, so
                // scrolling a playing item away ends its playback.
                if (jzVideoPlayerStandard != null && jzVideoPlayerStandard == JZVideoPlayerManager.getCurrentJzvd()) {
                    JZVideoPlayerStandard.releaseAllVideos();
                }
            }
        });
        // Turns off nested scrolling, so the list does not pass its scroll to a nested-scrolling
        // parent.
        videoRecyclerView.setNestedScrollingEnabled(false);
        /**
         * 0：横屏，1：竖屏
         */
        JZVideoPlayerStandard.SAVE_PROGRESS = false;
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = 1;
    }

    private void initEven() {
        videoListTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the index is recorded here; switching pages comes from the link
                // setupWithViewPager makes between tabs and pager.
                mColumnPos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * 获取栏目
     */
    private void getColumnData() {
        // Request body: "code" selects the video channel list, "top" is "yes", and "connectionid"
        // is the stored "cid" value. On failure the callback only hides the loading dialog and
        // shows a connection-failed toast.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "video_channel")
                .addParams("top", "yes")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("连接失败，请重新登录");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                // A reply to the request from onCreate may arrive before the views are bound;
                // finishCreateView requests the columns again once they are.
                if (videoListTab == null || viewpager == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only STATUS "1" counts as success; a missing STATUS or "dates" key makes
                    // getString throw JSONException, which ends in the same failure toast.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        // The TypeToken carries the generic List<ColumnBean> type that erasure
                        // would otherwise lose, so Gson builds ColumnBean items instead of maps.
                        Type type = new TypeToken<List<ColumnBean>>() {
                        }.getType();
                        List<ColumnBean> columnBeanList = mGson.fromJson(jsonObject.getString("dates"), type);

                        // Gson returns null when "dates" is JSON null or empty text; in that case
                        // the old tabs and pages are kept.
                        if (columnBeanList != null) {
                            // Lists and tabs are cleared before refilling, so the second reply,
                            // after both requests succeed, replaces the columns rather than
                            // doubling them: three columns give three tabs and three pages, not
                            // six.
                            mColumnData.clear();
                            videoListTab.removeAllTabs();
                            mColumnData.addAll(columnBeanList);
                            mFragments.clear();
                            for(ColumnBean columnBean:mColumnData){
                                videoListTab.addTab(videoListTab.newTab().setText(columnBean.getColumnname()));
                                VideoViewPagerFragment videoViewPagerFragment = VideoViewPagerFragment.newInStance(columnBean.getColumnid());
                                mFragments.add(videoViewPagerFragment);
                            }
                            // A fresh adapter is needed because the fragment list was replaced;
                            // setupWithViewPager then rebuilds the tabs from the adapter's page
                            // titles. The pages are this fragment's children: through the
                            // activity's manager they would land in the first "viewpager" of the
                            // activity, the news tab's.
                            viewpager.setAdapter(new PagerAdapter(getChildFragmentManager()));
                            videoListTab.setupWithViewPager(viewpager);
                            viewpager.setOffscreenPageLimit(0);
                        } else {
                            showToast("获取数据失败");
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("获取数据失败");
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Any player still playing is stopped when the page comes back, and the window gets
        // hardware acceleration for video drawing.
        super.onResume();
        JZVideoPlayerStandard.releaseAllVideos();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Pairs with onPageEnd in onPause under the same page name, so the analytics page time
        // spans resume to pause.
        MobclickAgent.onPageStart("VideoFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the column request before the fragment's view is created.
        super.onCreate(savedInstanceState);
        getColumnData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback on leaving the page so no video keeps playing behind another screen.
        JZVideoPlayerStandard.releaseAllVideos();
        MobclickAgent.onPageEnd("VideoFragment");
    }

    /**
     * Asks for phone state, camera and microphone together. The release screen opens only when all
     * three are granted and the stored "examineStatus" is "1"; otherwise a toast names the missing
     * step. A permanent denial gets its own toast, since the user must then grant the permissions
     * by hand.
     */
    public void initJurisdiction() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // 如果 isAll 值为 false 表示请求的权限只有一部分授权成功
                        if (isAll) {
                            Logger.d("获取权限成功");
                            if ("1".equals(getShardValue("examineStatus"))) {
                                openActivity(VideoReleaseActivity.class);
                            } else {
                                showToast("请先完成实名认证并审核成功");
                            }
                        } else {
                            showToast("请授予全部权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // 如果 never 为 true 表示请求的权限被永久拒绝
                        if (never) {
                            showToast("摄像头,麦克风等权限已被永久拒绝授权，请手动授予权限");
                        } else {
                            showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.search_list_edt, R.id.select_column, R.id.information_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_list_edt:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                openActivity(SearchKeywordActivity.class, bundle1);
                break;
            case R.id.select_column:
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putInt("tab", mColumnPos);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, SelectColumnActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.information_push:
                initJurisdiction();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                if (data != null) {                    // 用户取消选择时 data 为空
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        pos = bundle.getInt("pos");
                        if (videoListTab.getTabAt(pos) != null) {
                            videoListTab.getTabAt(pos).select();
                        }
                    }
                }
                break;
        }
    }
    /**
     * Serves pages from mFragments and titles from mColumnData by the same position; both lists
     * are rebuilt together, so any position is valid in both. As a state adapter it may destroy
     * pages outside the offscreen range and ask getItem again, which returns the instance kept in
     * mFragments.
     */
    class PagerAdapter extends FragmentStatePagerAdapter{
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mColumnData.get(position).getColumnname();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
