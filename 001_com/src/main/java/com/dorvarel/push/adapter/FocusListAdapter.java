/*
 * Binds FocusBean items to rows for a list of followed users, using the same row layout and
 * follow-button styling as FansListAdapter. The fallback differs: when userName or authentication
 * is null or empty, it shows getFocus_userid() rather than getUserid(). The follow button is a
 * child click target, and the caller's listener acts on it.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.FocusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class FocusListAdapter extends BaseQuickAdapter<FocusBean, BaseViewHolder> {

    private Context mContext;
    private boolean isFollow;
    private ArrayList<String> mKeywords;

    public FocusListAdapter(Context context, List<FocusBean> data, ArrayList<String> keyWords) {
        super(R.layout.layout_focus_item_list_text, data);
        mContext = context;
        mKeywords = keyWords;

    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean item) {
        helper.addOnClickListener(R.id.focuns_item_list_follow);
        // Example: a null userName makes the name view show the focused user's id.
        if (item.getUserName() != null && !"".equals(item.getUserName())) {
            helper.setText(R.id.focuns_item_list_name, item.getUserName());
        } else {
            helper.setText(R.id.focuns_item_list_name, item.getFocus_userid());
        }
        TextView tv_qz = helper.getView(R.id.focuns_item_list_follow);
        // Glide shows place_holder_image while loading and again if the load fails.
        Glide.with(mContext).load(item.getPhoto()).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) helper.getView(R.id.focuns_item_list_head));
        // "".equals is null-safe and runs first, so a null authentication falls through to the
        // focus_userid label.
        if (!"".equals(item.getAuthentication()) && item.getAuthentication() != null) {
            helper.setText(R.id.focuns_item_list_rz, "认证: " + item.getAuthentication());
        } else {
            helper.setText(R.id.focuns_item_list_rz, "认证: " + item.getFocus_userid());
        }
        // Reads the public ifFollow field. Both branches set label, color and background so
        // recycled rows carry no stale styling.
        if (item.ifFollow) {
            tv_qz.setText("已关注");
            tv_qz.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
            tv_qz.setBackground(mContext.getResources().getDrawable(R.drawable.focus_item_bg));
        } else {
            tv_qz.setText("关注");
            tv_qz.setTextColor(mContext.getResources().getColor(R.color.withe_text_color));
            tv_qz.setBackground(mContext.getResources().getDrawable(R.drawable.focus_item_nobg));
        }

    }
}
