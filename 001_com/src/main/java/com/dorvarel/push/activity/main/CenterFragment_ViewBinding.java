/*
 * Connects a CenterFragment's view fields and its single click handler to the views found under a
 * given root view, and later undoes that link. The constructor looks up each required view under
 * source and casts it where a typed field needs it. For every clickable view it keeps a private
 * reference and installs a debouncing listener that forwards the click to target.onViewClicked,
 * which must then branch on the clicked view's id. unbind clears the fragment's fields and removes
 * those listeners; it may run only once per binding, and a second call throws. Both run on the UI
 * thread.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how unbind detects a repeated
   * call.
   */
  private CenterFragment target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener later; for
   * center_all, center_skin and center_record these fields are the only reference, since the
   * fragment gets no field for them.
   */
  private View view7f0900c8;

  private View view7f0900c4;

  private View view7f0900b9;

  private View view7f0900bf;

  private View view7f0900b6;

  private View view7f0900b7;

  private View view7f0900c0;

  private View view7f0900c2;

  private View view7f0900c1;

  private View view7f0900b2;

  private View view7f0900b4;

  private View view7f0900c3;

  private View view7f0900b3;

  private View view7f0900c6;

  private View view7f0900c5;

  /**
   * There is no one-argument form taking only the fragment, so the caller must pass the inflated
   * root; every id looked up here must exist under source, or findRequiredView throws
   * IllegalStateException quoting the description string, so removing or renaming an id in the
   * layout fails at bind time rather than later.
   */
  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup, so it is found once and then both cast
    // into the fragment field and stored for listener removal.
    View view;
    target.centerHead = Utils.findRequiredViewAsType(source, R.id.center_head, "field 'centerHead'", CircleImageView.class);
    target.centerUsername = Utils.findRequiredViewAsType(source, R.id.center_username, "field 'centerUsername'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // Found as a plain View first because the same instance feeds both the Button field and the
    // click listener; castView then throws IllegalStateException if the layout element is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.center_update, "field 'centerUpdate' and method 'onViewClicked'");
    target.centerUpdate = Utils.castView(view, R.id.center_update, "field 'centerUpdate'", Button.class);
    view7f0900c8 = view;
    // Every listener calls the same onViewClicked with the clicked view p0, so all clickable ids
    // share one handler; DebouncingOnClickListener drops further clicks that arrive before it
    // re-enables itself, which stops a quick double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_quit, "field 'centerQuit' and method 'onViewClicked'");
    target.centerQuit = Utils.castView(view, R.id.center_quit, "field 'centerQuit'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views are looked up and cast in one call, since they need no listener and no
    // private reference.
    target.centerTime = Utils.findRequiredViewAsType(source, R.id.center_time, "field 'centerTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_finger, "field 'centerFinger' and method 'onViewClicked'");
    target.centerFinger = Utils.castView(view, R.id.center_finger, "field 'centerFinger'", Button.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_night, "field 'centerNight' and method 'onViewClicked'");
    target.centerNight = Utils.castView(view, R.id.center_night, "field 'centerNight'", Button.class);
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_cache, "field 'centerCache' and method 'onViewClicked'");
    target.centerCache = Utils.castView(view, R.id.center_cache, "field 'centerCache'", Button.class);
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_collect, "field 'centerCollect' and method 'onViewClicked'");
    target.centerCollect = Utils.castView(view, R.id.center_collect, "field 'centerCollect'", Button.class);
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_opinion, "field 'centerOpinion' and method 'onViewClicked'");
    target.centerOpinion = Utils.castView(view, R.id.center_opinion, "field 'centerOpinion'", Button.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_pwd, "field 'centerPwd' and method 'onViewClicked'");
    target.centerPwd = Utils.castView(view, R.id.center_pwd, "field 'centerPwd'", Button.class);
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_pattern, "field 'centerPattern' and method 'onViewClicked'");
    target.centerPattern = Utils.castView(view, R.id.center_pattern, "field 'centerPattern'", Button.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_about, "field 'centerAbout' and method 'onViewClicked'");
    target.centerAbout = Utils.castView(view, R.id.center_about, "field 'centerAbout'", Button.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerNews = Utils.findRequiredViewAsType(source, R.id.center_news, "field 'centerNews'", TextView.class);
    target.centerGood = Utils.findRequiredViewAsType(source, R.id.center_good, "field 'centerGood'", TextView.class);
    target.centerFans = Utils.findRequiredViewAsType(source, R.id.center_fans, "field 'centerFans'", TextView.class);
    target.centerFocus = Utils.findRequiredViewAsType(source, R.id.center_focus, "field 'centerFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_auditor, "field 'centerAuditor' and method 'onViewClicked'");
    target.centerAuditor = Utils.castView(view, R.id.center_auditor, "field 'centerAuditor'", Button.class);
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any element type in the layout is accepted for this
    // id.
    target.centerAuditorView = Utils.findRequiredView(source, R.id.center_auditor_view, "field 'centerAuditorView'");
    view = Utils.findRequiredView(source, R.id.center_qh, "field 'centerQh' and method 'onViewClicked'");
    target.centerQh = Utils.castView(view, R.id.center_qh, "field 'centerQh'", Button.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; the description names just the method, and the fragment has no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.center_all, "method 'onViewClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_skin, "method 'onViewClicked'");
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_record, "method 'onViewClicked'");
    view7f0900c5 = view;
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
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are all null, so fragment code that runs after
    // unbind must not touch them.
    target.centerHead = null;
    target.centerUsername = null;
    target.parent = null;
    target.centerUpdate = null;
    target.centerQuit = null;
    target.centerTime = null;
    target.centerFinger = null;
    target.nameLayout = null;
    target.centerNight = null;
    target.centerCache = null;
    target.centerCollect = null;
    target.centerOpinion = null;
    target.centerPwd = null;
    target.centerPattern = null;
    target.centerAbout = null;
    target.centerNews = null;
    target.centerGood = null;
    target.centerFans = null;
    target.centerFocus = null;
    target.centerAuditor = null;
    target.centerAuditorView = null;
    target.centerQh = null;

    // Each listener captures the fragment through the final constructor parameter, so clearing it
    // breaks the path from view to fragment; clearing only the private field would leave the view
    // still calling into an unbound fragment.
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    // The three listener-only views are detached the same way, since this class holds their only
    // reference.
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
