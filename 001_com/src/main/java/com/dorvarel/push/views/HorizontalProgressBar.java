/*
 * Horizontal determinate progress bar (0..100 by default) for the APK download dialog: a platform
 * ProgressBar in the horizontal style, whatever style the layout gives.
 */
package com.dorvarel.push.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressBar extends ProgressBar {

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }
}
