/*
 * Sets up an enterprise details screen by binding its views, adding three fixed text tabs to the
 * TabLayout and handling clicks on the back and follow views. Only the back view has an effect: it
 * finishes the activity with a slide-out animation. The follow view is routed here but does
 * nothing, and the list and header views are bound but not filled in this class.
 */
package com.dorvarel.push.activity.details;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterpriseMessageDetailsActivity extends BaseActivity {


    @BindView(R.id.enterprise_back)
    LinearLayout enterpriseBack;
    @BindView(R.id.enterprise_tab_imgview)
    CircleImageView enterpriseTabImgview;
    @BindView(R.id.enterprise_follow)
    TextView enterpriseFollow;
    @BindView(R.id.post_center_head)
    LinearLayout postCenterHead;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.enterprise_tab)
    TabLayout enterpriseTab;
    @BindView(R.id.enterprise_recyclerview)
    RecyclerView enterpriseRecyclerview;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Tabs appear in the order they are added, and TabLayout selects the first tab added to an
        // empty bar.
        enterpriseTab.addTab(enterpriseTab.newTab().setText("文章"));
        enterpriseTab.addTab(enterpriseTab.newTab().setText("视频"));
        enterpriseTab.addTab(enterpriseTab.newTab().setText("微头条"));
    }


    @OnClick({R.id.enterprise_back, R.id.enterprise_follow})
    public void onViewClicked(View view) {
        // The follow case has no code, so follow clicks are handled without any effect. Any id not
        // listed is ignored.
        switch (view.getId()) {
            case R.id.enterprise_back:
                finish();
                // Zero skips the enter animation of the revealed activity.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.enterprise_follow:
                break;
        }
    }
}
