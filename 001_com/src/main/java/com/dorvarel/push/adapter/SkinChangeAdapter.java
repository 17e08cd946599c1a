/*
 * Binds skin options to rows that show a name, a sample background taken from the item as a
 * drawable, and a check mark visible only for the checked option. Both visibility branches are set
 * so recycled rows reset.
 */
package com.dorvarel.push.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.SkinBean;

import java.util.List;

public class SkinChangeAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {

    public SkinChangeAdapter(List<SkinBean> list) {
        super(R.layout.layout_skin_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinBean item) {

        helper.setText(R.id.skin_name, item.getName());
        helper.getView(R.id.skin_view).setBackground(item.getColorId());

        if (item.isCheck()) {
            helper.getView(R.id.skin_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.skin_check).setVisibility(View.GONE);
        }
    }
}
