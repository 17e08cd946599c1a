/*
 * Binds the views of an InformationDetailsActivity's details screen to that activity. The
 * constructor finds each view by id under a root view and stores a typed reference in the
 * activity's field. Six views get click listeners, and every listener forwards to the activity's
 * one onClick. Those six views are also kept in this object's own fields so that unbind can remove
 * their listeners. Construction must happen on the UI thread after the layout is in place, because
 * every lookup is required. unbind undoes everything exactly once.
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

public class InformationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind. A null value here is how a repeated
     * unbind is detected.
     */
    private InformationDetailsActivity target;

    /**
     * These clickable views are held only so unbind can detach their listeners. The m_top view has
     * no field in the activity, so topView is its only reference here.
     */
    private View detailsBackView;
    private View topView;
    private View fontFamilyView;
    private View fontSizeView;
    private View collectView;
    private View praiseView;

    @UiThread
    public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target) {
        // Searches from the window's decor view, so setContentView must already have run or the
        // required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationDetailsActivity_ViewBinding(final InformationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in the message, when the id is not in the
        // hierarchy. A layout change that drops a view therefore fails here instead of leaving a
        // null field.
        view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
        target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
        detailsBackView = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a double tap reaches onClick once. Because one onClick serves every button,
        // it has to branch on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_font_family, "field 'mFontFamily' and method 'onClick'");
        target.mFontFamily = Utils.castView(view, R.id.m_font_family, "field 'mFontFamily'", ImageButton.class);
        fontFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_font_size, "field 'mFontSize' and method 'onClick'");
        target.mFontSize = Utils.castView(view, R.id.m_font_size, "field 'mFontSize'", ImageButton.class);
        fontSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_collect, "field 'mCollect' and method 'onClick'");
        target.mCollect = Utils.castView(view, R.id.m_collect, "field 'mCollect'", ImageButton.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_praise, "field 'mPraise' and method 'onClick'");
        target.mPraise = Utils.castView(view, R.id.m_praise, "field 'mPraise'", ImageButton.class);
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are only displayed and get no listener, so unbind only needs to null
        // their activity fields.
        target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
        target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
        target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
        target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
        // m_top is bound only for its click, and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.m_top, "method 'onClick'");
        topView = view;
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
        InformationDetailsActivity target = this.target;
        // The first unbind clears target, so any later call hits this check and throws.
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

        // The anonymous listeners capture the activity. Clearing them breaks the link from each
        // view back to the activity.
        detailsBackView.setOnClickListener(null);
        detailsBackView = null;
        fontFamilyView.setOnClickListener(null);
        fontFamilyView = null;
        fontSizeView.setOnClickListener(null);
        fontSizeView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;
        topView.setOnClickListener(null);
        topView = null;
    }
}
