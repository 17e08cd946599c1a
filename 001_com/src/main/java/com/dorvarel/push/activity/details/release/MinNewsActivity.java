/*
 * Lets the user write a post with a title, body text and picked images, then publishes it. A pick
 * with request 101 adds each returned path to mPostData (the grid rows) and mImgFiles (the upload
 * list), and builds the grid. On publish, each file is uploaded on its own and an img tag with its
 * name is added to imgHtml. The article request then sends the escaped body with imgHtml attached.
 * Both requests are asynchronous, and the activity finishes right after starting them, so any
 * responses arrive while the screen is closing.
 */
package com.dorvarel.push.activity.details.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.adapter.PostContentAdapter;
import com.dorvarel.push.bean.PostContentBean;
import com.dorvarel.push.config.GlideEngine;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.views.RecyclerItemDecoration;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MinNewsActivity extends BaseActivity {
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.txt_publish)
    TextView txtPublish;
    @BindView(R.id.min_words)
    TextView minWord;
    @BindView(R.id.leoBar)
    LinearLayout leoBar;
    @BindView(R.id.min_recycler_view)
    RecyclerView minRecyclerView;
    @BindView(R.id.button_image)
    ImageView buttonImage;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.min_edit)
    EditText minEdit;
    @BindView(R.id.min_title)
    EditText minTitle;

    @BindView(R.id.emojiPoint)
    LinearLayout emojiPoint;
    @BindView(R.id.emojiViewLayout)
    RelativeLayout emojiViewLayout;

    private PostContentAdapter mPostContentAdapter;
    /**
     * Rows for the image grid; a pick with request 102 may also append one entry that has no file.
     */
    private List<PostContentBean> mPostData = new ArrayList<>();
    /**
     * Never reset in this activity, so each publish click adds its tags after those built by
     * earlier clicks.
     */
    String imgHtml = "";
    String fileKey;
    private int mPendingUploads;
    private String mTitle;
    private String mContent;
    private static boolean isEmoji;

    private static boolean isKeyBrodEmoji;
    /**
     * Files sent to the upload endpoint; this list is kept apart from mPostData, which can also
     * hold entries with no file.
     */
    private List<File> mImgFiles = new ArrayList<>();
    private ViewPager mEmojiVp;
    private LinearLayout mEmojiPoint;
    private List<View> mVpList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_new_publish);
        ButterKnife.bind(this);
        // Clears the translucent flags and makes the system bars transparent so content lays out
        // behind them; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to take
        // effect.
        Window win = getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);
        win.setNavigationBarColor(Color.TRANSPARENT);
        // On API 23 and up this call replaces the flags set above: it drops LAYOUT_HIDE_NAVIGATION
        // and LAYOUT_STABLE and adds dark status-bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; both request codes read the path list, and the
        // return values of the other two extras are discarded.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

                for (String path :
                        resultPaths) {
                    File file = new File(path);
                    mPostData.add(new PostContentBean(false, file, null));
                    mImgFiles.add(file);
                }
                //处理返回的图片列表集合
                if (resultPaths.size() > 0) {

                    // Runs on every 101 pick with 3 columns and a new adapter over the same
                    // mPostData list, so rows from earlier picks stay visible.
                    minRecyclerView.setVisibility(View.VISIBLE);
                    minRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

                    if (minRecyclerView.getItemDecorationCount() == 0) {
                        minRecyclerView.addItemDecoration(new RecyclerItemDecoration(10, 3));
                    }
                    mPostContentAdapter = new PostContentAdapter(this, mPostData);
                    mPostContentAdapter.openLoadAnimation();
                    minRecyclerView.setAdapter(mPostContentAdapter);

                    // A click on any child view removes the row at that position.
                    mPostContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // With nine rows (size - 1 == 8) whose last entry has an image, an
                            // entry with no file is appended before the removal. Example: 9 image
                            // rows, tap one → 10 rows → remove → 8 images plus the empty entry.
                            if (mPostData.size() - 1 == 8) {
                                if (mPostData.get(mPostData.size() - 1).image != null) {
                                    mPostData.add(new PostContentBean(false, null, null));
                                }
                            }
                            // The row's file, if any, also leaves the upload list.
                            mImgFiles.remove(mPostData.get(position).image);
                            mPostData.remove(position);
                            mPostContentAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            // Reuses mPostContentAdapter, so it expects a 101 pick to have created the adapter
            // already.
            if (requestCode == 102) {
                data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);


                for (String path :
                        resultPaths) {
                    File file = new File(path);
                    mPostData.add(new PostContentBean(false, file, null));
                    mImgFiles.add(file);
                }

                // Example: 4 rows after adding files → one empty entry makes 5; at 9 or more rows
                // nothing is added.
                if (mPostData.size() < 9) {
                    mPostData.add(new PostContentBean(false, null, null));
                }
                mPostContentAdapter.notifyDataSetChanged();


            }
        }
    }

    @OnClick({R.id.txt_finish, R.id.txt_publish, R.id.button_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_finish:
                finish();
                break;

            case R.id.txt_publish:
                // Counts mImgFiles, not mPostData rows, which can include the entry with no file.
                if (mImgFiles.size() > 9) {
                    showToast("最多上传九张图片");
                    return;
                }
                // Title and body must both be non-blank after trimming; otherwise a toast is shown
                // and nothing is sent.
                if (!"".equals(minTitle.getText().toString().trim()) && !"".equals(minEdit.getText().toString().trim())) {
                    mTitle = minTitle.getText().toString().trim();
                    mContent = minEdit.getText().toString().trim();
                    mPendingUploads = mImgFiles.size();
                    if (mImgFiles.size() > 0) {
                        for (File file :
                                mImgFiles) {
                            // The tag is added once the upload of this file succeeds.
                            getPicData(file, file.getName());
                        }
                    } else {
                        // With no images the article is sent at once; otherwise it is sent once
                        // every upload has finished.
                        getPushData(mTitle, mContent);
                    }
                    Logger.d(mImgFiles.size());
                    // finish() runs before any response, so the callbacks call showToast and
                    // dismissLoadingDialog on an activity that is already finishing.
                    finish();
                } else {
                    showToast("发布内容不能为空");
                }
                break;

            case R.id.button_image:
                // Request code 101 sends the picked images to the first branch of
                // onActivityResult.
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setCount(9)   //参数说明：最大可选数9
                        .setGif(false)//设置是否可以选择gif
                        .setPuzzleMenu(false)//设置图片列表是否有拼图选 项
                        .start(101);
                break;

        }
    }

    /**
     * Uploads one file as multipart field Filedata. STATUS "1" counts as success; a body that
     * isn't JSON or has no STATUS counts as failure.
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
                        onUploadFinished();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            String resultCode = mJsonObject.getString("STATUS");
                            if ("1".equals(resultCode)) {
                                imgHtml = imgHtml + "<img src=\"" + TextUtils.htmlEncode(fileName) + "\" alt=\"dachshund\" width=\"100%\"><br>";
                                showToast("发布成功");
                            } else {
                                showToast("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("发布失败");
                        }
                        onUploadFinished();
                    }
                });
    }

    private void onUploadFinished() {
        mPendingUploads--;
        if (mPendingUploads == 0) {
            getPushData(mTitle, mContent);
        }
    }

    /**
     * The body is HTML-escaped so user text can't form tags, then the unescaped imgHtml is
     * appended; connectionid comes from getShardValue("cid").
     */
    private void getPushData(String title, String content) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "article_create")
                .addParams("urltitle", title)
                .addParams("content", TextUtils.htmlEncode(content) + imgHtml)
                .addParams("group","0")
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
                            // Only failure is reported; a successful response shows nothing.
                            if (!"1".equals(resultCode)) {
                                showToast("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("发布失败");
                        }

                    }

                });
    }


}
