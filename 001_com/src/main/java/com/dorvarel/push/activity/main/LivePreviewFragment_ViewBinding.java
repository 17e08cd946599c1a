/*
 * Binds LivePreviewFragment's views and routes taps on btn_live_start and start_back to the single
 * onViewClicked(View). It passes the tapped view so the fragment can switch on its id. start_back
 * gets a listener but no field. unbind clears target first so a repeated call throws, nulls the
 * four view fields, then detaches both listeners through the views saved in the constructor.
 */
package com.dorvarel.push.activity.main;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class LivePreviewFragment_ViewBinding implements Unbinder {
  private LivePreviewFragment target;

  /**
   * Saved so unbind can detach the listeners after the fragment fields are nulled; for start_back
   * this is the only reference held.
   */
  private View btnLiveStartClickedView;

  private View startBackClickedView;

  @UiThread
  public LivePreviewFragment_ViewBinding(final LivePreviewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing from the layout or the view has another
    // type.
    target.localView = Utils.findRequiredViewAsType(source, R.id.local_view, "field 'localView'", TextureView.class);
    target.ibLocalMic = Utils.findRequiredViewAsType(source, R.id.ib_local_mic, "field 'ibLocalMic'", ImageButton.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_live_start, "field 'btnLiveStart' and method 'onViewClicked'");
    target.btnLiveStart = Utils.castView(view, R.id.btn_live_start, "field 'btnLiveStart'", Button.class);
    btnLiveStartClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked reads its id to choose between starting and going
        // back.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_back, "method 'onViewClicked'");
    startBackClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePreviewFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localView = null;
    target.ibLocalMic = null;
    target.liveTitle = null;
    target.btnLiveStart = null;

    btnLiveStartClickedView.setOnClickListener(null);
    btnLiveStartClickedView = null;
    startBackClickedView.setOnClickListener(null);
    startBackClickedView = null;
  }
}
