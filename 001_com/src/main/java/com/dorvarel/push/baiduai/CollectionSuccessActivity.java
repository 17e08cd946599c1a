/*
 * Final screen of an identity capture flow: it shows the captured face and, on request, submits it
 * with the ID card data saved earlier in shared preferences. The face arrives as a Base64 string
 * held by the IntentUtils singleton; it is decoded, scaled to 200dp and shown, and onDestroy
 * releases it. The return-home button shows a loading dialog and posts everything to the server.
 * Only status "1" records the pending review, clears the stored ID fields and finishes the screen.
 * If destroyType names the liveness screen, the earlier flow screens are closed by name. The back
 * key asks for confirmation through a popup instead of leaving at once.
 */
package com.dorvarel.push.baiduai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Utils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionSuccessActivity extends BaseActivity {
    private static final String TAG = "CollectionSuccessActivity";
    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.btn_return_home)
    Button btnReturnHome;
    @BindView(R.id.btn_recollect)
    Button btnRecollect;
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Set from the "destroyType" extra; only "FaceLivenessExpActivity" makes leaving this screen
     * also close three earlier screens.
     */
    protected String mDestroyType;
    Bitmap bmp;
    /**
     * Kept as the Base64 text so it can be sent unchanged as faceFile; if it is empty, initData
     * returns early and the string is sent as it stands.
     */
    String bmpStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_success);
        // Binding must come before initData, which writes into circleHead.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDestroyType = intent.getStringExtra("destroyType");
            // The image comes from a singleton rather than the intent extras; onDestroy releases
            // it, but this field keeps its own reference.
            bmpStr = IntentUtils.getInstance().getBitmap();

            if (TextUtils.isEmpty(bmpStr)){
                return;
            }

            bmp = base64ToBitmap(bmpStr);
            // Both sides are 200dp in pixels: on a density-3 screen, 600 by 600.
            bmp = FaceSDKManager.getInstance().scaleImage(bmp,
            DensityUtils.dip2px(getApplicationContext(), 200),
            DensityUtils.dip2px(getApplicationContext(), 200));
            circleHead.setImageBitmap(bmp);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtils.getInstance().release();
    }


    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Sends the ID fields saved under the Id* keys, the front and back images, this face and the
     * "cid" value as form parameters. Each callback branch dismisses the loading dialog that
     * onClick showed.
     */
    private void getDate(){
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code","identity_auth")
                .addParams("name",getShardValue("IdName"))
                .addParams("sex",getShardValue("IdSex"))
                .addParams("nation",getShardValue("IdEthnic"))
                .addParams("birthday",getShardValue("IdBirthday"))
                .addParams("address",getShardValue("IdAddress"))
                .addParams("idNumber",getShardValue("IdNum"))
                .addParams("termStart",getShardValue("IdDate"))
                .addParams("termEnd",getShardValue("IdDateEnd"))
                .addParams("posFile",getShardValue("frontimg"))
                .addParams("conFile",getShardValue("backimg"))
                .addParams("faceFile",bmpStr)
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when STATUS is missing, which lands in the
                            // parse-error branch below.
                            String status=jsonObject.getString("STATUS");
                            if ("1".equals(status)){
                                dismissLoadingDialog();
                                showToast("身份认证已提交,正在审核中");
                                // examineStatus "0" marks the submission as pending review;
                                // name and number are kept as the next login stores them, for
                                // RealNameActivity, which masks them.
                                saveShardValue("examineStatus","0");
                                // These copies must be read before the Id* keys are removed below,
                                // or empty values would be stored.
                                saveShardValue("cardName",getShardValue("IdName"));
                                saveShardValue("cardNumber",getShardValue("IdNum"));
                                if ("FaceLivenessExpActivity".equals(mDestroyType)) {
                                    // 关闭相应页面
                                    ExampleApplication.destroyActivity("FaceLivenessExpActivity");
                                    ExampleApplication.destroyActivity("IdCardExamineActivity");
                                    ExampleApplication.destroyActivity("IDCardActivity");
                                }
                                // finish() only schedules the close, so the removals below still
                                // run.
                                finish();

                                // Clears the ten keys read for the upload but leaves "cid", so a
                                // later submission must capture the ID card again.
                                MySharedPreferences.remove(mContext, "IdDate");
                                MySharedPreferences.remove(mContext, "IdDateEnd");
                                MySharedPreferences.remove(mContext, "IdName");
                                MySharedPreferences.remove(mContext, "IdNum");
                                MySharedPreferences.remove(mContext, "IdAddress");
                                MySharedPreferences.remove(mContext, "IdSex");
                                MySharedPreferences.remove(mContext, "IdBirthday");
                                MySharedPreferences.remove(mContext, "IdEthnic");
                                MySharedPreferences.remove(mContext, "backimg");
                                MySharedPreferences.remove(mContext, "frontimg");

                            }else if ("6".equals(status)){
                                dismissLoadingDialog();
                                showToast("该身份信息已存在");
                            }else{
                                dismissLoadingDialog();
                                showToast("提交失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                        }


                    }
                });
    }


    @OnClick({ R.id.btn_return_home,
                R.id.btn_recollect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return_home:
                // The dialog stays up until a getDate callback dismisses it.
                showLoadingDialog();
                getDate();
                break;
            case R.id.btn_recollect:
                // Finishing alone returns to the capture screen without closing the earlier flow
                // screens.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only opens the popup; every other key returns false without calling
        // super, which skips the activity's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键弹出退出确认窗
            showLogoutDialog();
            return true;
        }
        return false;
    }

    /**
     * Dims the window to half alpha while a 300dp-wide focusable popup is shown; the dismiss
     * listener restores it. Confirm leaves the flow the same way a successful submission does, but
     * without sending anything.
     */
    private void showLogoutDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_close_rz, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is centred on the parent layout's own parent view.
        mPopupWindow.showAtLocation(((View)(parent.getParent())), Gravity.CENTER, 0 ,0);

        view.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("FaceLivenessExpActivity".equals(mDestroyType)) {
                    // 关闭相应页面
                    ExampleApplication.destroyActivity("FaceLivenessExpActivity");
                    ExampleApplication.destroyActivity("IdCardExamineActivity");
                    ExampleApplication.destroyActivity("IDCardActivity");
                }
                finish();
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether by cancel, by confirm or by an outside touch,
                // so the dimming never stays behind.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
}
