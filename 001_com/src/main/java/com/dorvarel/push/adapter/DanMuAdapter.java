/*
 * Shows a list of plain strings, one per row, as the text of the dan_mu_item view; the constructor
 * accepts a null list, as its annotation marks.
 */
package com.dorvarel.push.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;

import java.util.List;

/**
 * 弹幕adapter
 */
public class DanMuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DanMuAdapter(@Nullable List<String> data) {
        super(R.layout.layout_dan_mu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.dan_mu_item, item);
    }
}
