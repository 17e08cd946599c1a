/*
 * Reuses MyFocusActivity for the fans list: it supplies the "fans_list" list code and a
 * FansListAdapter, and replaces the header text once the parent's onCreate has run.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.adapter.FansListAdapter;
import com.dorvarel.push.bean.FocusBean;

import java.util.List;

/**
 * The fans list ("focus" "1" = my fans, else those of "source"): MyFocusActivity over fans_list,
 * shown with FansListAdapter.
 */
public class MyFansActivity extends MyFocusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The header reads "我的粉丝" only when extras exist and "focus" is exactly "1". Missing
        // extras or any other value give "他的粉丝".
        focusText.setText(bundle != null && "1".equals(bundle.getString("focus")) ? "我的粉丝" : "他的粉丝");
    }

    @Override
    protected String listCode() {
        return "fans_list";
    }

    @Override
    protected BaseQuickAdapter<FocusBean, BaseViewHolder> createAdapter(List<FocusBean> data) {
        return new FansListAdapter(mContext, data, null);
    }
}
