/*
 * ViewPager whose swipe paging can be switched off with setNoScroll(true); pages then change only
 * through setCurrentItem (e.g. from the tabs).
 */
package com.dorvarel.push.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * False by default, so the pager swipes like a plain ViewPager until setNoScroll(true).
     */
    private boolean noScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not consuming the touch means no drag paging happens; the event goes back up to the
            // parent.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not intercepting leaves touches to the page's child views, so their buttons and
            // lists still work while swiping is off.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
