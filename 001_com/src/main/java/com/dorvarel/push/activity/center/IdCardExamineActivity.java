/*
 * Identity screen where the user enters a name and an 18-character ID number before face
 * verification. onCreate inflates the layout, binds the fields and pre-fills both inputs from the
 * shared values "IdName" and "IdNum". The register button validates the trimmed input, saves it
 * back under the same two keys and opens FaceLivenessExpActivity. The back button finishes the
 * screen with a slide-out animation.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.baiduai.ExampleApplication;
import com.dorvarel.push.baiduai.FaceLivenessExpActivity;

public class IdCardExamineActivity extends BaseActivity {
    @BindView(R.id.card_back)
    ImageButton cardBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_username)
    EditText cardUsername;
    @BindView(R.id.login_mm)
    TextView loginMm;
    @BindView(R.id.card_number)
    EditText cardNumber;
    @BindView(R.id.register_btn)
    Button registerBtn;
    String frontImg;
    String backImg;
    private String IdSex;
    private String IdNumber;
    private String IdName;
    private String IdEthnic; //民族
    private String IdBirthday;
    private String IdAddress;
    private String IdAuthority;
    private String IdDateEnd;
    private String IdDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_id_card);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; initView must follow binding, because it uses the fields.
        ButterKnife.bind(this);
        initView();
        ExampleApplication.addDestroyActivity(this, "IdCardExamineActivity");
    }

    private void initView() {
        // The keys match those written by getDate, so returning to this screen shows the last
        // input that passed validation.
        cardUsername.setText(getShardValue("IdName"));
        cardNumber.setText(getShardValue("IdNum"));
    }

    @OnClick({R.id.card_back, R.id.register_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_back:
                finish();
                // A zero enter animation leaves the screen below still, while this one slides out
                // to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.register_btn: //实名验证
                // The trimmed values are checked, as getDate saves them: a blank field is empty.
                if (TextUtils.isEmpty(cardUsername.getText().toString().trim()) || TextUtils.isEmpty(cardNumber.getText().toString().trim())) {
                    showToast("请填写身份信息");
                } else {
                    // Counts the trimmed characters and does not check the digits, so
                    // "12345678901234567X" passes.
                    if (cardNumber.getText().toString().trim().length() != 18) {
                        showToast("身份证号码为18位");
                    } else {
                        getDate();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开面部验证界面
     */
    private void getDate() {
        // Both values are stored before the face screen opens, so they are already saved when that
        // screen starts.
        saveShardValue("IdName", cardUsername.getText().toString().trim());
        saveShardValue("IdNum", cardNumber.getText().toString().trim());
        openActivity(FaceLivenessExpActivity.class);
    }


}
