// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. This is the SDK's liveness screen, the base class of
// the app's own liveness activity. The SDK runs only with a valid licence, and none is had here
// (FaceSDKManager.initialize refuses): the screen shows that it is not initialised and captures nothing.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Liveness screen. Without an initialised SDK it shows the tip "人脸识别未初始化" and no check
 * runs. The UI is built in code; its close button has the tag "face_close", the prompt text view
 * "face_tips".
 */
public class FaceLivenessActivity extends Activity {

    private TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setBackgroundColor(0x99000000);
        int pad = dp(12);
        top.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(this);
        close.setTag("face_close");
        close.setText("取消");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(0, 0, 0, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.addView(close);
        mTipsView = new TextView(this);
        mTipsView.setTag("face_tips");
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTipsView.setGravity(Gravity.CENTER);
        top.addView(mTipsView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTips("人脸识别未初始化");
    }

    /**
     * Called when a liveness check ends (imageMap the whole frames, imageCropMap their face crops, as
     * Base64 JPEG). This implementation shows the message.
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> imageMap,
                                     HashMap<String, ImageInfo> imageCropMap,
                                     int currentLivenessCount) {
        showTips(message);
    }

    private void showTips(String text) {
        if (mTipsView != null) {
            mTipsView.setText(text);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
