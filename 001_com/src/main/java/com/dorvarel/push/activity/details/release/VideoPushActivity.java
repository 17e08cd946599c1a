/*
 * Plays a video in a loop and publishes it with a title through two chained requests. initView
 * reads the path from the extras and restarts playback each time it completes. On publish the file
 * is uploaded first. The upload response's "name" value becomes videoUrl for the video_create
 * request, and the screen closes on STATUS "1". The loading dialog is dismissed on every callback
 * path.
 */
package com.dorvarel.push.activity.details.release;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPushActivity extends BaseActivity {
    @BindView(R.id.bind_back)
    ImageButton bindBack;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.min_edit)
    EditText minEdit;
    @BindView(R.id.ed_layout)
    RelativeLayout edLayout;
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.txt_publish)
    TextView txtPublish;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.leoBar)
    LinearLayout leoBar;

    /**
     * Set once from the videoPath extra and stays null if the intent has no extras; both playback
     * and the upload read it.
     */
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_update);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("videoPath");
        }

        videoView.setVideoPath(path);
        videoView.start();

        // Setting the same path again on completion loops the video while the screen is open.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoPath(path);
                videoView.start();
            }
        });

    }

    @OnClick({R.id.txt_finish, R.id.txt_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_finish:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.txt_publish:
                // Only an exactly empty title is rejected; whitespace passes here but is trimmed
                // off before the create request.
                if ("".equals(minEdit.getText().toString())) {
                    showToast("请添加标题");
                    return;
                }
                File file = new File(path);
                getPicData(file, file.getName());
                // The dialog is shown after the upload call; the request is asynchronous, so the
                // dialog normally appears before any callback dismisses it.
                showLoadingDialog();
                break;
        }
    }

    /**
     * Uploads the video as multipart field Filedata; the response's name value is passed on
     * unchanged as the video URL.
     */
    private void getPicData(File mFile, String fileName) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Connection", "Keep-Alive");
        headerMap.put("Charset", "UTF-8");
        headerMap.put("enctype", "multipart/form-data;boundary=" + "123");

        OkHttpUtils.post()
                .url(UrlUtils.getUploadUrl())
                .addFile("Filedata", fileName, mFile)
                .headers(headerMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("发布失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            // A missing name key throws JSONException, so the create request is
                            // never sent and the dialog is dismissed with a failure message.
                            String resultCode = mJsonObject.getString("name");
                            Logger.d(resultCode);
                            dismissLoadingDialog();
                            // The title is read from the field again when the response arrives, so
                            // any edits made during the upload are the ones sent.
                            getPushData(minEdit.getText().toString().trim(), resultCode);
                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            showToast("发布失败");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the video record with empty content; success closes the screen with the same slide-out
     * animation as the finish button.
     */
    private void getPushData(String title, String videoUrl) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "video_create")
                .addParams("title", title)
                .addParams("content", "")
                .addParams("videoUrl", videoUrl)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            String resultCode = mJsonObject.getString("STATUS");
                            if ("1".equals(resultCode)) {
                                dismissLoadingDialog();
                                showToast("视频发布成功");
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
                                dismissLoadingDialog();
                                showToast("发布失败");
                            }
                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }

                    }

                });
    }

}
