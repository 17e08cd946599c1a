/*
 * Connects VideoDetailsActivity to its layout: each annotated field receives the view with its id.
 * Clicks on the back button, the player and the collect button are forwarded to the activity. The
 * three clickable views are kept in private fields so that unbind() can remove their listeners.
 * unbind() also clears the activity's fields, and calling it a second time throws.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.dorvarel.push.R;
import com.dorvarel.push.views.ExpandableTextView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  private View view7f090447;

  private View view7f090449;

  private View view7f090270;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // Searches from the window's decor view, so the activity's setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws at bind time, with the quoted description
    // in the message.
    view = Utils.findRequiredView(source, R.id.video_details_back, "field 'videoDetailsBack' and method 'onViewClicked'");
    target.videoDetailsBack = Utils.castView(view, R.id.video_details_back, "field 'videoDetailsBack'", ImageButton.class);
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Player taps reach onViewClicked(View), whose switch has no case for this id, so they end
    // there.
    view = Utils.findRequiredView(source, R.id.video_details_player, "field 'videoDetailsPlayer' and method 'onViewClicked'");
    target.videoDetailsPlayer = Utils.castView(view, R.id.video_details_player, "field 'videoDetailsPlayer'", JZVideoPlayerStandard.class);
    view7f090449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoDetailsTitle = Utils.findRequiredViewAsType(source, R.id.video_details_title, "field 'videoDetailsTitle'", TextView.class);
    target.videoDetailsSource = Utils.findRequiredViewAsType(source, R.id.video_details_source, "field 'videoDetailsSource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_collect, "field 'mCollect', method 'onViewClicked', and method 'onViewClicked'");
    target.mCollect = Utils.castView(view, R.id.m_collect, "field 'mCollect'", ImageButton.class);
    view7f090270 = view;
    // Both handlers run in order on each collect tap: the one taking a View starts the add or
    // remove request, and the no-argument one follows with an empty body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // etv is the activity's own ExpandableTextView type, while expandTextView uses the library
    // class of the same simple name; the fully qualified name keeps the two types apart.
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", com.ms.square.android.expandabletextview.ExpandableTextView.class);
    target.videoDetailsDay = Utils.findRequiredViewAsType(source, R.id.video_details_day, "field 'videoDetailsDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // Only the first call succeeds; later calls find target already null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoDetailsBack = null;
    target.videoDetailsPlayer = null;
    target.videoDetailsTitle = null;
    target.videoDetailsSource = null;
    target.mCollect = null;
    target.etv = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.videoDetailsDay = null;

    // Removing the listeners drops the handlers' references to the activity once it is unbound.
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
  }
}
