/*
 * Binds each LiveBean to a single layout, showing its name, its title and a fixed drawable as the
 * image.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.LiveBean;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    private Context mContext;

    public LiveAdapter(Context context, List<LiveBean> data) {
        super(R.layout.layout_live_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        // The name falls back to getUserId() only when the userName field is exactly the empty
        // string.
        if ("".equals(item.userName)) {
            helper.setText(R.id.item_list_name, item.getUserId()); //用户名
        } else {
            helper.setText(R.id.item_list_name, item.getUserName()); //用户名
        }
        helper.setText(R.id.item_list_title, item.getTitle());
        // The image is the same bundled drawable for every item, not a picture specific to the
        // item.
        Glide.with(mContext).load(R.drawable.zb)
                .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                        .placeholder(R.drawable.place_holder_image))//加载过程占位图
                .into((ImageView) helper.getView(R.id.item_list_image));
    }
}
