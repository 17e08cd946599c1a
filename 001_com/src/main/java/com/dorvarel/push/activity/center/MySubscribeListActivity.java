package com.dorvarel.push.activity.center;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.adapter.SkinChangeAdapter;
import com.dorvarel.push.bean.SkinBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

/**
 * 主题换肤: the skin picker behind the center_skin entry (despite the class name it lists skins, not
 * subscriptions). Shows the default skin ("1") and the colour skins as SkinBean entries, checks the
 * one stored under "theme", and on a tap loads the skin (or restores the default for "1"). After a
 * successful change both "theme" and "2" (the last day skin, which the night toggle returns to)
 * hold the new skin and the status bar follows via getBarColor(). While the night skin is on the
 * picker changes nothing, like the column skins of InformationFragment.
 */
public class MySubscribeListActivity extends BaseActivity {

    /** Skin names, as stored in pref "theme" and as used by BaseActivity.getBarColor. */
    private static final String[] SKIN_NAMES = {"1", "blue.skin", "green.skin", "red.skin", "orange.skin", "rose.skin"};
    private static final String[] SKIN_LABELS = {"默认", "蓝色", "绿色", "红色", "橙色", "玫红"};
    private static final int[] SKIN_COLORS = {R.color.skin_theme, R.color.skin_theme_blue, R.color.skin_theme_green,
            R.color.skin_theme_red, R.color.skin_theme_orange, R.color.skin_theme_roseRed};
    private static final String NIGHT_SKIN = "night.skin";

    private TextView skinListTip;
    private RecyclerView skinListRecycler;

    private final List<SkinBean> mSkinData = new ArrayList<>();
    private SkinChangeAdapter mAdapter;
    /** True while a loadSkin call is waiting for its result, so taps cannot overlap. */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe_list);
        skinListTip = (TextView) findViewById(R.id.skin_list_tip);
        skinListRecycler = (RecyclerView) findViewById(R.id.skin_list_recycler);
        findViewById(R.id.skin_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        initView();
    }

    private void initView() {
        String theme = getShardValue("theme");
        for (int i = 0; i < SKIN_NAMES.length; i++) {
            mSkinData.add(new SkinBean(SKIN_LABELS[i],
                    new ColorDrawable(ContextCompat.getColor(this, SKIN_COLORS[i])),
                    SKIN_NAMES[i].equals(theme)));
        }
        // SkinChangeAdapter binds the rows; the whole cell is made clickable here.
        mAdapter = new SkinChangeAdapter(mSkinData) {
            @Override
            protected void convert(final BaseViewHolder helper, SkinBean item) {
                super.convert(helper, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onSkinClicked(position);
                        }
                    }
                });
            }
        };
        skinListRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        skinListRecycler.setAdapter(mAdapter);

        if (isNightMode()) {
            skinListTip.setVisibility(View.VISIBLE);
            showToast("夜间模式下无法更换主题哦");
        }
        getBarColor();
    }

    /** Night mode is the loaded night skin, as CenterFragment and InformationFragment test it. */
    private boolean isNightMode() {
        return NIGHT_SKIN.equals(SkinCompatManager.getInstance().getCurSkinName());
    }

    private void onSkinClicked(int position) {
        if (position < 0 || position >= SKIN_NAMES.length || isLoading) {
            return;
        }
        if (isNightMode()) {
            showToast("夜间模式下无法更换主题哦");
            return;
        }
        final String name = SKIN_NAMES[position];
        if (name.equals(getShardValue("theme"))) {
            return;
        }
        if ("1".equals(name)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            onSkinChanged(name);
            return;
        }
        isLoading = true;
        showLoadingDialog();
        SkinCompatManager.getInstance().loadSkin(name, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                isLoading = false;
                dismissLoadingDialog();
                onSkinChanged(name);
            }

            @Override
            public void onFailed(String errMsg) {
                Logger.d(errMsg);
                isLoading = false;
                dismissLoadingDialog();
                showToast("主题更换失败");
            }
        }, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);
    }

    /** Stores the new skin as current and as the day skin, moves the check mark, recolours the bar. */
    private void onSkinChanged(String name) {
        saveShardValue("theme", name);
        saveShardValue("2", name);
        for (int i = 0; i < mSkinData.size(); i++) {
            mSkinData.get(i).setCheck(SKIN_NAMES[i].equals(name));
        }
        mAdapter.notifyDataSetChanged();
        getBarColor();
    }
}
