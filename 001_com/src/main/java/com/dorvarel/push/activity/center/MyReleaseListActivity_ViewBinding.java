/*
 * Binds MyReleaseListActivity's view fields by id and wires the back button to onViewClicked;
 * unbind reverses this. Each lookup throws an exception naming the field if the view is missing or
 * has the wrong type.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.views.CustomViewPager;

public class MyReleaseListActivity_ViewBinding implements Unbinder {
    private MyReleaseListActivity target;

    /**
     * Kept so that unbind can remove the click listener again.
     */
    private View releaseBackView;

    @UiThread
    public MyReleaseListActivity_ViewBinding(MyReleaseListActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyReleaseListActivity_ViewBinding(final MyReleaseListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.release_back, "field 'releaseBack' and method 'onViewClicked'");
        target.releaseBack = Utils.castView(view, R.id.release_back, "field 'releaseBack'", ImageButton.class);
        releaseBackView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so onViewClicked is not run
        // twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.releaseTabLayout = Utils.findRequiredViewAsType(source, R.id.release_tab_layout, "field 'releaseTabLayout'", TabLayout.class);
        target.releaseViewPager = Utils.findRequiredViewAsType(source, R.id.release_view_pager, "field 'releaseViewPager'", CustomViewPager.class);
        target.releaseParent = Utils.findRequiredViewAsType(source, R.id.release_parent, "field 'releaseParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReleaseListActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.releaseBack = null;
        target.toolbar = null;
        target.releaseTabLayout = null;
        target.releaseViewPager = null;
        target.releaseParent = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        releaseBackView.setOnClickListener(null);
        releaseBackView = null;

    }
}
