/*
 * Modal "loading" indicator. The content is built in code: the animation-list drawable
 * "loading_animlist" when the app has one (looked up by name, so the dialog also works before
 * that drawable exists), otherwise an indeterminate ProgressBar.
 */
package com.dorvarel.push.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    /**
     * This is set only when the found drawable is an AnimationDrawable; it stays null for the
     * ProgressBar fallback or a static drawable, and onStart and onStop then skip it.
     */
    private AnimationDrawable mAnimation;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The window feature has to be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(getContext()));
        Window window = getWindow();
        if (window != null) {
            // With a transparent window only the 64 dp indicator is visible, without the theme's
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private FrameLayout buildContent(Context context) {
        FrameLayout root = new FrameLayout(context);
        // This converts 64 dp to pixels, rounded; for example, at density 3 it gives 192.5, which
        // becomes 192.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        Drawable drawable = null;
        // getIdentifier returns 0 when the app has no drawable by that name.
        int resId = context.getResources().getIdentifier("loading_animlist", "drawable", context.getPackageName());
        if (resId != 0) {
            try {
                drawable = context.getResources().getDrawable(resId, context.getTheme());
            } catch (RuntimeException e) {
                // A drawable that fails to load falls back to the ProgressBar just like a missing
                // one.
                drawable = null;
            }
        }
        if (drawable != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(drawable);
            if (drawable instanceof AnimationDrawable) {
                mAnimation = (AnimationDrawable) drawable;
            }
            root.addView(image, lp);
        } else {
            ProgressBar progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            root.addView(progress, lp);
        }
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimation != null) {
            // An AnimationDrawable does not play by itself, so it runs only while the dialog is
            // started and is stopped again in onStop.
            mAnimation.start();
        }
    }

    @Override
    protected void onStop() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
        super.onStop();
    }
}
