/*
 * Binds JPushTestActivity's @BindView fields to views found under a root view and hooks the back,
 * collect and praise views to the activity's onClick. The constructor fails if any required view
 * is missing or of the wrong type. unbind reverses the work by clearing the fields and detaching
 * the click listeners, and it may run only once per binding.
 */
package com.dorvarel.push.jpush;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class JPushTestActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null here marks the bindings as cleared.
     */
    private JPushTestActivity target;

    /**
     * These views are kept so unbind can remove the click listeners they were given.
     */
    private View backView;
    private View collectView;
    private View praiseView;

    @UiThread
    public JPushTestActivity_ViewBinding(JPushTestActivity target) {
        // Uses the window's decor view as the search root, so views from the content set by
        // setContentView are found; this is why setContentView must run before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JPushTestActivity_ViewBinding(final JPushTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with the field and method in the message,
        // when the id is absent; castView throws if the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.m_push_back, "field 'mPushBack' and method 'onClick'");
        target.mPushBack = Utils.castView(view, R.id.m_push_back, "field 'mPushBack'", ImageButton.class);
        backView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
        target.mPushPb = Utils.findRequiredViewAsType(source, R.id.m_push_pb, "field 'mPushPb'", ProgressBar.class);
        target.mPushViewPager = Utils.findRequiredViewAsType(source, R.id.m_push_view_pager, "field 'mPushViewPager'", ViewPager.class);
        target.mPushLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_push_loading_iv, "field 'mPushLoadingIv'", ImageView.class);
        target.mPushView = Utils.findRequiredViewAsType(source, R.id.m_push_view, "field 'mPushView'", LinearLayout.class);
        target.pushFontSize = Utils.findRequiredViewAsType(source, R.id.push_font_size, "field 'pushFontSize'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.push_collect, "field 'pushCollect' and method 'onClick'");
        target.pushCollect = Utils.castView(view, R.id.push_collect, "field 'pushCollect'", ImageButton.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_praise, "field 'pushPraise' and method 'onClick'");
        target.pushPraise = Utils.castView(view, R.id.push_praise, "field 'pushPraise'", ImageButton.class);
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field before anything else, so a repeated call
        // throws instead of unbinding twice.
        JPushTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPushBack = null;
        target.mTitle = null;
        target.mPushPb = null;
        target.mPushViewPager = null;
        target.mPushLoadingIv = null;
        target.mPushView = null;
        target.pushFontSize = null;
        target.pushCollect = null;
        target.pushPraise = null;

        // Removing the listeners drops the references to the activity that the views held through
        // them.
        backView.setOnClickListener(null);
        backView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;
    }
}
