/*
 * Binds LiveWatchActivity's layout views into its fields and routes clicks on btn_watch_back to
 * the activity's onClick, then clears both on unbind. Each view is looked up by id under the root
 * view and cast to its field's type. Only the back button is kept in a private field, so unbind
 * can remove its listener. One binding serves one activity, and a second unbind throws.
 */
package com.dorvarel.push.activity.main;

import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class LiveWatchActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind nulls it, which also marks this binding as spent.
     */
    private LiveWatchActivity target;

    /**
     * Held only so unbind can detach the back button's listener.
     */
    private View btnWatchBackClickTarget;

    /**
     * Binds against the whole window, so every id must exist under the decor view.
     */
    @UiThread
    public LiveWatchActivity_ViewBinding(LiveWatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing view or one of the wrong class makes the lookup throw with the quoted description,
     * so the layout and the fields must match.
     */
    @UiThread
    public LiveWatchActivity_ViewBinding(final LiveWatchActivity target, View source) {
        this.target = target;

        View view;
        target.remoteView = Utils.findRequiredViewAsType(source, R.id.remote_view, "field 'remoteView'", TextureView.class);
        target.lvImMessage = Utils.findRequiredViewAsType(source, R.id.lv_im_message, "field 'lvImMessage'", ListView.class);
        target.watchBackIcon = Utils.findRequiredViewAsType(source, R.id.watch_back_icon, "field 'watchBackIcon'", ImageButton.class);
        // Fetched as a plain View first, so one reference can be cast into the field, stored and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.btn_watch_back, "field 'btnWatchBack' and method 'onClick'");
        target.btnWatchBack = Utils.castView(view, R.id.btn_watch_back, "field 'btnWatchBack'", LinearLayout.class);
        btnWatchBackClickTarget = view;
        // The debouncing listener ignores rapid repeat taps before forwarding the view to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txLiveTitle = Utils.findRequiredViewAsType(source, R.id.tx_live_title, "field 'txLiveTitle'", TextView.class);
        target.liveDanMuList = Utils.findRequiredViewAsType(source, R.id.live_dan_mu_list, "field 'liveDanMuList'", ListView.class);
        target.liveDanMuEdt = Utils.findRequiredViewAsType(source, R.id.live_dan_mu_edt, "field 'liveDanMuEdt'", EditText.class);
        target.liveDanMuUi = Utils.findRequiredViewAsType(source, R.id.live_dan_mu_ui, "field 'liveDanMuUi'", LinearLayout.class);
        target.liveUserCount = Utils.findRequiredViewAsType(source, R.id.live_user_count, "field 'liveUserCount'", TextView.class);
        target.edBarMessage = Utils.findRequiredViewAsType(source, R.id.ed_bar_message, "field 'edBarMessage'", EditText.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWatchActivity target = this.target;
        // A null target means unbind already ran; clearing it on the next line makes any later
        // call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remoteView = null;
        target.lvImMessage = null;
        target.watchBackIcon = null;
        target.btnWatchBack = null;
        target.txLiveTitle = null;
        target.liveDanMuList = null;
        target.liveDanMuEdt = null;
        target.liveDanMuUi = null;
        target.liveUserCount = null;
        target.edBarMessage = null;
        target.linear = null;
        target.mainContent = null;
        target.parent = null;

        // Removing the listener drops its reference to the activity before the stored view is
        // released.
        btnWatchBackClickTarget.setOnClickListener(null);
        btnWatchBackClickTarget = null;
    }
}
