/*
 * Binds column entries to rows showing the column name and its icon loaded by Glide.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnListBean;

import java.util.List;

public class SpeialAdapter extends BaseQuickAdapter<ColumnListBean, BaseViewHolder> {

    /**
     * Context that scopes the Glide requests to its lifecycle.
     */
    private Context mContext;

    public SpeialAdapter(Context mContext, List<ColumnListBean> list) {
        super(R.layout.layout_special_list_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {

        helper.setText(R.id.special_item_title, item.getColumnname());
        // The same placeholder image shows while the icon loads and stays if the load fails, so a
        // recycled row never keeps the previous column's icon.
        Glide.with(mContext)
                .load(item.getIconurl())
                .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                        .placeholder(R.drawable.place_holder_image))
                .into((ImageView) helper.getView(R.id.special_item_img));
    }
}
