/*
 * Shows the signed-in user's profile from values kept through getShardValue and lets the user edit
 * it. The sex, birthday and region pickers write each choice straight back with saveShardValue.
 * Name and introduction are edited in their own activities, and onResume re-reads them when the
 * user returns. A new avatar goes from the image picker through onActivityResult and toUpdateHead,
 * and is uploaded at once. Leaving by the back button or the back key runs getUserInfo, which
 * posts every stored field in one request and closes the screen from its callback.
 */
package com.dorvarel.push.activity.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.AssetsUtils;
import com.dorvarel.push.utils.ImagetoArray;
import com.dorvarel.push.utils.PictureUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
修改资料页面
 */
public class ChangeDataActivity extends BaseActivity {

    /**
     * Bound by the generated ChangeDataActivity_ViewBinding; clicks on it reach onViewClicked,
     * which saves the profile before leaving.
     */
    @BindView(R.id.bind_back)
    ImageButton bindBack;
    @BindView(R.id.data_head)
    CircleImageView dataHead;
    @BindView(R.id.data_js)
    TextView dataJs;
    @BindView(R.id.layout_data_js)
    LinearLayout layoutDataJs;
    @BindView(R.id.data_sex)
    TextView dataSex;
    @BindView(R.id.layout_data_sex)
    LinearLayout layoutDataSex;
    @BindView(R.id.data_birthday)
    TextView dataBirthday;
    @BindView(R.id.layout_data_birthday)
    LinearLayout layoutDataBirthday;
    @BindView(R.id.data_city)
    TextView dataCity;
    @BindView(R.id.layout_data_city)
    LinearLayout layoutDataCity;
    @BindView(R.id.data_name)
    TextView dataName;
    LinearLayout layoutDataName;
    private String profile;
    private String sex, city, birthday;
    /**
     * Passed to the image picker as its "IMAGES" extra and cleared each time a pick result
     * arrives.
     */
    private ArrayList<ImageItem> selectImages = new ArrayList<>();

    /**
     * Encoded avatar built in onActivityResult; toUpdateHead sends it as the "photo" parameter, so
     * it must be set before that call.
     */
    private String mHeadIcon = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_data);
        ButterKnife.bind(this);
        // The form starts from stored values rather than a server fetch, so it shows whatever the
        // pickers and other screens last saved.
        dataName.setText(getShardValue("username"));
        // The stored photo value is loaded by Glide; while loading, and if it fails, the default
        // head drawable is shown.
        Glide.with(mContext)
                .load(getShardValue("photo"))
                .error(R.drawable.head)//错误时显示的图片
                .placeholder(R.drawable.head)//预加载图片
                .into(dataHead);
        dataBirthday.setText(getShardValue("birthday"));
        dataCity.setText(getShardValue("region"));
        // Sex is stored as "0" for 女 and "1" for 男, the same encoding the picker below writes; any
        // other value, a missing one included, leaves the text empty.
        if ("0".equals(getShardValue("sex"))) {
            dataSex.setText("女");
        } else if ("1".equals(getShardValue("sex"))) {
            dataSex.setText("男");
        } else {
            dataSex.setText("");
        }
        dataJs.setText(getShardValue("introduce"));

    }

    /**
     * layout_data_name is included here; the binding class wires its click even though no field is
     * bound to it.
     */
    @OnClick({R.id.data_head, R.id.layout_data_js, R.id.layout_data_sex, R.id.layout_data_birthday, R.id.layout_data_name,
            R.id.layout_data_city, R.id.bind_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_back:
                // Saves all stored fields to the server; the activity finishes from that request's
                // callback, not here.
                getUserInfo();
                break;
            case R.id.data_head:
                // Request code 104 is the one onActivityResult checks before it uploads the picked
                // image.
                selectImage(104, selectImages);
                break;
            case R.id.layout_data_js:
                // The introduction is saved by that screen; onResume refreshes dataJs when the
                // user comes back.
                openActivity(ChangeProfileActivity.class);
                break;
            case R.id.layout_data_sex:
                OptionPicker picker = new OptionPicker(this, new String[]{
                        "男", "女"
                });
                picker.setOffset(2);
                // The picker always opens on index 0 (男), whatever sex is currently shown.
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        dataSex.setText(option);
                        if ("男".equals(option)) {
                            // "男" maps to "1" and any other option to "0"; the value is stored at
                            // once but reaches the server only when getUserInfo runs.
                            sex = "1";
                        } else {
                            sex = "0";
                        }
                        saveShardValue("sex", sex);
                    }
                });
                picker.show();
                break;
            case R.id.layout_data_birthday:
                DatePicker datePicker = new DatePicker(this, 0);
                // Years are limited to 1900–2021, and the picker opens on 2000-1-1 each time.
                datePicker.setRange(1900, 2021);
                datePicker.setSelectedItem(2000, 1, 1);
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The three strings are joined with hyphens exactly as the picker gives
                        // them, e.g. "1990", "5", "7" becomes "1990-5-7"; the same string is shown
                        // and stored.
                        birthday = year + "-" + month + "-" + day;
                        dataBirthday.setText(year + "-" + month + "-" + day);
                        saveShardValue("birthday", birthday);
                    }
                });
                datePicker.show();
                break;
            case R.id.layout_data_city:
                // The province tree is parsed from the city.json asset each time the row is
                // tapped, so it is not cached between taps.
                ArrayList<AddressPicker.Province> provinces = new ArrayList<AddressPicker.Province>();
                provinces.addAll(JSON.parseArray(AssetsUtils.readText(this,
                        "city.json"), AddressPicker.Province.class));
                AddressPicker addresspicker = new AddressPicker(this, provinces);
                addresspicker.setSelectedItem("北京", "北京市", "东城区");
                addresspicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String prov, String c, String d) {
                        // The parts are joined without separators, e.g. 北京 + 北京市 + 东城区 gives
                        // "北京北京市东城区", which is shown, logged and stored as region.
                        String a = prov + c + d;
                        Logger.d(a);
                        dataCity.setText(a);

                        saveShardValue("region", a);
                    }
                });
                addresspicker.show();
                break;
            case R.id.layout_data_name:
                openActivity(ChangeNameActivity.class);

                break;
        }
    }


    /**
     * The upload sends mHeadIcon, not the bitmap argument; the bitmap is used only to show the new
     * avatar after the server accepts it.
     */
    private void toUpdateHead(Bitmap bitmap) {
        showLoadingDialog();
        // The session is identified by the stored "cid" value, sent as connectionid; the request
        // code "update_photo" selects the avatar operation.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "update_photo")
                .addParams("photo", mHeadIcon)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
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
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        showToast("上传头像成功");
                        dismissLoadingDialog();
                        JSONObject dates = jsonObject.getJSONObject("dates");
                        // The server's photo value is stored so that the next onCreate loads the
                        // new avatar through Glide.
                        saveShardValue("photo", dates.getString("photo"));
                        // Shows the local bitmap at once, so the new avatar is not downloaded
                        // again.
                        Glide.with(mContext)
                                .load(bitmap)
                                .error(R.mipmap.ic_launcher)//错误时显示的图片
                                .placeholder(R.mipmap.ic_launcher)//预加载图片
                                .into(dataHead);

                    } else {
                        // On a non-"1" STATUS the stored photo and the displayed avatar stay
                        // unchanged.
                        dismissLoadingDialog();

                        showToast("上传头像失败");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    showToast("数据解析异常");
                }
            }
        });

    }

    /**
     * The back key is consumed by returning true, so the system does not close the activity;
     * getUserInfo closes it after the save request answers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getUserInfo();
                return true;
            default:
                // Every other key returns false, so this method handles only the back key.
                return false;
        }

    }

    /**
     * Sends all six stored profile fields with "update_info", so changes made by the pickers reach
     * the server only here. After success, a non-"1" STATUS or a JSON parse error it finishes with
     * the slide-right animation; after a network error it stays open, so the user can press back
     * again to retry.
     */
    public void getUserInfo() {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "update_info")
                .addParams("username", getShardValue("username"))
                .addParams("sex", getShardValue("sex"))
                .addParams("birthday", getShardValue("birthday"))
                .addParams("region", getShardValue("region"))
                .addParams("introduce", getShardValue("introduce"))
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This path only dismisses and toasts without finishing, so the screen stays open
                // after a network failure.
                dismissLoadingDialog();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        showToast("修改成功");
                        dismissLoadingDialog();
                        finish();
                        // 关闭窗体动画显示
                        overridePendingTransition(0, R.anim.base_slide_right_out);

                    } else {
                        showToast("修改失败");
                        dismissLoadingDialog();
                        finish();
                        // 关闭窗体动画显示
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("JOSN解析错误");
                    dismissLoadingDialog();
                    finish();
                    // 关闭窗体动画显示
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            }
        });

    }


    /**
     * Configures the shared ImagePicker instance for a single, uncropped image with the camera
     * entry shown. Those settings stay on the shared instance, then the grid screen is started
     * with the given request code.
     */
    public void selectImage(int code, ArrayList<ImageItem> selectImages) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);//是否可裁剪
        imagePicker.setMultiMode(false);//是否多选
        imagePicker.setShowCamera(true);//是否出现相机
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectImages);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the fields edited in other activities are refreshed here; ChangeNameActivity stores
        // a new username only after its save succeeds.
        dataJs.setText(getShardValue("introduce"));
        dataName.setText(getShardValue("username"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //点击选择图片回调
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1004 together with request code 104 starts an upload; every other
        // result is ignored.
        if (resultCode == 1004) {

            if (requestCode == 104) {
                selectImages.clear();
                // Multi-select is off in selectImage, so the first item is the one image picked.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The image is reduced by PictureUtil before it is encoded, which keeps the posted
                // "photo" parameter smaller.
                Bitmap bitmap = PictureUtil.getSmallBitmap(images.get(0).path);
                mHeadIcon = ImagetoArray.headimagetoArray(bitmap);
                toUpdateHead(bitmap);
            }
        }
    }

}
