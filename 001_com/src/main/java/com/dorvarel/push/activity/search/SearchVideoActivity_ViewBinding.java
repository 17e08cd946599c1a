/*
 * Binds the views of a SearchVideoActivity layout to the activity's fields and connects the back
 * button's clicks to the activity's onClick, then undoes all of it in unbind. The one-argument
 * constructor takes the window's decor view as the root and delegates to the two-argument one.
 * That constructor looks up each view by id and fails with the quoted field description if a view
 * is missing or has the wrong type. The back button is also kept in view7f09028a so unbind can
 * detach its listener. unbind may run only once.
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

public class SearchVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SearchVideoActivity target;

    /**
     * Same view as mSearchResultsBack, kept here so unbind can still remove its listener after the
     * target's field is nulled.
     */
    private View view7f09028a;

    @UiThread
    public SearchVideoActivity_ViewBinding(SearchVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mSearchResultsBack' and method 'onClick'");
        // The view is found before it is cast, so the same instance serves both the field and the
        // click listener.
        target.mSearchResultsBack = Utils.castView(view, R.id.m_search_results_back, "field 'mSearchResultsBack'", ImageButton.class);
        view7f09028a = view;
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
        SearchVideoActivity target = this.target;
        // A second call finds target null and throws instead of nulling fields twice.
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
