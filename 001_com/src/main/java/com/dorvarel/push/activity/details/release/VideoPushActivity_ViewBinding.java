/*
 * Binds VideoPushActivity's views into its fields and sends finish and publish clicks to
 * onViewClicked. It keeps those two views in its own fields so unbind can detach their listeners.
 * bindBack is only stored as a field; no click handler is set on it here. By default views are
 * found under the decor view, so the content view must already be set.
 */
package com.dorvarel.push.activity.details.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class VideoPushActivity_ViewBinding implements Unbinder {
  private VideoPushActivity target;

  private View txtFinishView;

  private View txtPublishView;

  @UiThread
  public VideoPushActivity_ViewBinding(VideoPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPushActivity_ViewBinding(final VideoPushActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup uses a required variant, so any id missing from the source view throws
    // IllegalStateException naming the field.
    target.bindBack = Utils.findRequiredViewAsType(source, R.id.bind_back, "field 'bindBack'", ImageButton.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.minEdit = Utils.findRequiredViewAsType(source, R.id.min_edit, "field 'minEdit'", EditText.class);
    target.edLayout = Utils.findRequiredViewAsType(source, R.id.ed_layout, "field 'edLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    // Both clickable views call the same target method, which picks its action from the id of the
    // view passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_publish, "field 'txtPublish' and method 'onViewClicked'");
    target.txtPublish = Utils.castView(view, R.id.txt_publish, "field 'txtPublish'", TextView.class);
    txtPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.leoBar = Utils.findRequiredViewAsType(source, R.id.leoBar, "field 'leoBar'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoPushActivity target = this.target;
    // Makes unbind single-use: target is cleared first, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindBack = null;
    target.videoView = null;
    target.minEdit = null;
    target.edLayout = null;
    target.txtFinish = null;
    target.txtPublish = null;
    target.line = null;
    target.leoBar = null;

    // The listener views are held in this class's own fields, so they can still be reached after
    // the target's fields are nulled.
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
    txtPublishView.setOnClickListener(null);
    txtPublishView = null;
  }
}
