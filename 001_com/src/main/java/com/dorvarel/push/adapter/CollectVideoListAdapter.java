/*
 * Binds ColumnListBean items to text rows showing source and title, plus a check box image that
 * reflects each item's select flag. The box appears only when the item's isShow flag is set, and a
 * hidden box also clears that item's select flag.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnListBean;

import java.util.List;

/**
 * 收藏夹列表
 */
public class CollectVideoListAdapter extends BaseQuickAdapter<ColumnListBean, BaseViewHolder> {

    private Context mContext;
    private String mKeywords;

    public CollectVideoListAdapter(Context context, List<ColumnListBean> data, String keyWords) {
        // The row layout is fixed here, unlike ChangeColumnAdapter, which takes it from the
        // caller.
        super(R.layout.layout_column_item_list_text, data);
        mContext = context;
        mKeywords = keyWords;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {
        // Clicks on the box go to the child-click listener the caller sets; convert itself never
        // sets select to true.
        helper.addOnClickListener(R.id.check_box);
        ImageView imageView = helper.getView(R.id.check_box);
        // Both branches set an image, so a recycled row never keeps the previous item's tick
        // state.
        if (item.isSelect()) {
            imageView.setImageResource(R.drawable.remember_password);
        } else {
            imageView.setImageResource(R.drawable.not_remember_password);
        }
        // Outside edit mode the select flag is cleared; in edit mode it is kept, so a ticked item
        // stays ticked when its row is bound again.
        if (item.isShow) {
            helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.check_box).setVisibility(View.GONE);
            item.setSelect(false);
        }
        helper.setText(R.id.item_list_text_source, item.getSource())
                .setText(R.id.item_list_text_title, item.getTitle());
    }
}
