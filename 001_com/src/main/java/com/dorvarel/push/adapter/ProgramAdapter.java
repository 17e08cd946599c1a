/*
 * Binds video entries to rows that hold a title, a source, an optional date, a collect icon, an
 * expandable introduction and an embedded player. The collect icon is registered as a child click
 * target, so its taps reach the adapter's item child click listener, while the icon itself only
 * mirrors the entry's collection flag. The player's thumbnail is filled by loadCover from a frame
 * of the same video URL.
 */
package com.dorvarel.push.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.VideoListBean;
import com.dorvarel.push.views.ExpandableTextView;

import java.security.MessageDigest;
import java.util.List;

public class ProgramAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    /**
     * Resolves the collect drawables and scopes the Glide cover loads.
     */
    private Context mContext;

    public ProgramAdapter(Context mContext, List<VideoListBean> list) {
        super(R.layout.layout_video_list_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {

        helper.addOnClickListener(R.id.m_collect);
        ImageView mCollect = helper.itemView.findViewById(R.id.m_collect);
        TextView createtime = helper.itemView.findViewById(R.id.item_list_day);
        JZVideoPlayerStandard videoplayer = helper.itemView.findViewById(R.id.videoplayer);

        helper.setText(R.id.item_list_one_img_title, item.getTitle())
                .setText(R.id.item_list_text_time, item.getSource());

        // The date is hidden only when it equals the four-letter text "null"; a real null
        // reference does not match and takes the visible branch. Both branches set visibility so a
        // recycled row never keeps the previous entry's state.
        if ("null".equals(item.getCreatetime())) {
            createtime.setVisibility(View.GONE);
        } else {
            createtime.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_list_day, item.getCreatetime());
        }
        if (item.isCollection()) {
            mCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_i_h));
        } else {
            mCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_i));
        }
        ExpandableTextView etv = helper.getView(R.id.etv);
        // Only an exactly empty introduction hides the expandable text; a null one falls to the
        // visible branch.
        if ("".equals(item.getIntroduce())) {
            etv.setVisibility(View.GONE);
        } else {
            etv.setVisibility(View.VISIBLE);
            helper.setText(R.id.etv, item.getIntroduce());
        }
        videoplayer.setUp(item.getVideourl(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        loadCover(videoplayer.thumbImageView, item.getVideourl(), mContext);
    }

    /**
     * 加载封面
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        // Glide takes the frame at 2,000,000 microseconds, two seconds into the video, and
        // centre-crops it. The options become defaults of the request manager returned for this
        // context, so they also apply to later loads through that manager.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(2000000)
                                .centerCrop()
                )
                .load(url)
                .into(imageView);
    }

    /**
     * 获取视频指定时间的帧作为封面
     */
    @SuppressLint("CheckResult")
    public static void loadVideoScreenshot(final Context context, String path, ImageView
            imgView, long frameTimeMicros) {
        // frameOf takes microseconds, for example 3,000,000 for the frame at three seconds.
        // OPTION_CLOSEST asks the retriever for the frame nearest that time rather than the
        // nearest key frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // Returns the bitmap unchanged. The cache key is the package name plus a fixed suffix, and
        // an encoding failure is only printed.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int
                    outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes
                            ("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        Glide.with(context).load(path).apply(requestOptions).into(imgView);
    }
}
