/*
 * Connects TestListActivity to its layout. It looks up each required view by id in a root view and
 * stores it in the activity's fields. Four of those views also get debouncing click listeners that
 * all forward to the activity's single onClick method. unbind clears those fields and listeners,
 * and it can run only once per binding.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Keeps the target and the four clickable views so that unbind can detach their listeners later.
 */
public class TestListActivity_ViewBinding implements Unbinder {
    private TestListActivity target;

    private View mMyCollectBackView;
    private View collectChangeView;
    private View checkAllView;
    private View checkDelView;

    @UiThread
    public TestListActivity_ViewBinding(TestListActivity target) {
        // Binds against the window's decor view, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestListActivity_ViewBinding(final TestListActivity target, View source) {
        this.target = target;

        View view;
        // A required view must exist under source. If it is missing, the lookup fails with the
        // description string, which names the field and the method.
        view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mMyCollectBack' and method 'onClick'");
        target.mMyCollectBack = Utils.castView(view, R.id.m_search_results_back, "field 'mMyCollectBack'", ImageButton.class);
        mMyCollectBackView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMyCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view, "field 'mMyCollectRecyclerView'", RecyclerView.class);
        target.mMyCollectRefresh = Utils.findRequiredViewAsType(source, R.id.m_search_results_refresh, "field 'mMyCollectRefresh'", TwinklingRefreshLayout.class);
        target.mMyCollectTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mMyCollectTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect_change, "field 'collectChange' and method 'onClick'");
        target.collectChange = Utils.castView(view, R.id.collect_change, "field 'collectChange'", TextView.class);
        collectChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", Button.class);
        checkAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_del, "field 'checkDel' and method 'onClick'");
        target.checkDel = Utils.castView(view, R.id.check_del, "field 'checkDel'", Button.class);
        checkDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.checkIsShow = Utils.findRequiredViewAsType(source, R.id.check_is_show, "field 'checkIsShow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestListActivity target = this.target;
        // A second unbind, or one made after the target is cleared, throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyCollectBack = null;
        target.mMyCollectRecyclerView = null;
        target.mMyCollectRefresh = null;
        target.mMyCollectTitle = null;
        target.collectChange = null;
        target.checkAll = null;
        target.checkDel = null;
        target.checkIsShow = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        mMyCollectBackView.setOnClickListener(null);
        mMyCollectBackView = null;
        collectChangeView.setOnClickListener(null);
        collectChangeView = null;
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        checkDelView.setOnClickListener(null);
        checkDelView = null;
    }
}
