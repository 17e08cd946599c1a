/*
 * Shows one video's detail page: title, source, date, an expandable introduction, a cover frame
 * and a player, plus a collect toggle. initView reads the launching Intent's extras and takes one
 * of two paths. With a serialized list and an index, it fills the page from that list entry;
 * otherwise it fetches the video by id through getVideo. Both paths then post a view log through
 * onDocClick. The collect button calls toCollect on the list path, which flips the entry's own
 * flag, or IstoCollect and NotoCollect on the id path, which track state in iscoll; every request
 * posts to UrlUtils.getURL() with the stored "cid" value and updates views from its callbacks.
 */
package com.dorvarel.push.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.DetailsBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.views.ExpandableTextView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailsActivity extends BaseActivity {
    @BindView(R.id.video_details_back)
    ImageButton videoDetailsBack;
    @BindView(R.id.video_details_player)
    JZVideoPlayerStandard videoDetailsPlayer;
    @BindView(R.id.video_details_title)
    TextView videoDetailsTitle;
    @BindView(R.id.video_details_source)
    TextView videoDetailsSource;
    @BindView(R.id.m_collect)
    ImageButton mCollect;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @BindView(R.id.expand_text_view)
    com.ms.square.android.expandabletextview.ExpandableTextView expandTextView;
    @BindView(R.id.video_details_day)
    TextView videoDetailsDay;
    /**
     * Filled only by getInfoData, which replaces its whole contents; its first element's
     * collection flag picks the collect icon.
     */
    private List<DetailsBean> mDetailsData = new ArrayList<>();
    /**
     * Set only on the id path, so it stays null when the page was opened with a list.
     */
    private String videoId;
    //多个视频播放
    private List<ColumnListBean> mListData;
    /**
     * Index into mListData; Bundle.getInt returns 0 when the "index" extra is missing, so the
     * first entry is shown then.
     */
    private int pos;
    /**
     * Inverted sense: true means the video is not collected yet, so the next tap adds it; false
     * means it is collected, so the next tap removes it. It starts true and is otherwise set only
     * by getVideo and the collect callbacks.
     */
    private boolean iscoll = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Binding must follow setContentView, because the lookups search the content view that
        // call has just installed.
        ButterKnife.bind(this);
        // On Android M and later, the window draws its own black status bar instead of a
        // translucent one. setSystemUiVisibility replaces any earlier visibility flags with the
        // light-navigation-bar flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.BLACK);//设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        // Runs after binding, because both of its paths write into the bound views.
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and no log is sent, so the page stays empty.
        if (bundle != null) {
            mListData = (List<ColumnListBean>) bundle.getSerializable("list");
            pos = bundle.getInt("index");
            if (mListData != null) {
                videoDetailsTitle.setText(mListData.get(pos).getTitle());
                videoDetailsSource.setText(mListData.get(pos).getSource());
                videoDetailsDay.setText(mListData.get(pos).getCreatetime());
                // Draws the frame at 3 s of the video into the player's thumbnail view, before the
                // player is given the same URL.
                loadCover(videoDetailsPlayer.thumbImageView, mListData
                        .get(pos).getVideourl(), mContext);
                etv.setText(mListData.get(pos).getIntroduce());
                videoDetailsPlayer.setUp(mListData.get(pos).getVideourl()
                        , 0, "");

                // On this path the icon follows the entry's own flag and iscoll is left untouched,
                // because the click handler reads the entry rather than iscoll.
                if (mListData.get(pos).isCollection()) {
                    mCollect.setImageResource(R.drawable.collect_i_h);
                } else {
                    mCollect.setImageResource(R.drawable.collect_i);
                }
                onDocClick(mListData.get(pos).getId());
            } else {
                // A missing "videoId" extra leaves null here, and null is then passed to both
                // requests.
                videoId = bundle.getString("videoId");
                getVideo(videoId);
                onDocClick(videoId);
            }
        }
    }

    /**
     * video_details_player is bound here but has no case in the switch, so clicks on the player
     * end without effect in this method.
     */
    @OnClick({R.id.video_details_back, R.id.video_details_player, R.id.m_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_details_back:
                finish();
                // Replaces the default exit animation: no enter animation for the next screen and
                // a slide out to the right for this one.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.m_collect:
                // Disabled until the request's callback re-enables it, so a second tap cannot send
                // a duplicate add or delete while one is in flight.
                mCollect.setClickable(false);
                if (mListData != null) {
                    // The entry's current flag decides the action: not collected sends
                    // "collections_add", collected sends "collections_delete"; toCollect flips the
                    // flag only when the server reports success.
                    if (!mListData.get(pos).isCollection()) {//目前未收藏，点击则收藏
                        toCollect("collections_add", mListData.get(pos).getId());
                    } else {
                        toCollect("collections_delete", mListData.get(pos).getId());
                    }
                } else {
                    // iscoll true means not collected, so it adds; after a successful add
                    // IstoCollect sets it to false, so the next tap deletes.
                    if (iscoll) {
                        IstoCollect("collections_add", videoId);
                    } else {
                        NotoCollect("collections_delete", videoId);
                    }
                }
                break;
        }
    }

    /**
     * Loads one video by id for the id path. It fills the same views the list path fills and also
     * sets iscoll from the server's collection field.
     */
    private void getVideo(String id) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "video_info")
                .addParams("id", id)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.d(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only STATUS "1" updates the page; any other status leaves the views blank
                    // and shows no message.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        JSONObject object = jsonObject.getJSONObject("dates");
                        videoDetailsTitle.setText(object.getString("title"));
                        videoDetailsSource.setText(object.getString("source"));
                        videoDetailsDay.setText(object.getString("createtime"));
                        //设置视频
                        loadCover(videoDetailsPlayer.thumbImageView, object.getString("videourl"), mContext);
                        videoDetailsPlayer.setUp(object.getString("videourl")
                                , 0, "");
                        etv.setText(object.getString("introduce"));
                        // getString turns a JSON boolean into its text, so both true and "true"
                        // count as collected; any other value counts as not collected.
                        if ("true".equals(object.getString("collection"))) {
                            mCollect.setImageResource(R.drawable.collect_i_h);
                            iscoll = false;
                        } else {
                            mCollect.setImageResource(R.drawable.collect_i);
                            iscoll = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("数据解析异常");
                }
            }
        });
    }

    /**
     * Requests extra data for the item with type "2" and uses the first returned entry's
     * collection flag to set the collect icon.
     */
    private void getInfoData(String id) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "info_extra")
                .addParams("sid", id)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.d(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        // The TypeToken subclass keeps the generic List<DetailsBean> type at
                        // runtime so Gson can build a typed list from the "dates" array.
                        Type detailsType = new TypeToken<List<DetailsBean>>() {
                        }.getType();
                        List<DetailsBean> errorBInfos = mGson.fromJson(
                                jsonObject.getString("dates"), detailsType);
                        if (errorBInfos != null) {
                            mDetailsData.clear();
                            mDetailsData.addAll(errorBInfos);
                            if (mDetailsData.get(0).collection) {
                                mCollect.setImageResource(R.drawable.collect_i_h);
                            } else {
                                mCollect.setImageResource(R.drawable.collect_i);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                }
            }
        });
    }

    /**
     * Adds or removes a list entry from the collection depending on code. The "orid", "type" and
     * "connectionid" parameters are shared with IstoCollect and NotoCollect. The loading dialog
     * opened here is dismissed on every callback path.
     */
    private void toCollect(String code, String orid) {
        showLoadingDialog();
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid", orid)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                showToast("网络异常");
                // Re-enables the button that onViewClicked disabled, so the user can retry after a
                // network error.
                mCollect.setClickable(true);
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.json(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("STATUS");
                    // Re-enabled before the status check, so a refused request can also be retried
                    // at once.
                    mCollect.setClickable(true);
                    if ("1".equals(status)) {
                        // The flag still holds the state from before the request, so "not
                        // collected" here means the add just succeeded. It is flipped and iscoll
                        // is kept in step with it.
                        if (!mListData.get(pos).isCollection()) {
                            mListData.get(pos).setCollection(true);
                            mCollect.setImageResource(R.drawable.collect_i_h);
                            iscoll = false;
                            dismissLoadingDialog();
                            showToast("订阅成功");
                        } else {
                            mListData.get(pos).setCollection(false);
                            mCollect.setImageResource(R.drawable.collect_i);
                            iscoll = true;
                            dismissLoadingDialog();
                            showToast("取消订阅成功");
                        }
                    } else {
                        // On failure the flag is left unchanged, and only the toast text shows
                        // which action was attempted.
                        if (!mListData.get(pos).isCollection()) {
                            dismissLoadingDialog();
                            showToast("订阅失败");
                        } else {
                            dismissLoadingDialog();
                            showToast("取消订阅失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    mCollect.setClickable(true);
                    showToast("数据解析异常");
                }
            }
        });
    }

    /**
     * The id-path add. On success it sets iscoll to false so the next tap removes the video; on
     * failure iscoll keeps its value, so the next tap retries the add.
     */
    private void IstoCollect(String code, String orid) {
        showLoadingDialog();
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid", orid)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                showToast("网络异常");
                mCollect.setClickable(true);
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.json(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("STATUS");
                    mCollect.setClickable(true);
                    if ("1".equals(status)) {
                        mCollect.setImageResource(R.drawable.collect_i_h);
                        iscoll = false;
                        dismissLoadingDialog();
                        showToast("订阅成功");
                    } else {
                        dismissLoadingDialog();
                        showToast("订阅失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    mCollect.setClickable(true);
                    showToast("数据解析异常");
                }
            }
        });
    }

    /**
     * The id-path remove, the mirror of IstoCollect: success sets iscoll back to true, and failure
     * leaves it true or false as before, so the same action is retried.
     */
    private void NotoCollect(String code, String orid) {
        showLoadingDialog();
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", code)
                .addParams("orid", orid)
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                showToast("网络异常");
                mCollect.setClickable(true);
            }

            @Override
            public void onResponse(String s, int i) {
                Logger.json(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("STATUS");
                    mCollect.setClickable(true);
                    if ("1".equals(status)) {
                        mCollect.setImageResource(R.drawable.collect_i);
                        iscoll = true;
                        dismissLoadingDialog();
                        showToast("取消订阅成功");
                    } else {
                        dismissLoadingDialog();
                        showToast("取消订阅失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    mCollect.setClickable(true);
                    showToast("数据解析异常");
                }
            }
        });
    }

    /**
     * Fire-and-forget view log with "logtype" "5" and an empty "columnid". Both callbacks are
     * empty, so a failed log is never reported and changes nothing on screen.
     */
    private void onDocClick(String docId) {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "insert_log")
                .addParams("docid", docId)
                .addParams("logtype", "5")
                .addParams("columnid", "")
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // releaseAllVideos is static and stops every player. A video that was playing before the
        // activity went to the background does not continue on return; the user must start it
        // again.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops playback as soon as the activity leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.m_collect)
    public void onViewClicked() {

    }

    /**
     * 加载视频截图
     *
     * @param context         上下文
     * @param url             视频播放地址
     * @param imageView       显示截图的控件
     * @param frameTimeMicros 截取帧的时间（微秒）
     */
    @SuppressLint("CheckResult")
    public static void loadVideoScreenshot(final Context context, String url, ImageView imageView, long frameTimeMicros) {
        // frameOf takes microseconds, so a frameTimeMicros of 1000000 asks for the frame at 1 s.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST asks MediaMetadataRetriever for the frame nearest the requested time, not
        // just the nearest sync frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                // Returns the input bitmap unchanged, so the only effect of this transformation is
                // on the cache key.
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The key bytes come from the package name plus fixed text, so cached results
                    // of this request are kept apart from untransformed loads of the same URL; an
                    // encoding error is only printed.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    public static void loadCover(ImageView imageView, String url,Context context) {

        // Sets the scale type on the view as well as in the request, so the placeholder and error
        // drawables are also center-cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // setDefaultRequestOptions changes the defaults of the RequestManager that
        // Glide.with(context) returns, so later loads through that manager also inherit the frame
        // and placeholders.
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(3000000)//截取的位置 3s
                                .centerCrop()
                                .error(R.drawable.wait)
                                .placeholder(R.drawable.wait)
                )
                .load(url)
                .into(imageView);
    }
}
