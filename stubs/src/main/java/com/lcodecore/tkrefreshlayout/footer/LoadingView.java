/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), class footer.LoadingView:
 * the footer shown while more is loading, a centred progress spinner.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends FrameLayout implements IBottomView {

    private final ProgressBar progress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAnim() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        reset();
    }

    @Override
    public void reset() {
        progress.setVisibility(View.INVISIBLE);
    }
}
