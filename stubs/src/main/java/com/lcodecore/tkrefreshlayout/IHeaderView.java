/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), interface IHeaderView: the
 * view shown above the content while it is pulled down and while it refreshes
 * (TwinklingRefreshLayout.setHeaderView).
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    /** The view to place in the header area. */
    View getView();

    /** The content is pulled down; fraction is the pull distance over the header height (1 = enough to refresh). */
    void onPullingDown(float fraction);

    /** Refreshing has started. */
    void startAnim();

    /** Refreshing has finished. */
    void onFinish();

    /** Back to the idle look. */
    void reset();
}
