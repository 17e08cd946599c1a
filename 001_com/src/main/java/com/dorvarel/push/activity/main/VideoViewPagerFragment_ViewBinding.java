/*
 * Binds the fragment's two annotated views from the inflated layout and clears them again. The
 * constructor looks up the RecyclerView and the refresh layout by id and type, and throws if
 * either is missing. unbind drops both references and throws if it is called a second time.
 */
package com.dorvarel.push.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VideoViewPagerFragment_ViewBinding implements Unbinder {
  private VideoViewPagerFragment target;

  @UiThread
  public VideoViewPagerFragment_ViewBinding(VideoViewPagerFragment target, View source) {
    this.target = target;

    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.videoRecyclerView = null;
    target.informationListRefresh = null;
  }
}
