/*
 * Binds the views of a MyArticleDetailsActivity to nine of its fields. Only the back button gets a
 * click listener, which forwards to the activity's onClick. The font, collect and praise buttons,
 * the pager, the progress bar, the loading container and the loading image are only looked up and
 * assigned, so any clicks on them must be handled elsewhere. unbind runs once. It nulls all nine
 * fields and detaches the single listener.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class MyArticleDetailsActivity_ViewBinding implements Unbinder {
    private MyArticleDetailsActivity target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View detailsBackView;

    @UiThread
    public MyArticleDetailsActivity_ViewBinding(MyArticleDetailsActivity target) {
        // The decor view is the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyArticleDetailsActivity_ViewBinding(final MyArticleDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
        target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
        detailsBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, unlike the back button. If the id is missing or the view is
        // not an ImageButton, the lookup throws.
        target.mFontFamily = Utils.findRequiredViewAsType(source, R.id.m_font_family, "field 'mFontFamily'", ImageButton.class);
        target.mFontSize = Utils.findRequiredViewAsType(source, R.id.m_font_size, "field 'mFontSize'", ImageButton.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.m_collect, "field 'mCollect'", ImageButton.class);
        target.mPraise = Utils.findRequiredViewAsType(source, R.id.m_praise, "field 'mPraise'", ImageButton.class);
        target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
        target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
        target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
        target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyArticleDetailsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailsBack = null;
        target.mFontFamily = null;
        target.mFontSize = null;
        target.mCollect = null;
        target.mPraise = null;
        target.mDetailsViewPager = null;
        target.mDetailsPb = null;
        target.mDetailsView = null;
        target.mDetailsLoadingIv = null;

        // Detaching the listener drops its captured reference to the activity.
        detailsBackView.setOnClickListener(null);
        detailsBackView = null;
    }
}
