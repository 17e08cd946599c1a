/*
 * Connects SearchListActivity's view fields to views found by id in a source view, and links the
 * back button to the activity's onClick. The one-argument constructor uses the window's decor view
 * as the source. unbind clears the fields and the click listener, and a second call throws.
 */
package com.dorvarel.push.activity.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchListActivity_ViewBinding implements Unbinder {
    private SearchListActivity target;

    /**
     * Kept so unbind can remove the click listener it placed on the back button.
     */
    private View view7f09028a;

    @UiThread
    public SearchListActivity_ViewBinding(SearchListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mSearchResultsBack' and method 'onClick'");
        target.mSearchResultsBack = Utils.castView(view, R.id.m_search_results_back, "field 'mSearchResultsBack'", ImageButton.class);
        view7f09028a = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mSearchResultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view, "field 'mSearchResultsRecyclerView'", RecyclerView.class);
        target.mSearchResultsRefresh = Utils.findRequiredViewAsType(source, R.id.m_search_results_refresh, "field 'mSearchResultsRefresh'", TwinklingRefreshLayout.class);
        target.mSearchResultsTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mSearchResultsTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchListActivity target = this.target;
        // target is set to null right after this check, so a repeated unbind fails at once instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchResultsBack = null;
        target.mSearchResultsRecyclerView = null;
        target.mSearchResultsRefresh = null;
        target.mSearchResultsTitle = null;

        view7f09028a.setOnClickListener(null);
        view7f09028a = null;
    }
}
