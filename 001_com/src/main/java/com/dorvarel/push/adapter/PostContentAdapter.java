/*
 * Shows the pictures picked for a post, one layout per row. convert hides the video tag, loads the
 * bean's image file through Glide as a file Uri, and shows the delete button only when an image is
 * present. Delete taps are reported through the adapter's item-child click listener.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.PostContentBean;

import java.util.List;

/**
 * 发布内容列表适配器
 */

public class PostContentAdapter extends BaseQuickAdapter<PostContentBean, BaseViewHolder> {

	private Context mContext;

	public PostContentAdapter(Context context, @Nullable List<PostContentBean> data) {
		super(R.layout.layout_post_content_item, data);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final PostContentBean item) {

		// The video tag is hidden on every bind in this adapter.
		helper.getView(R.id.post_video_tag).setVisibility(View.GONE);
		// With a null image, the delete button is hidden and the picture is cleared in this bind.
		// The delete click is still registered below.
		if (item.image != null) {
			helper.getView(R.id.post_content_delete).setVisibility(View.VISIBLE);
			Glide.with(mContext).load(Uri.fromFile(item.image)).into((ImageView) helper.getView(R.id.post_content_img));
		} else {
			helper.getView(R.id.post_content_delete).setVisibility(View.GONE);
			((ImageView) helper.getView(R.id.post_content_img)).setImageDrawable(null);
		}
		helper.addOnClickListener(R.id.post_content_delete);
	}

}
