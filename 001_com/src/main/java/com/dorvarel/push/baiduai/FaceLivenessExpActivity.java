/*
 * The app's face liveness screen, opened by IdCardExamineActivity. The capture itself is the face
 * SDK's FaceLivenessActivity (configured earlier in PersonalHomepageActivity). When a check ends
 * with status OK, the best face image goes as Base64 through IntentUtils to CollectionSuccessActivity
 * ("destroyType" = "FaceLivenessExpActivity"). This screen stays open underneath: "recollect" there
 * returns here for a new round, and a submit or confirmed exit closes it by its key.
 */
package com.dorvarel.push.baiduai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FaceLivenessExpActivity extends FaceLivenessActivity {
    private static final String TAG = "FaceLivenessExpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CollectionSuccessActivity closes this screen by this key once the flow is done.
        ExampleApplication.addDestroyActivity(this, "FaceLivenessExpActivity");
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> imageMap,
                                     HashMap<String, ImageInfo> imageCropMap,
                                     int currentLivenessCount) {
        super.onLivenessCompletion(status, message, imageMap, imageCropMap, currentLivenessCount);
        if (status == FaceStatusNewEnum.OK) {
            // The face crop is preferred (it is what the round avatar shows and what is
            // submitted); the whole frame is the fallback.
            String base64 = bestImage(imageCropMap);
            if (TextUtils.isEmpty(base64)) {
                base64 = bestImage(imageMap);
            }
            if (TextUtils.isEmpty(base64)) {
                Log.w(TAG, "liveness completed without an image");
                Toast.makeText(this, "采集失败，请重新采集", Toast.LENGTH_SHORT).show();
                return;
            }
            IntentUtils.getInstance().setBitmap(base64);
            Intent intent = new Intent(this, CollectionSuccessActivity.class);
            intent.putExtra("destroyType", "FaceLivenessExpActivity");
            startActivity(intent);
        } else {
            Log.w(TAG, "liveness ended with " + status + ": " + message);
            Toast.makeText(this, TextUtils.isEmpty(message) ? "活体检测失败" : message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The first non-empty image of the map in key order, or null. */
    private static String bestImage(HashMap<String, ImageInfo> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        List<String> keys = new ArrayList<>(images.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            ImageInfo info = images.get(key);
            if (info != null && !TextUtils.isEmpty(info.getBase64())) {
                return info.getBase64();
            }
        }
        return null;
    }
}
