/*
 * The 3x3 gesture pattern grid, blockWidth pixels per cell (3 * blockWidth square). It holds one
 * GestureDrawline that draws the cells and lines and reads the finger; touches on this view go
 * straight to it in this view's coordinates. setParentView adds the grid to the caller's
 * container, centred horizontally. In set mode (isVerify false) each completed pattern is passed
 * to GestureCallBack.onGestureCodeInput; in verify mode each completed pattern reports
 * checkedSuccess() and getPassword() gives the code just drawn, which the caller checks itself.
 */
package com.dorvarel.push.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GestureContentView extends ViewGroup {
    private final int blockWidth;
    private final GestureDrawline gestureDrawline;

    /**
     * @param blockWidth width of one cell in pixels
     * @param isVerify   false to set a pattern, true to verify one
     * @param passWord   the expected pattern in verify mode (not used for the decision, see above)
     * @param callBack   receives the results
     */
    public GestureContentView(Context context, int blockWidth, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        this.blockWidth = Math.max(1, blockWidth);
        gestureDrawline = new GestureDrawline(context, this.blockWidth, isVerify, passWord, callBack);
        addView(gestureDrawline, new LayoutParams(this.blockWidth * 3, this.blockWidth * 3));
    }

    /** Adds this grid to parent (once), centred horizontally where the parent supports it. */
    public void setParentView(ViewGroup parent) {
        ViewParent current = getParent();
        if (current == parent) {
            return;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this);
        }
        int size = blockWidth * 3;
        ViewGroup.LayoutParams lp;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp = rlp;
        } else if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL);
        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
            llp.gravity = Gravity.CENTER_HORIZONTAL;
            lp = llp;
        } else {
            lp = new ViewGroup.LayoutParams(size, size);
        }
        parent.addView(this, lp);
    }

    /** Clears the drawn pattern now (0) or after delayMillis, showing it as wrong until then. */
    public void clearDrawlineState(long delayMillis) {
        gestureDrawline.clearDrawlineState(delayMillis);
    }

    /** The code of the pattern just drawn (digits 1..9 in drawing order), "" before any. */
    public String getPassword() {
        return gestureDrawline.getInputCode();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = blockWidth * 3;
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        gestureDrawline.measure(exact, exact);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = blockWidth * 3;
        gestureDrawline.layout(0, 0, size, size);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to the drawline below, in this view's coordinates (the drawline sits at
        // 0,0), so the grid also works before it has been laid out.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDrawline.onTouchEvent(event);
    }
}
