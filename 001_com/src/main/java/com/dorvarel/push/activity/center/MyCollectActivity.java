/*
 * Favourites menu with a back button and three buttons that open the user's favourite lists.
 * Articles and topics both open MyCollectListActivity, told apart by the "type" extra, "1" or "3".
 * Videos open MyVideoCollectListActivity with no extras.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mSearchResultsBack;
    @BindView(R.id.m_search_results_title)
    TextView mSearchResultsTitle;
    @BindView(R.id.collect_new) //文章收藏
            Button collectNew;
    @BindView(R.id.collect_special)
    Button collectSpecial;
    @BindView(R.id.collect_video)
    Button collectVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // The header view uses the m_search_results ids, so its text is set here in code.
        mSearchResultsTitle.setText("我的收藏");
    }


    @OnClick({R.id.m_search_results_back, R.id.collect_new, R.id.collect_video, R.id.collect_special})
    public void onViewClicked(View view) {
        // There is no default branch, and only the four ids bound above reach this switch.
        switch (view.getId()) {
            case R.id.m_search_results_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.collect_new: //文章收藏
                openList("1");
                break;
            case R.id.collect_special: //专题
                openList("3");
                break;
            case R.id.collect_video: //视频
                openActivity(MyVideoCollectListActivity.class);
                break;
        }
    }

    /** MyCollectListActivity shows the kind of favourites its "type" extra names. */
    private void openList(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        openActivity(MyCollectListActivity.class, bundle);
    }
}
