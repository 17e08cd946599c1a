/*
 * Ring around the record button showing how much of the maximum recording time is used.
 * setProgress takes the tick count (one tick per 100 ms); the ring is full at MAX_PROGRESS ticks
 * (10 s), and reaching it calls OnProgressEndListener once. setCancel(true) empties the ring and
 * re-arms the listener.
 */
package com.dorvarel.push.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VideoProgressBar extends View {

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }

    /** Ticks of 100 ms until the ring is full. */
    private static final int MAX_PROGRESS = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private boolean cancel = true;
    private boolean endReported;
    private OnProgressEndListener onProgressEndListener;

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3A7FE6"));
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        this.onProgressEndListener = listener;
    }

    /** true: reset to empty and idle. */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        if (cancel) {
            progress = 0;
            endReported = false;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        cancel = false;
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
        if (this.progress >= MAX_PROGRESS && !endReported) {
            endReported = true;
            if (onProgressEndListener != null) {
                onProgressEndListener.onProgressEndListener();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        arcRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(arcRect, trackPaint);
        if (!cancel && progress > 0) {
            canvas.drawArc(arcRect, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint);
        }
    }
}
