/*
 * Connects VideoReleaseActivity's annotated fields and its click method to views in the layout.
 * The constructor finds each required view by id, casts it to the field's type and assigns it. The
 * switch and close buttons get debouncing click listeners that forward to onViewClicked. Those two
 * views are kept so that unbind can detach their listeners.
 */
package com.dorvarel.push.activity.details.release;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.dorvarel.push.views.SendView;
import com.dorvarel.push.views.VideoProgressBar;

public class VideoReleaseActivity_ViewBinding implements Unbinder {
  private VideoReleaseActivity target;

  private View viewImgBtnSwitch;

  private View viewImgBtnClose;

  @UiThread
  public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target) {
    // Searches from the window's decor view, so every id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mainSurfaceView = Utils.findRequiredViewAsType(source, R.id.main_surface_view, "field 'mainSurfaceView'", SurfaceView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    // One lookup serves both the field and the click binding; the description string names both
    // for the error when the view is missing.
    view = Utils.findRequiredView(source, R.id.img_btn_switch, "field 'imgBtnSwitch' and method 'onViewClicked'");
    target.imgBtnSwitch = Utils.castView(view, R.id.img_btn_switch, "field 'imgBtnSwitch'", ImageButton.class);
    viewImgBtnSwitch = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_close, "field 'imgBtnClose' and method 'onViewClicked'");
    target.imgBtnClose = Utils.castView(view, R.id.img_btn_close, "field 'imgBtnClose'", ImageButton.class);
    viewImgBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.viewSend = Utils.findRequiredViewAsType(source, R.id.view_send, "field 'viewSend'", SendView.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", VideoProgressBar.class);
    target.mainPressControl = Utils.findRequiredViewAsType(source, R.id.main_press_control, "field 'mainPressControl'", TextView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReleaseActivity target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.mainSurfaceView = null;
    target.videoView = null;
    target.imgBtnSwitch = null;
    target.imgBtnClose = null;
    target.tvInfo = null;
    target.viewSend = null;
    target.mainProgressBar = null;
    target.mainPressControl = null;
    target.recordLayout = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // anonymous classes.
    viewImgBtnSwitch.setOnClickListener(null);
    viewImgBtnSwitch = null;
    viewImgBtnClose.setOnClickListener(null);
    viewImgBtnClose = null;
  }
}
