/*
 * Supplies a draggable list of ColumnBean items, writing each item's column name into the row's
 * column_list_name text view; the row layout id comes from the caller.
 */
package com.dorvarel.push.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnBean;

import java.util.List;

/**
 * 更换频道adapter
 */
public class ChangeColumnAdapter extends BaseItemDraggableAdapter<ColumnBean, BaseViewHolder> {

    public ChangeColumnAdapter(int layoutResId, List<ColumnBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        helper.setText(R.id.column_list_name, item.getColumnname());
    }
}
