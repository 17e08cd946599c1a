package com.dorvarel.push.activity.center;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarel.push.R;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.AboutDetailsActivity;

/**
 * 关于我们: app name and installed version, plus links to the licence page (RelatedLicensesActivity,
 * reached only from here) and to the user agreement and privacy policy pages, which open in
 * AboutDetailsActivity with the same "title"/"url" extras RegisterActivity passes.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView aboutUsName;
    private TextView aboutUsVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        aboutUsName = (TextView) findViewById(R.id.about_us_name);
        aboutUsVersion = (TextView) findViewById(R.id.about_us_version);
        findViewById(R.id.about_us_back).setOnClickListener(this);
        findViewById(R.id.about_us_licenses).setOnClickListener(this);
        findViewById(R.id.about_us_agreement).setOnClickListener(this);
        findViewById(R.id.about_us_privacy).setOnClickListener(this);
        initView();
    }

    private void initView() {
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        aboutUsName.setText(label != null ? label : getString(R.string.app_name));
        String versionName = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without a readable version the line only shows its label.
        aboutUsVersion.setText(versionName == null ? "版本号" : "版本号：V" + versionName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.about_us_licenses://相关证照
                openActivity(RelatedLicensesActivity.class);
                break;
            case R.id.about_us_agreement://用户协议 (same page as RegisterActivity's link)
                Bundle agreement = new Bundle();
                agreement.putString("title", "用户协议");
                agreement.putString("url", UrlUtils.getPageUrl("/html/2021090105.html"));
                openActivity(AboutDetailsActivity.class, agreement);
                break;
            case R.id.about_us_privacy://隐私权保护政策 (same page as RegisterActivity's link)
                Bundle privacy = new Bundle();
                privacy.putString("title", "隐私权保护政策");
                privacy.putString("url", UrlUtils.getPageUrl("/html/2021090104.html"));
                openActivity(AboutDetailsActivity.class, privacy);
                break;
            default:
                break;
        }
    }
}
