/*
 * The "back / use this video" button pair shown after a recording. Built in code: two round
 * buttons, backLayout (discard and record again) and selectLayout (use the video). The view
 * starts hidden; startAnim shows it and moves the buttons apart from the centre, stopAnim hides it
 * again.
 */
package com.dorvarel.push.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SendView extends RelativeLayout {
    public RelativeLayout backLayout;
    public RelativeLayout selectLayout;

    private AnimatorSet runningAnim;

    public SendView(Context context) {
        this(context, null);
    }

    public SendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backLayout = buildButton(context, "\u21B6", Color.argb(220, 255, 255, 255), Color.DKGRAY);
        selectLayout = buildButton(context, "\u2713", Color.WHITE, Color.parseColor("#3A7FE6"));
        setVisibility(GONE);
    }

    private RelativeLayout buildButton(Context context, String symbol, int fill, int textColor) {
        int size = dp(70);
        RelativeLayout button = new RelativeLayout(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fill);
        button.setBackground(circle);
        button.setClickable(true);

        TextView label = new TextView(context);
        label.setText(symbol);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        label.setGravity(Gravity.CENTER);
        button.addView(label, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(button, lp);
        return button;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the pair and slides the buttons from the centre to the left and right. */
    public void startAnim() {
        cancelRunning();
        setVisibility(VISIBLE);
        float distance = Math.max(dp(80), getWidth() / 4f);
        runningAnim = new AnimatorSet();
        runningAnim.playTogether(
                ObjectAnimator.ofFloat(backLayout, "translationX", 0f, -distance),
                ObjectAnimator.ofFloat(selectLayout, "translationX", 0f, distance));
        runningAnim.setDuration(250).start();
    }

    /** Puts the buttons back in the centre and hides the pair. */
    public void stopAnim() {
        cancelRunning();
        backLayout.setTranslationX(0f);
        selectLayout.setTranslationX(0f);
        setVisibility(GONE);
    }

    private void cancelRunning() {
        if (runningAnim != null) {
            runningAnim.cancel();
            runningAnim = null;
        }
    }
}
