/*
 * Shows the user's identity-verification state with a masked card number and name, and lets a
 * failed verification be started again. onCreate inflates the layout and binds the views through
 * Butter Knife. initView then reads examineStatus, cardNumber, cardName and examineRemark through
 * getShardValue to set text, colours and visibility. The click handler either closes the screen
 * or, for a failed status only, restarts verification in IDCardActivity.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

public class RealNameActivity extends BaseActivity {
    @BindView(R.id.about_back)
    ImageButton aboutBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_name)
    TextView cardName;
    @BindView(R.id.card_number)
    TextView cardNumber;
    String IdNumber;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.card_fail)
    TextView cardFail;
    @BindView(R.id.card_state)
    TextView cardState;
    @BindView(R.id.card_view)
    View cardView;
    @BindView(R.id.card_layout)
    LinearLayout cardLayout;
    @BindView(R.id.card_btn)
    Button cardBtn;
    @BindView(R.id.card_again_btn)
    LinearLayout cardAgainBtn;
    @BindView(R.id.card_face_view)
    View cardFaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Status "1" reveals the card layout and face view, and "0" shows a red pending label.
        // "-1" blanks the label and shows the retry button plus a red failure line ending in
        // examineRemark. Any other value, such as the "3" that onClick saves, matches no branch
        // and leaves the layout's defaults.
        if ("1".equals(getShardValue("examineStatus"))) {
            cardState.setText("已绑定");
            cardLayout.setVisibility(View.VISIBLE);
            cardFaceView.setVisibility(View.VISIBLE);
        } else if ("0".equals(getShardValue("examineStatus"))) {
            cardState.setText("信息审核中");
            cardState.setTextColor(getResources().getColor(R.color.red));
        } else if ("-1".equals(getShardValue("examineStatus"))) {
            cardState.setText("");
            cardState.setTextColor(getResources().getColor(R.color.black));
            cardAgainBtn.setVisibility(View.VISIBLE);
            cardFail.setVisibility(View.VISIBLE);
            cardFail.setText("审核失败：" + getShardValue("examineRemark"));
            cardFail.setTextColor(getResources().getColor(R.color.red));
        }

        StringBuilder stringBuilder = new StringBuilder(getShardValue("cardNumber"));
        // Characters 5 to 15 become eleven asterisks, so "12345678901234567X" shows as
        // "12345***********7X". A value shorter than five characters makes replace throw
        // StringIndexOutOfBoundsException, and one of 5 to 15 characters has its whole tail from
        // index 5 swapped for all eleven asterisks.
        cardNumber.setText(stringBuilder.replace(5, 16, "***********").toString());

        StringBuilder stringBuilder2 = new StringBuilder(getShardValue("cardName"));
        // 2- and 3-character names are masked: "AB" becomes "*B" and "ABC" becomes "**C".
        // Longer names keep only their last character, and a one-character name shows as "*".
        if (getShardValue("cardName").length() == 2) {
            cardName.setText(stringBuilder2.replace(0, 1, "*").toString());
        } else if (getShardValue("cardName").length() == 3) {
            cardName.setText(stringBuilder2.replace(0, 2, "**").toString());
        } else if (getShardValue("cardName").length() > 3) {
            String name = getShardValue("cardName");
            // For "ABCDE" the regex "." turns each of the first four characters into "*", giving
            // "****E"; a zero-length name matches none of these branches and leaves cardName
            // unchanged.
            cardName.setText(name.substring(0, name.length() - 1).replaceAll(".", "*")
                    + name.substring(name.length() - 1));
        } else if (getShardValue("cardName").length() == 1) {
            cardName.setText("*");
        }

    }

    // Clicks on the root view are bound but ignored.
    @OnClick()
    public void onClick() {
    }

    @OnClick({R.id.about_back, R.id.card_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                // Called right after finish, so the closing screen plays base_slide_right_out and
                // the incoming one gets no enter animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.card_btn:
                if ("-1".equals(getShardValue("examineStatus"))) {
                    cardState.setClickable(true);
                    // examineStatus is given "3", a value none of initView's branches match; the
                    // screen is finished before IDCardActivity opens.
                    saveShardValue("examineStatus", "3");
                    finish();
                    openActivity(IDCardActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
