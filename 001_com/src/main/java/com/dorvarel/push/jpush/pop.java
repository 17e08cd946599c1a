/*
 * Shows a popup anchored to the bottom of the screen with buttons that open publishing screens,
 * and each of these screens needs the stored "examineStatus" value to be "1". Clicks reach
 * onClick, which either starts an activity directly or first asks for storage, phone-state, camera
 * and microphone permissions through initJurisdiction. A successful launch also dismisses the
 * popup, and a refusal shows a custom toast built by showToast. The Context given to the
 * constructor is kept for the preference lookups, and getContext() starts the activities and
 * builds the toasts.
 */
package com.dorvarel.push.jpush;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.release.MinNewsActivity;
import com.dorvarel.push.activity.details.release.VideoReleaseActivity;
import com.dorvarel.push.activity.main.LiveActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.publish.PublishActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class pop  extends BasePopupWindow implements View.OnClickListener{
    /**
     * Constructor context, read only by the examineStatus lookups; getContext() is used everywhere
     * else.
     */
    Context context;
    public pop(Context context) {
        super(context);
        this.context = context;
        // The content view must be set before bindEvent, because findViewById searches this
        // layout.
        setContentView(R.layout.layout_release);
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
    }
    /**
     * Public handles to the buttons; the click listeners are attached in bindEvent by looking each
     * id up again, not through these fields.
     */
    public Button close, wtt,sp,wz,live;
    public TextView draft;
    private void bindEvent() {
        close = findViewById(R.id.share_close);
        wtt = findViewById(R.id.wtt);
        wz=findViewById(R.id.wz);
        sp=findViewById(R.id.sp);
        live=findViewById(R.id.live);
        findViewById(R.id.share_close).setOnClickListener(this);
        findViewById(R.id.wz).setOnClickListener(this);
        findViewById(R.id.wtt).setOnClickListener(this);
        findViewById(R.id.sp).setOnClickListener(this);
        findViewById(R.id.live).setOnClickListener(this);
        draft = findViewById(R.id.draft);
        findViewById(R.id.draft).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Each case either launches a screen or shows a refusal toast, and dismisses as well
        // except on the permission paths.
        switch (view.getId()) {

            case R.id.share_close:
                dismiss();
                break;

            case R.id.wz:

                // Putting the literal first means a null stored status falls to the refusal branch
                // instead of throwing.
                if("1".equals(MySharedPreferences.getValueByKey(context , "examineStatus"))) {
                    // Each launch overwrites the shared public intent field.
                    intent = new Intent(getContext(), PublishActivity.class);
                    getContext().startActivity(intent);
                    dismiss();
                }
                else
                {
                    showToast("请先完成实名认证并审核成功");
                    dismiss();
                }
                break;

            case R.id.wtt:
                if("1".equals(MySharedPreferences.getValueByKey(context , "examineStatus"))){
                    intent = new Intent(getContext(), MinNewsActivity.class);
                    getContext().startActivity(intent);
                    dismiss();
                }
                else
                {
                    showToast("请先完成实名认证并审核成功");
                    dismiss();
                }
                break;

            case R.id.sp:
                // "1" makes the granted callback open VideoReleaseActivity; any other value, such
                // as "2" for the live button, opens LiveActivity.
                initJurisdiction("1");
                break;

            case R.id.live:
                initJurisdiction("2");
                break;


            case R.id.draft://草稿箱
                // The draft box needs both a verified examineStatus and a "save" flag of "1";
                // PublishActivity then gets isFrom=1, unlike the wz launch, which sends no extra.
                if("1".equals(MySharedPreferences.getValueByKey(context , "examineStatus"))) {
                    if ("1".equals(MySharedPreferences.getValueByKey(getContext(),"save"))) {
                        intent = new Intent(getContext(), PublishActivity.class);
                        intent.putExtra("isFrom", 1);
                        getContext().startActivity(intent);
                        dismiss();
                    }
                    else
                    {
                        showToast("暂无草稿");
                        dismiss();
                    }
                }
                else
                {
                    showToast("请先完成实名认证并审核成功");
                    dismiss();
                }
                break;


            default:
                break;
        }
    }
    private String index, aa;

    public Intent intent;

    /**
     * Asks for all four permissions in one request and checks examineStatus only after every one
     * is granted; the popup stays open whenever permissions are refused.
     */
    private void initJurisdiction(String num) {

        XXPermissions.with(getContext())
                .permission(  "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE",

                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)

                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only some were granted; nothing is launched and the
                        // popup is not dismissed.
                        if (isAll) {


                            Logger.d("获取权限成功");
                            if("1".equals(num)) {
                                if("1".equals(MySharedPreferences.getValueByKey(context , "examineStatus"))) {
                                    intent = new Intent(getContext(), VideoReleaseActivity.class);
                                    getContext().startActivity(intent);
                                    dismiss();
                                }
                                else
                                {
                                    showToast("请先完成实名认证并审核成功");
                                    dismiss();
                                }
                            }
                            else {
                                if("1".equals(MySharedPreferences.getValueByKey(context , "examineStatus"))) {
                                    intent = new Intent(getContext(), LiveActivity.class);
                                    getContext().startActivity(intent);
                                    dismiss();
                                }
                                else
                                {
                                    showToast("请先完成实名认证并审核成功");
                                    dismiss();
                                }
                            }

                        } else {
                            showToast( "请授予全部权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The quick flag only chooses between two toast texts; neither branch
                        // dismisses.
                        if (quick) {
                            showToast( "摄像头,麦克风权限已被永久拒绝授权，请手动授予权限");
                        } else {
                            showToast( "获取权限失败");
                        }
                    }
                });
    }


    public LayoutInflater mLayoutInflater;
    public Toast mToast;
    /**
     * Builds a new Toast on every call from the inflated layout_toast view, shows msg in its
     * toast_text Button, and places it bottom-centre 150 px up; earlier toasts are not cancelled,
     * and mToast just points at the newest one.
     */
    public void showToast(String msg) {
        mLayoutInflater = LayoutInflater.from(getContext());
        View layout = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button toast = layout.findViewById(R.id.toast_text);
        toast.setText(msg);
        mToast = new Toast(getContext());
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(layout);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
}
