/*
 * Binds the views of LiveStartActivity's layout into its fields and connects five of them (beauty,
 * back, camera open, camera, close) to the activity's onViewClicked, then undoes both on unbind.
 * The constructor looks up each view by resource id under a root view and casts it to the field's
 * type. It keeps each clickable view in a private field so unbind can later remove its listener.
 * One binding serves one activity: unbind clears target, and a second call then throws.
 */
package com.dorvarel.push.activity.main;

import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class LiveStartActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which also marks the binding as
     * spent.
     */
    private LiveStartActivity target;

    /**
     * Kept only so unbind can detach its listener; the same holds for the four click-target fields
     * below.
     */
    private View startBeautyClickTarget;

    private View startBackClickTarget;

    private View startCameraOpenClickTarget;

    private View startCameraClickTarget;

    private View startCloseClickTarget;

    /**
     * Convenience form that binds against the activity's whole window, so every id must be found
     * somewhere under the decor view.
     */
    @UiThread
    public LiveStartActivity_ViewBinding(LiveStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A view missing from source, or of the wrong class, makes the lookup throw with the quoted
     * field description, so the layout and the fields must stay in step.
     */
    @UiThread
    public LiveStartActivity_ViewBinding(final LiveStartActivity target, View source) {
        this.target = target;

        View view;
        target.remoteView = Utils.findRequiredViewAsType(source, R.id.remote_view, "field 'remoteView'", TextureView.class);
        // Clickable views are first fetched as plain Views so the same reference can be cast into
        // the field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.start_beauty, "field 'startBeauty' and method 'onViewClicked'");
        target.startBeauty = Utils.castView(view, R.id.start_beauty, "field 'startBeauty'", ImageView.class);
        startBeautyClickTarget = view;
        // The debouncing listener ignores a rapid repeat click. All five click listeners call the
        // same target.onViewClicked, passing the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvImMessage = Utils.findRequiredViewAsType(source, R.id.lv_im_message, "field 'lvImMessage'", ListView.class);
        view = Utils.findRequiredView(source, R.id.start_back, "field 'startBack' and method 'onViewClicked'");
        target.startBack = Utils.castView(view, R.id.start_back, "field 'startBack'", ImageButton.class);
        startBackClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.startTitle = Utils.findRequiredViewAsType(source, R.id.start_title, "field 'startTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_camera_open, "field 'startCameraOpen' and method 'onViewClicked'");
        target.startCameraOpen = Utils.castView(view, R.id.start_camera_open, "field 'startCameraOpen'", ImageButton.class);
        startCameraOpenClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_camera, "field 'startCamera' and method 'onViewClicked'");
        target.startCamera = Utils.castView(view, R.id.start_camera, "field 'startCamera'", ImageButton.class);
        startCameraClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_close, "field 'startClose' and method 'onViewClicked'");
        target.startClose = Utils.castView(view, R.id.start_close, "field 'startClose'", ImageButton.class);
        startCloseClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here on are bound without listeners and only become fields on the activity.
        target.edBarMessage = Utils.findRequiredViewAsType(source, R.id.ed_bar_message, "field 'edBarMessage'", EditText.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", TextView.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageButton.class);
        target.startMkf = Utils.findRequiredViewAsType(source, R.id.start_mkf, "field 'startMkf'", LinearLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    /**
     * Must run at most once per binding, because the guard below rejects a second call.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveStartActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second call hits the guard even if a later step throws.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind.
        target.remoteView = null;
        target.startBeauty = null;
        target.lvImMessage = null;
        target.startBack = null;
        target.startTitle = null;
        target.startCameraOpen = null;
        target.startCamera = null;
        target.startClose = null;
        target.edBarMessage = null;
        target.button3 = null;
        target.linear = null;
        target.mainContent = null;
        target.startImg = null;
        target.startMkf = null;
        target.parent = null;

        // Removing each listener drops the anonymous class's reference to the activity; the stored
        // view is then released too.
        startBeautyClickTarget.setOnClickListener(null);
        startBeautyClickTarget = null;
        startBackClickTarget.setOnClickListener(null);
        startBackClickTarget = null;
        startCameraOpenClickTarget.setOnClickListener(null);
        startCameraOpenClickTarget = null;
        startCameraClickTarget.setOnClickListener(null);
        startCameraClickTarget = null;
        startCloseClickTarget.setOnClickListener(null);
        startCloseClickTarget = null;
    }
}
