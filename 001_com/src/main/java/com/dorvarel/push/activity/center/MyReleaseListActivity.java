/*
 * Hosts two tabs, "微头条" and "文章", in a CustomViewPager linked to a TabLayout. MyMinNewListFragment
 * sits on the first page and MyArticleListFragment on the second. onCreate sets the status bar
 * color, inflates the layout and binds views with ButterKnife before calling initViews and
 * initEvents, because both use the bound fields. The back button closes the activity.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.views.CustomViewPager;

public class MyReleaseListActivity extends FragmentActivity {

    @BindView(R.id.release_back)
    ImageButton releaseBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.release_tab_layout)
    TabLayout releaseTabLayout;
    @BindView(R.id.release_view_pager)
    CustomViewPager releaseViewPager;
    @BindView(R.id.release_parent)
    LinearLayout releaseParent;

    /**
     * Tab titles; the array length also sets the page count, which is 2.
     */
    private String[] mTitles;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.skin_theme_green));
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    private void initViews() {
        releaseViewPager.setNoScroll(true);
        mTitles = new String[]{"微头条", "文章"};
        // FragmentPagerAdapter calls getItem only when the manager has no fragment for that
        // position yet, and each call creates a new instance. Any position other than 0 yields the
        // article list.
        releaseViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if(position==0)
                return new MyMinNewListFragment();
                else return new MyArticleListFragment();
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

        // setupWithViewPager builds the tabs from getPageTitle, so it has to come after
        // setAdapter.
        releaseTabLayout.setupWithViewPager(releaseViewPager);
    }

    private void initEvents() {
        releaseTabLayout.setTabMode(TabLayout.MODE_FIXED);
        releaseTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 selects page 0, and every other tab selects page 1.
                if(tab == releaseTabLayout.getTabAt(0)){
                    releaseViewPager.setCurrentItem(0);
                }else{
                    releaseViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.release_back)
    public void onViewClicked() {//返回键
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same green status bar color again on resume and on pause.
        getWindow().setStatusBarColor(getResources().getColor(R.color.skin_theme_green));
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setStatusBarColor(getResources().getColor(R.color.skin_theme_green));
    }
}
