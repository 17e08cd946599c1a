package com.dorvarel.push.activity.details.release.article;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with {@link Builder}. {@link #showBottom(View, float)} shows it at the bottom
 * of the window and dims the host activity to the given alpha; the alpha is restored in
 * {@link #dismiss()}, so it does not depend on an OnDismissListener, which callers replace with
 * their own.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;
    private boolean mDimmed;

    private CommonPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height, true);
        mContext = builder.context;
        setOutsideTouchable(builder.outsideTouchable);
        // A background is what lets outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    /** Shows the popup at the bottom of parent's window and dims the activity to bgAlpha. */
    public void showBottom(View parent, float bgAlpha) {
        setBackgroundAlpha(bgAlpha);
        mDimmed = true;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDimmed) {
            mDimmed = false;
            setBackgroundAlpha(1f);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable = true;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            if (view == null) {
                throw new IllegalStateException("CommonPopupWindow needs a content view");
            }
            return new CommonPopupWindow(this);
        }
    }
}
