/*
 * Binds FocusBean items to rows for a list of fans, each with a name, avatar, verification line
 * and follow button. The name and the verification line fall back to the user id when userName or
 * authentication is null or empty. The follow button is registered as a child click target, so the
 * caller's child-click listener handles the click. Its label, text color and background show
 * whether the item's ifFollow flag is set.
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
 * 粉丝列表
 */
public class FansListAdapter extends BaseQuickAdapter<FocusBean, BaseViewHolder> {

    private Context mContext;
    private boolean isFollow;
    private ArrayList<String> mKeywords;

    public FansListAdapter(Context context, List<FocusBean> data, ArrayList<String> keyWords) {
        super(R.layout.layout_focus_item_list_text, data);
        mContext = context;
        mKeywords = keyWords;

    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean item) {
        helper.addOnClickListener(R.id.focuns_item_list_follow);
        TextView tv_qz = helper.getView(R.id.focuns_item_list_follow);
        // Example: userName "" or null makes the name view show getUserid() instead.
        if (item.getUserName() != null && !"".equals(item.getUserName())) {
            helper.setText(R.id.focuns_item_list_name, item.getUserName());
        } else {
            helper.setText(R.id.focuns_item_list_name, item.getUserid());
        }
        // Glide shows place_holder_image while loading and again if the load fails.
        Glide.with(mContext).load(item.getPhoto()).apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image)).into((ImageView) helper.getView(R.id.focuns_item_list_head));
        // "".equals is null-safe and runs first, so a null authentication still reaches the else
        // branch and shows the user id.
        if (!"".equals(item.getAuthentication()) && item.getAuthentication() != null) {
            helper.setText(R.id.focuns_item_list_rz, "认证: " + item.getAuthentication());
        } else {
            helper.setText(R.id.focuns_item_list_rz, "认证: " + item.getUserid());
        }

        isFollow = item.isIfFollow();
        // Each branch sets label, color and background together, so a recycled row never mixes the
        // two states.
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
