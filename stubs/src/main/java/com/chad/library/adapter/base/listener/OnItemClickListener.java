/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), class
 * listener.OnItemClickListener: a RecyclerView.OnItemTouchListener added with
 * recyclerView.addOnItemTouchListener(...). It watches the touches with a GestureDetector; a tap
 * (single tap up) on a data row calls onSimpleItemClick(adapter, rowView, dataPosition), where
 * the adapter is the RecyclerView's BaseQuickAdapter and the position does not count the header
 * row. Taps on the header or empty row, and taps that land on a child view registered with
 * BaseViewHolder.addOnClickListener (those go to the OnItemChildClickListener), are not item
 * clicks. The touches are never intercepted, so the row's own views still get them.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /** A tap on the data row at this position (header not counted). */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        feed(rv, e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        feed(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void feed(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            // A plain OnGestureListener (no double-tap listener), so quick successive taps are
            // each a single tap.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent event) {
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent event) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event);
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
            gestureDetector.setIsLongpressEnabled(false);
        }
        gestureDetector.onTouchEvent(e);
    }

    private void onTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (holder instanceof BaseViewHolder && hitsChildClickView(rv, (BaseViewHolder) holder, e)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
    }

    /** Whether the tap (in the RecyclerView's coordinates) lies on a visible child view registered with addOnClickListener. */
    private static boolean hitsChildClickView(RecyclerView rv, BaseViewHolder holder, MotionEvent e) {
        for (Integer id : holder.getChildClickViewIds()) {
            View view = holder.itemView.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            rv.offsetDescendantRectToMyCoords(view, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return true;
            }
        }
        return false;
    }
}
