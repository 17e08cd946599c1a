/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), class
 * TwinklingRefreshLayout: a FrameLayout hosting one content view (its child from the layout XML,
 * typically a RecyclerView) with pull-to-refresh and load-more.
 *
 *  - Refresh: dragging the content down while it is at its top shows the header (IHeaderView);
 *    releasing it past the header height starts a refresh, which keeps the header shown and calls
 *    the listener's onRefresh until finishRefreshing(). startRefresh() does the same from code; it
 *    runs on the next turn of the main looper, so a listener set right after the call still gets
 *    onRefresh.
 *  - Load more (while enabled, the default): dragging the content up while it is at its end and
 *    releasing past the footer height, a RecyclerView content scrolled (dy > 0) to its end, or
 *    startLoadMore() shows the footer (IBottomView) and calls onLoadMore until finishLoadmore().
 *  A refresh and a load-more never run at the same time, and neither starts twice.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hosts one content view and moves it, along with lazily created header and footer containers, by
 * translation only. A vertical drag past the touch slop is taken over in onInterceptTouchEvent and
 * moves them by half the finger distance, capped at twice the area height. On release, a pull that
 * reached the full area height starts a refresh or load-more; a shorter one puts everything back.
 * The refreshing and loadingMore flags gate every start. The header, footer and content jump to
 * their places at once, unlike the library, which animates them there and back.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int headerHeight;
    private final int bottomHeight;

    private FrameLayout headerContainer;
    private FrameLayout bottomContainer;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View contentView;
    private RecyclerView watchedRecyclerView;

    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downX;
    private float downY;
    private int dragMode = MODE_NONE;
    private float dragFraction;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = Math.round(60 * density);
        bottomHeight = Math.round(50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- setup

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        FrameLayout container = headerContainer();
        container.removeAllViews();
        headerView = header;
        container.addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        header.reset();
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        FrameLayout container = bottomContainer();
        container.removeAllViews();
        bottomView = bottom;
        container.addView(bottom.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bottom.reset();
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    private FrameLayout headerContainer() {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(getContext());
            headerContainer.setTranslationY(-headerHeight);
            headerContainer.setVisibility(View.INVISIBLE);
            addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        }
        return headerContainer;
    }

    private FrameLayout bottomContainer() {
        if (bottomContainer == null) {
            bottomContainer = new FrameLayout(getContext());
            bottomContainer.setTranslationY(bottomHeight);
            bottomContainer.setVisibility(View.INVISIBLE);
            addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
        }
        return bottomContainer;
    }

    /** The hosted content: the first child that is not the header or footer area. */
    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != bottomContainer) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != headerContainer && child != bottomContainer) {
            watchContent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    /** Follows a RecyclerView content's scrolling, to load more when it reaches its end. */
    private void watchContent() {
        View content = content();
        RecyclerView recyclerView = content instanceof RecyclerView ? (RecyclerView) content : null;
        if (recyclerView == watchedRecyclerView) {
            return;
        }
        if (watchedRecyclerView != null) {
            watchedRecyclerView.removeOnScrollListener(endWatcher);
        }
        watchedRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(endWatcher);
        }
    }

    // ---------------------------------------------------------------- refresh

    /** Starts a refresh on the next turn of the main looper (header shown, then onRefresh). */
    public void startRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        dragMode = MODE_NONE;
        if (headerView != null) {
            headerView.startAnim();
        }
        FrameLayout header = headerContainer();
        header.setVisibility(View.VISIBLE);
        header.setTranslationY(0);
        View content = content();
        if (content != null) {
            content.setTranslationY(headerHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Ends the refresh: the header hides and the content moves back. */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish();
        }
        hideHeader();
    }

    private void hideHeader() {
        if (headerContainer != null) {
            headerContainer.setTranslationY(-headerHeight);
            headerContainer.setVisibility(View.INVISIBLE);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    // ---------------------------------------------------------------- load more

    /** Starts loading more now (footer shown, then onLoadMore), if enabled and nothing else runs. */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        dragMode = MODE_NONE;
        if (bottomView != null) {
            bottomView.startAnim();
        }
        FrameLayout bottom = bottomContainer();
        bottom.setVisibility(View.VISIBLE);
        bottom.setTranslationY(0);
        View content = content();
        if (content != null) {
            content.setTranslationY(-bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Ends loading more: the footer hides and the content moves back. */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        hideBottom();
    }

    private void hideBottom() {
        if (bottomContainer != null) {
            bottomContainer.setTranslationY(bottomHeight);
            bottomContainer.setVisibility(View.INVISIBLE);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    // ---------------------------------------------------------------- pulling

    private boolean canPullDown() {
        View content = content();
        return !refreshing && !loadingMore && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return enableLoadmore && !refreshing && !loadingMore && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullDown()) {
                        dragMode = MODE_PULL_DOWN;
                        return true;
                    }
                    if (dy < 0 && canPullUp()) {
                        dragMode = MODE_PULL_UP;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragMode == MODE_NONE && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && canPullDown()) {
                        dragMode = MODE_PULL_DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        dragMode = MODE_PULL_UP;
                    }
                }
                if (dragMode == MODE_PULL_DOWN) {
                    pullDown(Math.max(0f, dy) / 2f);
                } else if (dragMode == MODE_PULL_UP) {
                    pullUp(Math.max(0f, -dy) / 2f);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void pullDown(float distance) {
        float offset = Math.min(distance, headerHeight * 2f);
        dragFraction = offset / headerHeight;
        FrameLayout header = headerContainer();
        header.setVisibility(View.VISIBLE);
        header.setTranslationY(Math.min(0f, offset - headerHeight));
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.onPullingDown(dragFraction);
        }
    }

    private void pullUp(float distance) {
        float offset = Math.min(distance, bottomHeight * 2f);
        dragFraction = offset / bottomHeight;
        FrameLayout bottom = bottomContainer();
        bottom.setVisibility(View.VISIBLE);
        bottom.setTranslationY(Math.max(0f, bottomHeight - offset));
        View content = content();
        if (content != null) {
            content.setTranslationY(-offset);
        }
        if (bottomView != null) {
            bottomView.onPullingUp(dragFraction);
        }
    }

    private void release(boolean completed) {
        int mode = dragMode;
        dragMode = MODE_NONE;
        if (mode == MODE_PULL_DOWN) {
            if (completed && dragFraction >= 1f) {
                beginRefresh();
            } else {
                if (headerView != null) {
                    headerView.reset();
                }
                hideHeader();
            }
        } else if (mode == MODE_PULL_UP) {
            if (completed && dragFraction >= 1f) {
                startLoadMore();
            } else {
                if (bottomView != null) {
                    bottomView.reset();
                }
                hideBottom();
            }
        }
        dragFraction = 0f;
    }
}
