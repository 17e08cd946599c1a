/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), interface IBottomView: the
 * view shown below the content while it is pulled up and while more is loading
 * (TwinklingRefreshLayout.setBottomView).
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    /** The view to place in the footer area. */
    View getView();

    /** The content is pulled up; fraction is the pull distance over the footer height (1 = enough to load). */
    void onPullingUp(float fraction);

    /** Loading has started. */
    void startAnim();

    /** Loading has finished. */
    void onFinish();

    /** Back to the idle look. */
    void reset();
}
