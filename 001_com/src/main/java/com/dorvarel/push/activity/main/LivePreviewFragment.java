/*
 * Shows the local camera preview through the Zego Express engine and collects a broadcast title
 * before handing off to LiveStartActivity. initView reads the user id and name from shared storage
 * and uses the id as both stream ids. It then creates the engine and starts the preview on
 * localView. onResume creates the engine and starts the preview again, onPause stops the preview,
 * and onDestroy stops it, destroys the engine and nulls the field.
 */
package com.dorvarel.push.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import razerdp.basepopup.BasePopupSDK;

public class LivePreviewFragment extends BaseFragment {


    @BindView(R.id.local_view)
    TextureView localView;
    @BindView(R.id.ib_local_mic)
    ImageButton ibLocalMic;
    @BindView(R.id.live_title)
    EditText liveTitle;
    @BindView(R.id.btn_live_start)
    Button btnLiveStart;

    /**
     * Assigned by createEngine in initView and again in each onResume; onDestroy is the only place
     * it goes back to null.
     */
    public ZegoExpressEngine engine;
    /**
     * roomID becomes "ChatRoom-1" by string concatenation; the publish and play stream ids both
     * equal the value stored under "ID".
     */
    String roomID, userID, userName, publishStreamID, playStreamID;

    @Override
    protected void finishCreateView(@Nullable Bundle state) {
        initView();
    }

    public void initView() {

        userID = getShardValue("ID");   //用户id
        userName = getShardValue("userID");  //用户名称
        roomID = "ChatRoom-" + 1;  //房间id
        publishStreamID = getShardValue("ID");
        playStreamID = getShardValue("ID");

        // Built from the app id and sign in UrlUtils, the general scenario and the application
        // object from BasePopupSDK. ASPECT_FILL keeps the aspect ratio and crops to fill the
        // TextureView.
        engine = ZegoExpressEngine.createEngine(UrlUtils.getAppID(), UrlUtils.getAppSign(), true, ZegoScenario.GENERAL, BasePopupSDK.getApplication(), null);
        ZegoUser user = new ZegoUser(userID, userName);
        ZegoCanvas previewCanvas = new ZegoCanvas(localView);
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPreview(previewCanvas);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZegoUser user = new ZegoUser(userID, userName);
        ZegoCanvas previewCanvas = new ZegoCanvas(localView);
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        // Stops only the preview; the engine stays in the field until onDestroy.
        engine.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        engine = ZegoExpressEngine.createEngine(UrlUtils.getAppID(), UrlUtils.getAppSign(), true, ZegoScenario.GENERAL, BasePopupSDK.getApplication(), null);
        ZegoUser user = new ZegoUser(userID, userName);
        ZegoCanvas previewCanvas = new ZegoCanvas(localView);
        // SCALE_TO_FILL stretches the image to the view without keeping the aspect ratio, unlike
        // ASPECT_FILL in initView, so the look depends on which call started the preview last.
        previewCanvas.viewMode = ZegoViewMode.SCALE_TO_FILL;
        engine.startPreview(previewCanvas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        // The null check and the reset to null make a repeat of this block a no-op; destroyEngine
        // gets no completion callback.
        if (engine != null) {
            engine.stopPreview();
            ZegoExpressEngine.destroyEngine(null);
            engine = null;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live;
    }

    @OnClick({R.id.btn_live_start,  R.id.start_back})
    public void onViewClicked(View view) {
        // Dispatches both bound buttons; start_back leaves the preview.
        switch (view.getId()) {
            case R.id.btn_live_start:
                // An empty title blocks the start.
                if (TextUtils.isEmpty(liveTitle.getText())) {
                    showToast("请输入直播间标题");
                    return;
                }

                Bundle bundle = new Bundle();
                // The stream ID goes under the key "ID", the typed title under "title".
                bundle.putString("ID", playStreamID);
                bundle.putString("title", liveTitle.getText().toString());
                openActivity(LiveStartActivity.class, bundle);
                break;
            case R.id.start_back:
                // Finishes the host activity, which also tears down this fragment and its engine
                // through onDestroy.
                getActivity().finish();
                break;
        }
    }


}
