/*
 * Binds ColumnListBean items to grid cells with an optional image, a title, a source and a time.
 * The title text is greyed for items already read.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnListBean;

import java.util.List;

/**
 * 列表GridAdapter
 */
public class GridListAdapter extends BaseQuickAdapter<ColumnListBean, BaseViewHolder> {

    private Context mContext;
    private String mKeywords;

    public GridListAdapter(Context context, List<ColumnListBean> data, String keyWords) {
        // Unlike CollectVideoListAdapter, this uses the grid cell layout and has no check box.
        super(R.layout.layout_column_item_grid, data);
        mContext = context;
        mKeywords = keyWords;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {
        // Only the first image URL is loaded. The view is hidden when the list is null or empty.
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            // Visibility is reset to VISIBLE because a recycled cell may still be GONE from an
            // item without images.
            helper.getView(R.id.item_list_grid_image).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImages().get(0)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) helper.getView(R.id.item_list_grid_image));
        } else {
            helper.getView(R.id.item_list_grid_image).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_list_grid_title, item.getTitle())
                .setText(R.id.item_list_grid_source, item.getSource())
                .setText(R.id.item_list_grid_time, item.getTime());
        // Both branches set a color, so a recycled cell never keeps the read color of a previous
        // item.
        if (item.isWhetherread()) {
            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
        } else {
            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_text_color));
        }
    }
}
