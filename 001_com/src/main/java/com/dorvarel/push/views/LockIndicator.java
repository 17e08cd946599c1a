/*
 * Small 3x3 preview of a gesture pattern: the cells whose digits (1..9) appear in the path given
 * to setPath are filled, the others drawn as rings. "" (or null) shows an empty grid.
 */
package com.dorvarel.push.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LockIndicator extends View {
    private static final int COLOR_NORMAL = Color.parseColor("#B0B7C3");
    private static final int COLOR_SELECTED = Color.parseColor("#3A7FE6");
    private static final int DEFAULT_SIZE_DP = 36;

    /**
     * Index i stands for digit i + 1, in row i / 3 and column i % 3; for example, '5' is index 4,
     * the centre cell.
     */
    private final boolean[] lit = new boolean[9];
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(COLOR_NORMAL);
        // The ring stroke is 1 dp, and never thinner than 1 px on low-density screens.
        ringPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_SELECTED);
    }

    /** Lights the cells named by the digits of path; other characters are ignored. */
    public void setPath(String path) {
        // All cells are cleared first, so each call replaces the previous preview instead of
        // adding to it.
        for (int i = 0; i < lit.length; i++) {
            lit[i] = false;
        }
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                char c = path.charAt(i);
                // Only the set of digits matters: order and repeats change nothing, and no
                // connecting line is drawn.
                if (c >= '1' && c <= '9') {
                    lit[c - '1'] = true;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 36 dp; resolveSize lets an exact spec from the parent win and caps
        // the size at an at-most spec.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The grid is square and sized from the smaller side; for example, 120x90 content gives
        // cells of 30, a 90x90 grid and a left offset of (120 - 90) / 2 = 15.
        float cell = Math.min(w, h) / 3f;
        // The cell size is zero or negative when padding uses up the whole view, and then nothing
        // is drawn.
        if (cell <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - cell * 3) / 2f;
        float top = getPaddingTop() + (h - cell * 3) / 2f;
        // With a radius of 0.3 cell, neighbouring circles keep a gap of 0.4 cell between them.
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            float x = left + (i % 3 + 0.5f) * cell;
            float y = top + (i / 3 + 0.5f) * cell;
            if (lit[i]) {
                canvas.drawCircle(x, y, radius, fillPaint);
            } else {
                canvas.drawCircle(x, y, radius, ringPaint);
            }
        }
    }
}
