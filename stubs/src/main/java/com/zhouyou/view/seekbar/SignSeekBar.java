// Stand-in for SignSeekBar (com.zhouyou.view.seekbar), a seek bar view library not served here; built on
// the platform SeekBar.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * A seek bar over a float range [min, max] (default 0 to 100). The listener hears every change
 * (onProgressChanged), the release of the thumb (getProgressOnActionUp) and the end of every change
 * (getProgressOnFinally: on release, and after setProgress). "progress" is the value rounded to a
 * whole number, "progressFloat" the value itself.
 */
public class SignSeekBar extends SeekBar {
    private static final int STEPS = 1000;

    private float min = 0f;
    private float max = 100f;
    private float value;
    private boolean floatType;
    private int sectionCount = 10;
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.BLUE;
    private boolean showThumbText;
    private boolean textPaddingAdded;
    private boolean settingPosition;
    private OnProgressChangedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(STEPS);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (settingPosition) {
                    return;
                }
                value = min + (max - min) * position / STEPS;
                if (listener != null) {
                    listener.onProgressChanged(SignSeekBar.this, getProgressInt(), getProgressFloat(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(SignSeekBar.this, getProgressInt(), getProgressFloat());
                    listener.getProgressOnFinally(SignSeekBar.this, getProgressInt(), getProgressFloat(), true);
                }
            }
        });
    }

    public SignConfigBuilder getConfigBuilder() {
        SignConfigBuilder b = new SignConfigBuilder(this);
        b.min = min;
        b.max = max;
        b.progress = value;
        b.floatType = floatType;
        b.sectionCount = sectionCount;
        b.trackColor = trackColor;
        b.secondTrackColor = secondTrackColor;
        b.showThumbText = showThumbText;
        return b;
    }

    void config(SignConfigBuilder b) {
        min = b.min;
        max = b.max > b.min ? b.max : b.min + 1;
        floatType = b.floatType;
        sectionCount = b.sectionCount > 0 ? b.sectionCount : 1;
        trackColor = b.trackColor;
        secondTrackColor = b.secondTrackColor;
        showThumbText = b.showThumbText;
        setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
        setProgressTintList(ColorStateList.valueOf(secondTrackColor));
        if (showThumbText && !textPaddingAdded) {
            textPaddingAdded = true;
            int extra = (int) (textPaint.getTextSize() * 1.5f);
            setPadding(getPaddingLeft(), getPaddingTop() + extra, getPaddingRight(), getPaddingBottom());
        }
        moveTo(b.progress);
        invalidate();
    }

    /** Sets the value (clamped to the range); the listener hears onProgressChanged and getProgressOnFinally. */
    public void setProgress(float progress) {
        moveTo(progress);
        if (listener != null) {
            listener.onProgressChanged(this, getProgressInt(), getProgressFloat(), false);
            listener.getProgressOnFinally(this, getProgressInt(), getProgressFloat(), false);
        }
    }

    private void moveTo(float progress) {
        value = Math.max(min, Math.min(max, progress));
        settingPosition = true;
        try {
            super.setProgress(Math.round((value - min) / (max - min) * STEPS));
        } finally {
            settingPosition = false;
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private int getProgressInt() {
        return Math.round(value);
    }

    private float getProgressFloat() {
        return value;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (!showThumbText || thumb == null) {
            return;
        }
        Rect bounds = thumb.getBounds();
        float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
        float y = getPaddingTop() - textPaint.descent() - 2;
        textPaint.setColor(secondTrackColor);
        String text = floatType ? String.format(Locale.US, "%.1f", value) : String.valueOf(getProgressInt());
        canvas.drawText(text, x, y, textPaint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
