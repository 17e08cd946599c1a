/*
 * Connects the list screen's views to a MyCollectListActivity with ButterKnife: the back button,
 * list, refresh layout, title, edit toggle, bottom panel and its select-all and delete buttons.
 * Clicks on four of them all go to the activity's onClick, which has to branch on the view id. The
 * other four are only assigned to fields. The constructor needs the content view already set,
 * because every lookup throws on a missing id or a wrong view class. unbind works once: it nulls
 * the fields and then detaches the four listeners.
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

public class MyCollectListActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. unbind nulls it and checks it first, so a repeated unbind is reported rather
     * than ignored.
     */
    private MyCollectListActivity target;

    /**
     * One field per view that received a listener, so unbind can detach each listener.
     */
    private View viewSearchResultsBack;

    private View viewCollectChange;

    private View viewCheckAll;

    private View viewCheckDel;

    @UiThread
    public MyCollectListActivity_ViewBinding(MyCollectListActivity target) {
        // The decor view is used as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectListActivity_ViewBinding(final MyCollectListActivity target, View source) {
        this.target = target;

        View view;
        // The description text is the message of the exception thrown when the back button id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mMyCollectBack' and method 'onClick'");
        target.mMyCollectBack = Utils.castView(view, R.id.m_search_results_back, "field 'mMyCollectBack'", ImageButton.class);
        viewSearchResultsBack = view;
        // Debounced so that taps delivered together in a burst trigger onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType finds and casts in one step, and throws if the view is missing or
        // is not a RecyclerView.
        target.mMyCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view, "field 'mMyCollectRecyclerView'", RecyclerView.class);
        target.mMyCollectRefresh = Utils.findRequiredViewAsType(source, R.id.m_search_results_refresh, "field 'mMyCollectRefresh'", TwinklingRefreshLayout.class);
        target.mMyCollectTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mMyCollectTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect_change, "field 'collectChange' and method 'onClick'");
        // collect_change is a TextView, but it gets a click listener just like the buttons.
        target.collectChange = Utils.castView(view, R.id.collect_change, "field 'collectChange'", TextView.class);
        viewCollectChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", Button.class);
        viewCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_del, "field 'checkDel' and method 'onClick'");
        target.checkDel = Utils.castView(view, R.id.check_del, "field 'checkDel'", Button.class);
        viewCheckDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The panel holding check_all and check_del is bound without a listener; the activity only
        // toggles its visibility.
        target.checkIsShow = Utils.findRequiredViewAsType(source, R.id.check_is_show, "field 'checkIsShow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectListActivity target = this.target;
        // A second unbind call throws here instead of doing nothing.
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

        // Listeners are detached after the fields are cleared, using the views kept at bind time,
        // since the activity's fields are already null at this point.
        viewSearchResultsBack.setOnClickListener(null);
        viewSearchResultsBack = null;
        viewCollectChange.setOnClickListener(null);
        viewCollectChange = null;
        viewCheckAll.setOnClickListener(null);
        viewCheckAll = null;
        viewCheckDel.setOnClickListener(null);
        viewCheckDel = null;
    }
}
