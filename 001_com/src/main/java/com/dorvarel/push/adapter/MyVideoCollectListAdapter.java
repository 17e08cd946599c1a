package com.dorvarel.push.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.VideoListBean;

import java.util.List;

/**
 * Single-layout list of saved videos, reusing the text-row layout with a selection checkbox.
 */
public class MyVideoCollectListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
	private Context mContext;
	/**
	 * Stored but not read by convert, so titles are never highlighted.
	 */
	private String mKeywords;

	public MyVideoCollectListAdapter(Context context, List<VideoListBean> data, String keywords) {
		super(R.layout.layout_column_item_list_text, data);
		mContext = context;
		mKeywords = keywords;
	}

	@Override
	protected void convert(BaseViewHolder helper,VideoListBean item) {

		helper.addOnClickListener(R.id.check_box);
		ImageView viewById = helper.getView(R.id.check_box);
		// The icon shows the selection as it was at bind time. Outside edit mode it is then
		// cleared; in edit mode it is kept, so a ticked item stays ticked when bound again.
		if (item.isSelect()) {
			viewById.setImageResource(R.drawable.remember_password);
		}else {
			viewById.setImageResource(R.drawable.not_remember_password);
		}
		if (item.isShow) {
			helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
		} else {
			helper.getView(R.id.check_box).setVisibility(View.GONE);
			item.setSelect(false);
		}

		// Only source and title are bound. The time field of the layout is left as declared.
		helper.setText(R.id.item_list_text_source, item.getSource())
				.setText(R.id.item_list_text_title, item.getTitle());

	}

}
