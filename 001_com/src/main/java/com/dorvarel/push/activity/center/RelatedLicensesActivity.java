/*
 * Lists the app's licence and registration entries as buttons. Each press writes a title and a
 * page address into one shared Bundle and opens EnclosureDetailsActivity with it, while the back
 * button closes the screen with a slide-out animation. Three addresses are built from page paths
 * by UrlUtils.getPageUrl, and the other two are fixed.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.EnclosureDetailsActivity;

public class RelatedLicensesActivity extends BaseActivity {

    @BindView(R.id.about_back)
    ImageButton aboutBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_yyzz)
    Button aboutYyzz;
    @BindView(R.id.about_wlwh)
    Button aboutWlwh;
    @BindView(R.id.about_gbds)
    Button aboutGbds;
    @BindView(R.id.about_jicpz)
    Button aboutJicpz;
    @BindView(R.id.about_jicpb)
    Button aboutJicpb;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * One Bundle is reused for every press; each case writes both name and url, so the values from
     * the previous press are overwritten before the next screen opens.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_licenses);
        // Binding connects onViewClicked below to the six ids listed in its annotation; presses on
        // other views never reach it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.about_back, R.id.about_yyzz, R.id.about_wlwh, R.id.about_gbds, R.id.about_jicpb, R.id.about_jicpz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                // No enter animation for the screen underneath; this one slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.about_yyzz:
                bundle.putString("name", "营业执照");
                // The url passed on is whatever UrlUtils.getPageUrl returns for this page path;
                // the next two cases follow the same pattern with 2.html and 3.html.
                bundle.putString("url", UrlUtils.getPageUrl("/html/1.html"));
                openActivity(EnclosureDetailsActivity.class, bundle);
                break;
            case R.id.about_wlwh:
                bundle.putString("name", "网络文化经营许可证");
                bundle.putString("url", UrlUtils.getPageUrl("/html/2.html"));
                openActivity(EnclosureDetailsActivity.class, bundle);
                break;
            case R.id.about_gbds:
                bundle.putString("name", "广播电视许可证");
                bundle.putString("url", UrlUtils.getPageUrl("/html/3.html"));
                openActivity(EnclosureDetailsActivity.class, bundle);
                break;
            case R.id.about_jicpz:
                // These two cases open registry pages outside the app's own page host.
                bundle.putString("name", "京ICP证:京B2-20212104");
                bundle.putString("url", "https://dxzhgl.miit.gov.cn/#/home");
                openActivity(EnclosureDetailsActivity.class, bundle);
                break;
            case R.id.about_jicpb:
                bundle.putString("name", "京ICP备2021014907号-1");
                bundle.putString("url", "https://beian.miit.gov.cn/#/Integrated/index");
                openActivity(EnclosureDetailsActivity.class, bundle);
                break;
        }
    }
}
