/*
 * First step of real-name verification: the user photographs or picks the front (portrait,
 * "avatar") and the back (national emblem) of the ID card. Each side is picked with the image
 * picker, reduced by PictureUtil and shown; its delete button clears that side again. card_btn
 * needs both sides: it stores them as Base64 JPEG under "frontimg" and "backimg" (posted later by
 * CollectionSuccessActivity as posFile and conFile) and opens IdCardExamineActivity, where name and
 * number are typed in. Nothing here reads the card's text, so the other Id* values are not
 * written. The screen stays open under the key "IDCardActivity" until CollectionSuccessActivity
 * closes the whole flow.
 */
package com.dorvarel.push.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.baiduai.ExampleApplication;
import com.dorvarel.push.utils.ImagetoArray;
import com.dorvarel.push.utils.PictureUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class IDCardActivity extends BaseActivity {
    /** Request codes of the two picker launches; onActivityResult tells the sides apart by them. */
    private static final int REQUEST_AVATAR = 201;
    private static final int REQUEST_EMBLEM = 202;
    /** Saved-state keys: the picked files are decoded again after a configuration change. */
    private static final String STATE_AVATAR_PATH = "avatar_path";
    private static final String STATE_EMBLEM_PATH = "emblem_path";

    @BindView(R.id.m_details_back)
    ImageButton mDetailsBack;
    @BindView(R.id.avatar_sample_img)
    ImageView avatarSampleImg;
    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.avatar_add)
    LinearLayout avatarAdd;
    @BindView(R.id.avatar_delete)
    ImageView avatarDelete;
    @BindView(R.id.emblem_sample_img)
    ImageView emblemSampleImg;
    @BindView(R.id.emblem_img)
    ImageView emblemImg;
    @BindView(R.id.emblem_add)
    LinearLayout emblemAdd;
    @BindView(R.id.emblem_delete)
    ImageView emblemDelete;
    @BindView(R.id.card_btn)
    Button cardBtn;
    @BindView(R.id.avatar_errot_text)
    TextView avatarErrotText;
    @BindView(R.id.care_userId)
    TextView careUserId;

    /** The reduced pictures of the two sides; null while a side has none. */
    private Bitmap avatarBitmap;
    private Bitmap emblemBitmap;
    private String avatarPath;
    private String emblemPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        ButterKnife.bind(this);
        // Registered so that CollectionSuccessActivity can close this screen with the rest of the
        // flow; it is not finished when IdCardExamineActivity opens.
        ExampleApplication.addDestroyActivity(this, "IDCardActivity");
        initView();
        if (savedInstanceState != null) {
            setAvatar(savedInstanceState.getString(STATE_AVATAR_PATH));
            setEmblem(savedInstanceState.getString(STATE_EMBLEM_PATH));
        }
    }

    private void initView() {
        String username = getShardValue("username");
        if (!TextUtils.isEmpty(username)) {
            careUserId.setText("当前账号：" + username);
        }
        avatarErrotText.setText("");
        showAvatar(null);
        showEmblem(null);
    }

    @OnClick({R.id.m_details_back, R.id.avatar_add, R.id.avatar_delete, R.id.emblem_add, R.id.emblem_delete, R.id.card_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_details_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.avatar_add:
                selectImage(REQUEST_AVATAR);
                break;
            case R.id.avatar_delete:
                avatarPath = null;
                showAvatar(null);
                break;
            case R.id.emblem_add:
                selectImage(REQUEST_EMBLEM);
                break;
            case R.id.emblem_delete:
                emblemPath = null;
                showEmblem(null);
                break;
            case R.id.card_btn:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Both sides are required. The pictures are stored for the final submit and the next step
     * (name and number) is opened.
     */
    private void submit() {
        if (avatarBitmap == null && emblemBitmap == null) {
            avatarErrotText.setText("请上传身份证正反面照片");
            showToast("请上传身份证正反面照片");
            return;
        }
        if (avatarBitmap == null) {
            avatarErrotText.setText("请上传身份证人像面");
            showToast("请上传身份证人像面");
            return;
        }
        if (emblemBitmap == null) {
            avatarErrotText.setText("请上传身份证国徽面");
            showToast("请上传身份证国徽面");
            return;
        }
        avatarErrotText.setText("");
        saveShardValue("frontimg", ImagetoArray.headimagetoArray(avatarBitmap));
        saveShardValue("backimg", ImagetoArray.headimagetoArray(emblemBitmap));
        openActivity(IdCardExamineActivity.class);
    }

    /**
     * One image, uncropped, with the camera tile first, so the card can be photographed or taken
     * from the gallery. The settings stay on the shared picker instance, as in ChangeDataActivity.
     */
    private void selectImage(int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return;
        }
        if (requestCode != REQUEST_AVATAR && requestCode != REQUEST_EMBLEM) {
            return;
        }
        Object extra = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (!(extra instanceof ArrayList) || ((ArrayList<?>) extra).isEmpty()
                || !(((ArrayList<?>) extra).get(0) instanceof ImageItem)) {
            return;
        }
        String path = ((ImageItem) ((ArrayList<?>) extra).get(0)).path;
        boolean shown = requestCode == REQUEST_AVATAR ? setAvatar(path) : setEmblem(path);
        if (!shown) {
            showToast("图片读取失败，请重新选择");
        }
    }

    /** Decodes and shows the front; false when the file cannot be read (the side stays as it was). */
    private boolean setAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        if (bitmap == null) {
            return false;
        }
        avatarPath = path;
        showAvatar(bitmap);
        avatarErrotText.setText("");
        return true;
    }

    private boolean setEmblem(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        if (bitmap == null) {
            return false;
        }
        emblemPath = path;
        showEmblem(bitmap);
        avatarErrotText.setText("");
        return true;
    }

    /** A picture hides the "add" cover and shows delete; null puts the side back to empty. */
    private void showAvatar(Bitmap bitmap) {
        avatarBitmap = bitmap;
        avatarImg.setImageBitmap(bitmap);
        avatarAdd.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        avatarDelete.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    private void showEmblem(Bitmap bitmap) {
        emblemBitmap = bitmap;
        emblemImg.setImageBitmap(bitmap);
        emblemAdd.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        emblemDelete.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_AVATAR_PATH, avatarPath);
        outState.putString(STATE_EMBLEM_PATH, emblemPath);
    }
}
