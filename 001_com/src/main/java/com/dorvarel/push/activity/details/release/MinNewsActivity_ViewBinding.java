/*
 * Binds MinNewsActivity's views by id into its fields and sends clicks on the finish, publish and
 * image views to its onViewClicked. unbind reverses all of this. Each clickable view is kept in a
 * field here so unbind can detach its listener after the activity's fields are nulled. The
 * one-argument constructor searches the window's decor view, so setContentView must have run
 * first.
 */
package com.dorvarel.push.activity.details.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class MinNewsActivity_ViewBinding implements Unbinder {
  private MinNewsActivity target;

  private View txtFinishView;

  private View txtPublishView;

  private View buttonImageView;

  @UiThread
  public MinNewsActivity_ViewBinding(MinNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinNewsActivity_ViewBinding(final MinNewsActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once and then cast to its declared
    // type; a wrong widget type fails with a message that names the field.
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a rapid double tap gives one onViewClicked call.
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
    // All three views in this run are required, so a source view missing any of these ids throws
    // here.
    target.minWord = Utils.findRequiredViewAsType(source, R.id.min_words, "field 'minWord'", TextView.class);
    target.leoBar = Utils.findRequiredViewAsType(source, R.id.leoBar, "field 'leoBar'", LinearLayout.class);
    target.minRecyclerView = Utils.findRequiredViewAsType(source, R.id.min_recycler_view, "field 'minRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_image, "field 'buttonImage' and method 'onViewClicked'");
    target.buttonImage = Utils.castView(view, R.id.button_image, "field 'buttonImage'", ImageView.class);
    buttonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.minEdit = Utils.findRequiredViewAsType(source, R.id.min_edit, "field 'minEdit'", EditText.class);
    target.minTitle = Utils.findRequiredViewAsType(source, R.id.min_title, "field 'minTitle'", EditText.class);
    // Also required, so the layout must contain both ids or binding fails at this line.
    target.emojiPoint = Utils.findRequiredViewAsType(source, R.id.emojiPoint, "field 'emojiPoint'", LinearLayout.class);
    target.emojiViewLayout = Utils.findRequiredViewAsType(source, R.id.emojiViewLayout, "field 'emojiViewLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MinNewsActivity target = this.target;
    // A repeat call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFinish = null;
    target.txtPublish = null;
    target.minWord = null;
    target.leoBar = null;
    target.minRecyclerView = null;
    target.buttonImage = null;
    target.parent = null;
    target.minEdit = null;
    target.minTitle = null;
    target.emojiPoint = null;
    target.emojiViewLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
    txtPublishView.setOnClickListener(null);
    txtPublishView = null;
    buttonImageView.setOnClickListener(null);
    buttonImageView = null;
  }
}
