/*
 * Lets the user draw an unlock pattern twice and, when both drawings match, stores an encrypted
 * value under the shared key "PatternPsd" and closes the screen. A GestureContentView placed in
 * the pattern container reports each finished drawing to a callback. The first valid drawing is
 * remembered and shown on the small indicator, and the second is compared with it. The string
 * built from the saved user ID and password is encrypted with the drawn pattern as the key. The
 * reset button returns the flow to the first drawing.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.utils.BufferStore;
import com.dorvarel.push.utils.Utils;
import com.dorvarel.push.views.GestureContentView;
import com.dorvarel.push.views.GestureDrawline;
import com.dorvarel.push.views.LockIndicator;
import com.velrolor.SecurityEngine;
import com.velrolor.SecurityEngineException;
import com.velrolor.cipher.CryptUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPatternPsdActivity extends BaseActivity {

    @BindView(R.id.m_pattern_back) ImageButton mPatternBack;
    /**
     * True until a valid first drawing is accepted; the reset button sets it back to true. A
     * drawing rejected for length leaves it unchanged, because the callback returns before the
     * flag is updated.
     */
    private boolean mIsFirstInput = true;
    private String mFirstPassword = null;

    @BindView(R.id.set_pattern_tip_indicator) LockIndicator mPatternTipIndicator;
    @BindView(R.id.set_pattern_tip) TextView mTextTip;
    @BindView(R.id.set_pattern_tip_layout) LinearLayout mPatternTipLayout;
    @BindView(R.id.set_pattern_container) RelativeLayout mPatternContainer;

    private GestureContentView mGestureContentView;

    private String mUser;
    @BindView(R.id.pattern_view) RelativeLayout patternView;
    @BindView(R.id.text_reset) Button textReset;


    private BufferStore<String> store = new BufferStore<>("user.data");
    private List<String> user = new ArrayList<>();


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置不可点击
        textReset.setClickable(false);

        mGestureContentView = new GestureContentView(mContext, Utils.dip2px(mContext, 330)/3, false, "",
                new GestureDrawline.GestureCallBack() {

                    @Override public void onGestureCodeInput(String password) {
                        if (!isInputPassValidate(password)) {
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>"+"最少链接4个点, 请重新绘制"+"</font>"));
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }
                        // First valid drawing: record it, mirror it on the indicator, clear the
                        // board at once and enable the reset button, which stays unclickable until
                        // this point.
                        if (mIsFirstInput) {
                            mFirstPassword = password;
                            updateCodeList(password);
                            mGestureContentView.clearDrawlineState(0L);
                            textReset.setClickable(true);
                            textReset.setText("重新设置手势密码");
                        } else if (password.equals(mFirstPassword)) {
                            try {
                                // The user ID and password are joined by '#' and passed as the
                                // data to encrypt, while the drawn pattern is passed as the key.
                                String  key = getShardValue("userID")+"#"+getShardValue("userpwd");
                                saveShardValue("PatternPsd", EncFiger(key,password));
                                showToast("手势密码设置成功");
                                finish();
                            } catch (SecurityEngineException e) {
                                e.printStackTrace();
                            }

                            mGestureContentView.clearDrawlineState(0L);
                        } else {
                            // A mismatched second drawing keeps mFirstPassword, so the user can
                            // try the confirming drawing again without starting over.
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>"+"两次绘制密码不同，请重新绘制"+"</font>"));
                            // 左右移动动画
                            Animation shakeAnimation =
                                    AnimationUtils.loadAnimation(mContext, R.anim.shake);
                            mTextTip.startAnimation(shakeAnimation);

                            // 保持绘制的线，1秒后清除
                            mGestureContentView.clearDrawlineState(1000L);
                        }
                        // Reached after every drawing that passes the length check, so each later
                        // drawing is treated as the confirming one until reset.
                        mIsFirstInput = false;
                    }

                    @Override public void checkedSuccess() {

                        Logger.d("checkedSuccess");
                    }

                    @Override public void checkedFail() {
                    }
                });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mPatternContainer);
        updateCodeList("");
    }


    @OnClick({R.id.m_pattern_back, R.id.text_reset}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_pattern_back:
                finish();
                // Runs after finish so the closing screen slides out to the right with no enter
                // animation.
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
            case R.id.text_reset:
                // Goes back to the first-drawing step and clears the indicator; mFirstPassword is
                // replaced only when the next valid drawing arrives.
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText("请绘制解锁图案");
                textReset.setText("请注意周围环境，防止手势密码失窃");
                break;
        }
    }

    /**
     * 加密算法返回字符串
     * @param data  待加密的数据
     * @param key   加密秘钥
     * @return      加密后的字符串
     */
    private String EncFiger(String data,String key) throws SecurityEngineException {
        // The output buffer is the input length plus 256 bytes. The first element of encDataLen
        // starts as that capacity and is read after the call as the number of bytes to convert.
        byte[] dataBytes = data.getBytes();
        byte[] encDataBuff = new byte[dataBytes.length+256];
        int[] encDataLen = new int[]{encDataBuff.length};
        // Keys shorter than 16 characters are padded with a fixed digit string and cut to 16. For
        // example, the 4-character key "0124" becomes "0124123456789012", and keys of 16 or more
        // characters pass through unchanged.
        if(key.length()<16){
            key = (key+"1234567890123456").substring(0,16);
        }
        SecurityEngine.getInstance().P7CryptEncrypt(
                17,
                key.getBytes(),
                key.length(),
                encDataBuff,
                encDataLen,
                dataBytes,
                dataBytes.length);
        String result = CryptUtils.toString(encDataBuff, encDataLen[0]);
        return result;
    }


    /**
     * 更新手势九点布局
     * @param path  手势密码字符串
     */
    private void updateCodeList(String path) {
        mPatternTipIndicator.setPath(path);
    }

    /**
     * 输入的密码是否符合要求
     * @param inputCode 传入的密码字符串
     * @return  是否符合要求
     */
    private boolean isInputPassValidate(String inputCode) {
        // Rejects null, empty and any string under four characters; for example, "0124" passes and
        // "012" fails.
        if (TextUtils.isEmpty(inputCode) || inputCode.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity so they do not finish after it is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
