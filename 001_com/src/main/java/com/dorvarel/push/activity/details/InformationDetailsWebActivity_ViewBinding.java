/*
 * Connects an InformationDetailsWebActivity to the views of its layout. Each required view is
 * found by id under a root view, cast to the activity field's type, and assigned to that field.
 * The back, font-family, font-size, collect, praise and top views get debouncing click listeners
 * that all call the activity's onClick. The same six views are cached here so unbind can later
 * clear their listeners. Bind on the UI thread once the layout exists. Call unbind only once,
 * because a second call throws.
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

public class InformationDetailsWebActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound. unbind relies on this to reject a second call.
     */
    private InformationDetailsWebActivity target;

    /**
     * References kept here purely to reach the listeners during unbind. topView is the only holder
     * of the m_top view, since the activity has no field for it.
     */
    private View detailsBackView;
    private View topView;
    private View fontFamilyView;
    private View fontSizeView;
    private View collectView;
    private View praiseView;

    @UiThread
    public InformationDetailsWebActivity_ViewBinding(InformationDetailsWebActivity target) {
        // Uses the decor view as the search root, so the content view has to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationDetailsWebActivity_ViewBinding(final InformationDetailsWebActivity target, View source) {
        this.target = target;

        View view;
        // Fails immediately with a message naming mDetailsBack and onClick if the id is missing.
        // castView also fails if the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
        target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
        detailsBackView = view;
        // Rapid repeated taps are collapsed by the debouncing listener before they reach onClick.
        // The activity's onClick receives the view and must dispatch on its id.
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
        // These views have no click handling and are never cached here. Only their activity fields
        // are cleared on unbind.
        target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
        target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
        target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
        target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
        // m_top is looked up just to attach the shared click handler, and it is not stored in the
        // activity.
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
        InformationDetailsWebActivity target = this.target;
        // unbind is one-shot. Once target has been cleared, another call throws
        // IllegalStateException.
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

        // Each listener holds the activity through its captured target. Detaching them stops the
        // views from keeping the activity reachable.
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
