/*
 * Switches the main container between seven pages kept by fragment tag. select adds a page the
 * first time it is chosen and afterwards only shows it, hides every other page that exists, then
 * repaints the tab icons and colours. The chosen index is saved in the state bundle under "tab"
 * and chosen again in onCreate. A popup handed in by a page is closed by back or on destroy.
 */
package com.dorvarel.push.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.jpush.pop;

/**
 * The main screen that every login leads to: a bottom bar of the top-level pages (news, custom
 * columns, video, live, topics, collections, me) around the publish button, which opens the publish popup.
 * Each page is created once, through its newInstance, when its tab is first chosen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAB_IDS, ICONS, ICONS_SELECTED and TAGS are parallel arrays: index i names the same page in
     * each of them and in newPage, so a new tab means extending all four in the same order.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_news, R.id.main_tab_custom, R.id.main_tab_video,
            R.id.main_tab_live, R.id.main_tab_topic, R.id.main_tab_collect, R.id.main_tab_self};
    private static final int[] ICONS = {R.drawable.news_i, R.drawable.custom_i, R.drawable.vedio_i,
            R.drawable.live_i, R.drawable.topic_i, R.drawable.collect_i, R.drawable.self_i};
    private static final int[] ICONS_SELECTED = {R.drawable.news_i_h, R.drawable.custom_i_h, R.drawable.vedio_i_h,
            R.drawable.live_h, R.drawable.topic_i_h, R.drawable.collect_i_h, R.drawable.self_i_h};
    private static final String[] TAGS = {"news", "custom", "video", "live", "topic", "collect", "self"};
    private final TextView[] mTabs = new TextView[TAB_IDS.length];
    /**
     * -1 means no tab is chosen yet, so the first select in onCreate is never skipped; for
     * example, a restored "tab" of 3 runs select(3) in full.
     */
    private int mCurrent = -1;
    /** A popup a page hands over (the update dialog of the me page), dismissed with the screen. */
    private PopupWindow mComparePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            mTabs[i] = findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(this);
        }
        findViewById(R.id.main_publish).setOnClickListener(this);
        // Without saved state, or with no "tab" key, the news page at index 0 opens.
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", mCurrent);
    }

    /**
     * Index 6, and any value outside 0..5, falls to the default and builds the me page.
     */
    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return InformationFragment.newInstance(TAGS[index]);
            case 1:
                return SubscribeFragment.newInstance(TAGS[index]);
            case 2:
                return VideoFragment.newInstance(TAGS[index]);
            case 3:
                return LiveFragment.newInstance(TAGS[index]);
            case 4:
                return SpecialFragment.newInstance(TAGS[index]);
            case 5:
                return CollectFragment.newInstance(TAGS[index]);
            default:
                return CenterFragment.newInstance(TAGS[index]);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_publish) {
            // A new popup is built on every tap of the publish button.
            new pop(this).showPopupWindow();
            return;
        }
        // Clicks on ids outside TAB_IDS fall through and do nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                select(i);
                return;
            }
        }
    }

    private void select(int index) {
        // Tapping the tab that is already chosen neither commits a transaction nor repaints the
        // bar.
        if (index == mCurrent) return;
        mCurrent = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // Pages are looked up by tag, so a page the fragment manager restored after recreation
            // is shown again instead of being added a second time.
            Fragment page = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (page == null) {
                    ft.add(R.id.main_container, newPage(i), TAGS[i]);
                } else {
                    ft.show(page);
                }
            } else if (page != null) {
                ft.hide(page);
            }
        }
        // The commit is allowed even after the state has been saved, and a switch made then may be
        // lost on restore.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            boolean on = i == index;
            // The icon goes in the top drawable slot, and the other three slots are cleared.
            mTabs[i].setCompoundDrawablesWithIntrinsicBounds(0, on ? ICONS_SELECTED[i] : ICONS[i], 0, 0);
            mTabs[i].setTextColor(getResources().getColor(on ? R.color.bottom_text_select_color : R.color.common_second_text_color));
        }
    }

    /**
     * Replaces any earlier popup without dismissing it; passing null clears it.
     */
    public void setComparePop(PopupWindow popupWindow) {
        mComparePop = popupWindow;
    }

    @Override
    public void onBackPressed() {
        // A showing popup takes the back press, so a second press is needed to leave the screen.
        if (mComparePop != null && mComparePop.isShowing()) {
            mComparePop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The popup is closed here so that it is not left open after its screen is gone.
        if (mComparePop != null && mComparePop.isShowing()) {
            mComparePop.dismiss();
        }
        super.onDestroy();
    }
}
