/*
 * The touch surface of the 3x3 gesture pattern, owned by GestureContentView. Cells are numbered
 * 1..9 row by row; cell i (0-based) has its centre at ((i%3 + 0.5) * blockWidth,
 * (i/3 + 0.5) * blockWidth) and is hit when the finger comes within 0.4 * blockWidth of that
 * centre. A cell joins the pattern once. As on the platform lock screen, a stroke that jumps over
 * a cell lying exactly halfway between two cells (1-3, 1-9, 2-8, ...) also takes that middle cell
 * when it is still free. Lifting the finger completes the pattern: its code is the digit string
 * of the cells in order. In set mode the code goes to onGestureCodeInput; in verify mode every
 * completed pattern reports checkedSuccess() and the caller checks it itself (getInputCode gives
 * the code). The drawn pattern stays until clearDrawlineState; a delay above 0 shows it in the
 * error colour until it is cleared.
 */
package com.dorvarel.push.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class GestureDrawline extends View {

    /** Results of a completed pattern. */
    public interface GestureCallBack {
        /** Set mode: a pattern was completed; inputCode is its digit string. */
        void onGestureCodeInput(String inputCode);

        /** Verify mode: a pattern was completed (the caller does the real check). */
        void checkedSuccess();

        /** Verify mode: a check failed. */
        void checkedFail();
    }

    private static final int COLOR_NORMAL = Color.parseColor("#B0B7C3");
    private static final int COLOR_SELECTED = Color.parseColor("#3A7FE6");
    private static final int COLOR_ERROR = Color.parseColor("#EF2C3E");

    private final int blockWidth;
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;

    private final List<Integer> selected = new ArrayList<>();
    private final boolean[] used = new boolean[9];
    private boolean tracking;
    private boolean errorShown;
    private float fingerX;
    private float fingerY;
    private String inputCode = "";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            resetPattern();
            invalidate();
        }
    };

    public GestureDrawline(Context context, int blockWidth, boolean isVerify, String passWord,
                           GestureCallBack callBack) {
        super(context);
        this.blockWidth = Math.max(1, blockWidth);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Math.max(2f, this.blockWidth * 0.03f));
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(3f, this.blockWidth * 0.04f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** The code of the last completed pattern ("" before the first one). */
    public String getInputCode() {
        return inputCode;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * blockWidth;
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * blockWidth;
    }

    private int hitCell(float x, float y) {
        float radius = blockWidth * 0.4f;
        float r2 = radius * radius;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= r2) {
                return i;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        if (cell < 0 || used[cell]) {
            return;
        }
        if (!selected.isEmpty()) {
            int prev = selected.get(selected.size() - 1);
            int rowSum = prev / 3 + cell / 3;
            int colSum = prev % 3 + cell % 3;
            if (rowSum % 2 == 0 && colSum % 2 == 0) {
                int middle = (rowSum / 2) * 3 + colSum / 2;
                if (middle != prev && middle != cell && !used[middle]) {
                    used[middle] = true;
                    selected.add(middle);
                }
            }
        }
        used[cell] = true;
        selected.add(cell);
    }

    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        addCell(hitCell(x, y));
    }

    private void resetPattern() {
        selected.clear();
        for (int i = 0; i < used.length; i++) {
            used[i] = false;
        }
        tracking = false;
        errorShown = false;
    }

    private String codeOf(List<Integer> cells) {
        StringBuilder sb = new StringBuilder();
        for (int cell : cells) {
            sb.append(cell + 1);
        }
        return sb.toString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                handler.removeCallbacks(clearTask);
                resetPattern();
                tracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                track(event.getX(), event.getY());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    return true;
                }
                for (int h = 0; h < event.getHistorySize(); h++) {
                    track(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                track(event.getX(), event.getY());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!tracking) {
                    return true;
                }
                track(event.getX(), event.getY());
                tracking = false;
                completePattern();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetPattern();
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    private void completePattern() {
        if (selected.isEmpty()) {
            resetPattern();
            return;
        }
        inputCode = codeOf(selected);
        if (callBack == null) {
            return;
        }
        if (isVerify) {
            callBack.checkedSuccess();
        } else {
            callBack.onGestureCodeInput(inputCode);
        }
    }

    /**
     * Clears the drawn pattern now (delayMillis <= 0), or shows it in the error colour and clears
     * it after delayMillis. A new touch clears it at once.
     */
    public void clearDrawlineState(long delayMillis) {
        handler.removeCallbacks(clearTask);
        if (delayMillis <= 0) {
            resetPattern();
            invalidate();
        } else {
            errorShown = true;
            invalidate();
            handler.postDelayed(clearTask, delayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = blockWidth * 3;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = errorShown ? COLOR_ERROR : COLOR_SELECTED;
        float ringRadius = blockWidth * 0.3f;
        float dotRadius = blockWidth * 0.1f;

        if (!selected.isEmpty()) {
            linePath.reset();
            for (int i = 0; i < selected.size(); i++) {
                int cell = selected.get(i);
                if (i == 0) {
                    linePath.moveTo(centerX(cell), centerY(cell));
                } else {
                    linePath.lineTo(centerX(cell), centerY(cell));
                }
            }
            if (tracking) {
                linePath.lineTo(fingerX, fingerY);
            }
            linePaint.setColor(active);
            linePaint.setAlpha(160);
            canvas.drawPath(linePath, linePaint);
        }

        for (int i = 0; i < 9; i++) {
            float x = centerX(i);
            float y = centerY(i);
            if (used[i]) {
                ringPaint.setColor(active);
                dotPaint.setColor(active);
                canvas.drawCircle(x, y, dotRadius, dotPaint);
            } else {
                ringPaint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(x, y, ringRadius, ringPaint);
        }
    }
}
