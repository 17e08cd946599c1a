/*
 * Hosts two tabbed pages, a CollectListFragment and a CollectVideoFragment, in a pager built when
 * the view is created, plus a search entry and a publish button. The publish button opens a bottom
 * popup whose buttons launch the publishing activities or resume a saved draft. Page-view tracking
 * is started in onResume and ended in onPause under the same name, and pending OkHttpUtils
 * requests tagged with this fragment are cancelled on destroy.
 */
package com.dorvarel.push.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.release.MinNewsActivity;
import com.dorvarel.push.activity.details.release.VideoReleaseActivity;
import com.dorvarel.push.activity.search.SearchKeywordActivity;
import com.dorvarel.push.adapter.CollectVideoListAdapter;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.VideoListBean;
import com.dorvarel.push.publish.PublishActivity;
import com.dorvarel.push.views.CustomViewPager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 收藏
 */
public class CollectFragment extends BaseFragment {

    @BindView(R.id.information_search)
    ImageButton informationSearch;
    @BindView(R.id.search_list_edt)
    TextView searchListEdt;
    @BindView(R.id.column_list_banner)
    BGABanner columnListBanner;
    @BindView(R.id.select_column)
    ImageView selectColumn;
    @BindView(R.id.news_add)
    ImageButton newsAdd;

    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;

    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    private List<VideoListBean> mMyVideoData = new ArrayList<>();
    private InformationListAdapter mMyCollectAdapter = null;
    private CollectVideoListAdapter mMyColAdapter = null;

    @BindView(R.id.collect_list_tab)
    TabLayout collectListTab;
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;
    @BindView(R.id.collect_view_pager)
    CustomViewPager collectViewPager;
    @BindView(R.id.information_push)
    ImageButton informationPush;

    /**
     * Page titles; its length also sets the page count, so the tab strip and the pager always have
     * the same number of entries.
     */
    private String[] mTitles;

    private int mIndex = 2;

    private int pos;

    private List<Fragment> mFragments = new ArrayList<>();

    // 发布弹窗中的控件
    Button sp, close, wz, wtt, live;
    TextView draft;

    /**
     * Stores args in the arguments bundle under "ARGS", which the framework keeps across fragment
     * recreation, unlike a constructor parameter.
     */
    public static CollectFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        initView();

    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // The order here fixes the tab order: position 0 gets "文章关注" and CollectListFragment,
        // position 1 gets "视频关注" and CollectVideoFragment.
        mTitles = new String[]{ "文章关注", "视频关注"};
        // The child fragment manager makes the pages children of this fragment, so their lifecycle
        // follows it; FragmentPagerAdapter calls getItem only when no page fragment exists yet for
        // a position.
        collectViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new CollectListFragment();
                } else {
                    // Any position other than 0 yields a video page, so adding a third title
                    // without a new branch would show a second CollectVideoFragment.
                    return new CollectVideoFragment();
                }
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Called after setAdapter so the tabs are built at once from getPageTitle; selecting a tab
        // then switches the page and swiping switches the tab.
        collectListTab.setupWithViewPager(collectViewPager);
        collectViewPager.setOffscreenPageLimit(0);
    }

    @OnClick({R.id.information_search, R.id.news_add, R.id.search_list_edt, R.id.information_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.information_search:
                break;
            case R.id.news_add:
                break;
            case R.id.search_list_edt:
                Bundle bundle = new Bundle();
                // The search screen receives "type" 0 through the bundle; what that value selects
                // is decided in SearchKeywordActivity.
                bundle.putInt("type", 0);
                openActivity(SearchKeywordActivity.class, bundle);
                break;
            case R.id.information_push:
                // A new popup is built on every click, and its constructor reassigns the
                // fragment's popup button fields each time.
                new PushPopup(getContext()).showPopupWindow();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible
        // stretch of this page is measured as one visit.
        MobclickAgent.onPageStart("CollectFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectFragment"); //统计页面
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment so their callbacks do not run against a
        // destroyed fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 发布方式选择弹窗
     */
    class PushPopup extends BasePopupWindow implements View.OnClickListener {

        public PushPopup(Context context) {
            super(context);
            // The content view is set before bindEvent, because findViewById searches the inflated
            // layout_release and would find nothing before it.
            setContentView(R.layout.layout_release);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        private void bindEvent() {
            // Stores the popup's buttons in the enclosing fragment's fields, overwriting the
            // previous popup's references each time one is built.
            close = findViewById(R.id.share_close);
            wtt = findViewById(R.id.wtt);
            wz = findViewById(R.id.wz);
            sp = findViewById(R.id.sp);
            live = findViewById(R.id.live);
            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.wz).setOnClickListener(this);
            findViewById(R.id.wtt).setOnClickListener(this);
            findViewById(R.id.sp).setOnClickListener(this);
            findViewById(R.id.live).setOnClickListener(this);
            draft = findViewById(R.id.draft);
            findViewById(R.id.draft).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.draft:
                    // "1".equals also handles a null value, so a missing "save" entry counts as no
                    // draft; in that case a toast is shown and the popup stays open.
                    if ("1".equals(getShardValue("save"))) {
                        Intent intent = new Intent(CollectFragment.this.mContext, PublishActivity.class);
                        // Opens PublishActivity with isFrom 1, whereas the wz button opens it with
                        // no extra.
                        intent.putExtra("isFrom", 1);
                        CollectFragment.this.startActivity(intent);
                        dismiss();
                    } else {
                        showToast("暂无草稿");
                    }
                    break;
                // Each publish choice launches its screen and then dismisses the popup; clicks on
                // any other id do nothing.
                case R.id.wz:
                    openActivity(PublishActivity.class);
                    dismiss();
                    break;
                case R.id.wtt:
                    openActivity(MinNewsActivity.class);
                    dismiss();
                    break;
                case R.id.sp:
                    openActivity(VideoReleaseActivity.class);
                    dismiss();
                    break;
                case R.id.live:
                    openActivity(LiveActivity.class);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

}
