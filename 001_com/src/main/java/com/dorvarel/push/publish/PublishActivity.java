/*
 * Hosts an article editor made of a title field and a RichEditor, with formatting buttons, image
 * insertion through ImagePicker, and a bottom popup that edits or deletes a tapped image. Local
 * image files referenced by the content are tracked in mImgFiles. Publishing first uploads each of
 * those files and counts the callbacks in onUploadDone. The article is posted only after the last
 * callback, and only if no upload failed. Leaving with content opens a dialog that either clears
 * or stores the title and HTML in the "art" SharedPreferences, and onCreate reloads them when the
 * intent's isFrom extra is 1.
 */
package com.dorvarel.push.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.release.article.CommonPopupWindow;
import com.dorvarel.push.activity.details.release.article.KeyBoardUtils;
import com.dorvarel.push.activity.details.release.article.RichEditor;
import com.dorvarel.push.activity.details.release.article.RichUtils;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.FileUtils;
import com.dorvarel.push.utils.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.txt_publish)
    TextView txtPublish;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.rich_Editor)
    RichEditor richEditor;
    @BindView(R.id.button_bold)
    ImageView buttonBold;
    @BindView(R.id.button_underline)
    ImageView buttonUnderline;
    @BindView(R.id.button_list_ol)
    ImageView buttonListOl;
    @BindView(R.id.button_list_ul)
    ImageView buttonListUl;
    @BindView(R.id.button_image)
    ImageView buttonImage;
    @BindView(R.id.button_rich_undo)
    ImageView buttonRichUndo;
    @BindView(R.id.button_rich_do)
    ImageView buttonRichDo;
    @BindView(R.id.leoBar)
    LinearLayout leoBar;
    /**
     * Created in onCreate; both the popup's edit action and the insert-image button use it to
     * request storage read and write before opening the image editor or the picker.
     */
    RxPermissions rxPermissions;

    /**
     * Built once in initPop and shown from the bottom when an image inside the editor is tapped;
     * its edit and delete actions work on currentUrl.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Holds the last picker result; it is cleared and refilled on each return with request code
     * 104, and it is passed back to the picker as its preselected items.
     */
    private ArrayList<ImageItem> selectImages = new ArrayList<>();
    /**
     * Source path of the image last tapped in the editor; the edit and delete paths read it and
     * then reset it to an empty string.
     */
    private String currentUrl = "";
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;
    public static final int TAKE_PHOTO_CODE = 8;
    /**
     * initPop starts the image editor with the literal 9, and onActivityResult matches results
     * against this constant, so the two values must stay equal.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    /**
     * Read from the intent extra; only the value 1 makes onCreate load the stored draft.
     */
    private int isFrom;//0新建  1草稿

    /**
     * Local files for the images in the content, uploaded at publish time. Entries are added on
     * pick, on draft load and on edit, and removed by File equality, which compares paths. The
     * same image picked twice gives two entries.
     */
    private List<File> mImgFiles = new ArrayList<>();
    private List<String> fileName = new ArrayList<>();
    /**
     * Uploads still outstanding; set to mImgFiles.size() when publishing starts and decremented
     * once per upload callback.
     */
    private int mPendingUploads;
    /**
     * Flag for the current publish round: any failed upload sets it, and it stops the article post
     * when the pending count reaches zero.
     */
    private boolean mUploadFailed;
    @BindView(R.id.dotted_line)
    View dottedLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // Defaults to 0, a new article, when the extra is absent.
        isFrom = getIntent().getIntExtra("isFrom", 0);
        rxPermissions = new RxPermissions(this);

        // Clears the translucent bar flags, lets content draw under the status and navigation
        // bars, and makes both bars transparent.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // On API 23 and above this replaces the visibility flags set just above: it keeps the
        // full-screen layout and adds dark status-bar icons, but LAYOUT_STABLE and HIDE_NAVIGATION
        // are no longer set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //黑色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 初始化PopupWindow
        initPop();
        // 初始化Editor
        initEditor();

        // Draft mode restores what showSaveDialog stored; if no title was stored, the title falls
        // back to the literal "title".
        if (isFrom == 1) {
            SharedPreferences art = getSharedPreferences("art", Context.MODE_PRIVATE);
            String title = art.getString("title", "title");
            String content = art.getString("content", "");
            editName.setText(title);
            richEditor.setHtml(content);
            //草稿里的图片，发布时上传
            ArrayList<String> urls = RichUtils.returnImageUrlsFromHtml(content);
            if (urls != null) {
                for (String url : urls) {
                    mImgFiles.add(new File(url));
                }
            }
        }

    }

    /**
     * Styles the editor and sets two listeners: one makes the toolbar icons follow the formatting
     * at the cursor, and the other opens the image popup when an image is tapped.
     */
    private void initEditor() {
        //设置编辑框内容的字体大小
        richEditor.setEditorFontSize(16);
        //设置编辑框内容的字体颜色
        richEditor.setEditorFontColor(getResources().getColor(R.color.black));
        //设置编辑框背景颜色
        richEditor.setEditorBackgroundColor(Color.WHITE);
        //设置编辑框的padding
        richEditor.setPadding(10, 10, 10, 10);
        //设置编辑框提示
        richEditor.setPlaceholder("请开始你的创作！~");

        //文本状态监听器
        richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                List<String> ts = new ArrayList<>();
                for (int i = 0; i < types.size(); i++) {
                    ts.add(types.get(i).name());
                }
                if (ts.contains("BOLD")) {
                    buttonBold.setImageResource(R.mipmap.bold_);
                } else {
                    buttonBold.setImageResource(R.mipmap.bold);
                }

                if (ts.contains("UNDERLINE")) {
                    buttonUnderline.setImageResource(R.mipmap.underline_);
                } else {
                    buttonUnderline.setImageResource(R.mipmap.underline);
                }

                // The list branches run in order. If both list types are reported, the later
                // UNORDEREDLIST branch wins and leaves ol plain and ul active. If only ORDEREDLIST
                // is reported, ol ends active.
                if (ts.contains("ORDEREDLIST")) {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                    buttonListOl.setImageResource(R.mipmap.list_ol_);
                } else {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                }

                if (ts.contains("UNORDEREDLIST")) {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                    buttonListUl.setImageResource(R.mipmap.list_ul_);
                } else {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                }
            }
        });

        //图片点击监听
        richEditor.setImageClickListener(new RichEditor.ImageClickListener() {
            @Override
            public void onImageClick(String url) {
                // The popup's actions act on whatever path is stored here.
                currentUrl = url;
                popupWindow.showBottom(parent, 0.5f);
            }
        });
    }

    /**
     * Builds the image popup once; its three buttons cancel, open the image editor on currentUrl,
     * or remove currentUrl's tag from the HTML.
     */
    @SuppressLint("CheckResult")
    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.newapp_pop_picture, null);
        view.findViewById(R.id.linear_cancle).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.linear_editor).setOnClickListener(v -> {
            // The editor opens only when the request is granted and both storage permissions also
            // check as granted. The output file comes from FileUtils.genEditFile, and the result
            // returns with request code 9.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        File file = FileUtils.genEditFile();
                        EditImageActivity.start(PublishActivity.this, currentUrl, file.getAbsolutePath(), 9);
                        this.popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(this, "相册需要此权限", Toast.LENGTH_SHORT).show();
                }
            });
        });
        view.findViewById(R.id.linear_delete_pic).setOnClickListener(v -> {
            // Deletion rebuilds the tag text and removes it by plain string replace, so the HTML
            // changes only if it contains this exact markup; for path /a.jpg the text removed is
            // <img src="/a.jpg" alt="dachshund" width="100%"><br>.
            String s = "<img src=\"" + currentUrl + "\" alt=\"dachshund\" width=\"100%\"><br>";
            Logger.d(currentUrl);
            // Removes one entry whose path matches; if the same image was added twice, the second
            // entry stays in the list.
            mImgFiles.remove(new File(currentUrl));
            String replace = richEditor.getHtml().replace(s, "");
            currentUrl = "";
            richEditor.setHtml(replace);

            // If RichUtils.isEmpty judges what remains as empty, the HTML is set to an empty
            // string, so the TextUtils.isEmpty checks on exit and publish treat the editor as
            // empty.
            if (RichUtils.isEmpty(richEditor.getHtml())) richEditor.setHtml("");

            popupWindow.dismiss();
        });
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.pop_animation)
                .create();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Input is turned back on whenever the popup closes, whichever button or outside
                // touch closed it.
                richEditor.setInputEnabled(true);

            }
        });
    }


    @OnClick({R.id.button_bold, R.id.button_underline, R.id.button_list_ol, R.id.button_list_ul, R.id.button_image, R.id.button_rich_undo,
            R.id.button_rich_do, R.id.txt_finish, R.id.txt_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //加粗
            case R.id.button_bold:
                // Each formatting command first focuses the editor and opens the keyboard, so the
                // command is applied to a focused editor.
                againEdit();
                richEditor.setBold();
                break;
            //下划线
            case R.id.button_underline:
                againEdit();
                richEditor.setUnderline();
                break;
            //有序列表
            case R.id.button_list_ol:
                againEdit();
                richEditor.setNumbers();
                break;
            //无序列表
            case R.id.button_list_ul:
                againEdit();
                richEditor.setBullets();
                break;
            //插入图片
            case R.id.button_image:
                // Caps the content at 9 images: the img sources in the current HTML are counted,
                // and the picker is not opened once 9 or more are present. Empty HTML skips the
                // count.
                if (!TextUtils.isEmpty(richEditor.getHtml())) {
                    ArrayList<String> list = RichUtils.returnImageUrlsFromHtml(richEditor.getHtml());
                    if (list != null) {
                        if (list.size() >= 9) {
                            Toast.makeText(this, "最多添加9张照片~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // onActivityResult matches request code 104 for picker results.
                            selectImage(104, selectImages);
                            KeyBoardUtils.closeKeybord(editName, this);
                        }
                    } else {
                        Toast.makeText(this, "相册需要此权限~", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            //撤销
            case R.id.button_rich_undo:
                richEditor.undo();
                break;
            //恢复撤销
            case R.id.button_rich_do:
                richEditor.redo();
                break;
            // 退出编辑
            case R.id.txt_finish:
                // Closes at once only when both the trimmed title and the HTML are empty;
                // otherwise it offers to save a draft. The back key in onKeyDown does the same.
                if (TextUtils.isEmpty(editName.getText().toString().trim()) && TextUtils.isEmpty(richEditor.getHtml())) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    hideInput();
                    showSaveDialog();
                }

                break;
            // 发布
            case R.id.txt_publish:
                hideInput();
                // Publishing requires a non-blank title and non-empty HTML.
                if (TextUtils.isEmpty(editName.getText().toString().trim()) || TextUtils.isEmpty(richEditor.getHtml())) {
                    showToast("请填写内容再发布");
                } else {
                    // With local images, every file is uploaded first and onUploadDone posts the
                    // article after the last callback; with none, the article is posted at once.
                    // For example, 3 files set the count to 3, and the post happens on the third
                    // callback only if no upload failed.
                    if (mImgFiles.size() > 0) {
                        // The count and the flag are both reset before any upload starts, so
                        // callbacks from this round start from a clean state.
                        mPendingUploads = mImgFiles.size();
                        mUploadFailed = false;
                        for (File img : mImgFiles) {
                            String name = img.getName();
                            getPicData(img, name);
                            Logger.d(name+"---"+img.getAbsolutePath());
                        }
                    } else {
                        getPushData(editName.getText().toString().trim(), richEditor.getHtml());
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and returns true after either closing or showing the save
        // dialog; other keys return false without calling the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (TextUtils.isEmpty(editName.getText().toString().trim()) && TextUtils.isEmpty(richEditor.getHtml())) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    hideInput();
                    showSaveDialog();
                }
                return true;

        }
        return false;
    }

    /**
     * Posts the article as form parameters with code article_create, group 1 and the connection id
     * stored under "cid"; the content is the editor HTML, with image src values exactly as they
     * appear in the editor.
     */
    private void getPushData(String title, String content) {

        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "article_create")
                .addParams("urltitle", title)
                .addParams("content", content)
                .addParams("group", "1")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            // A STATUS of "1" closes the screen and stores save=0. Any other
                            // status, or a response that is not valid JSON, shows a failure toast.
                            if ("1".equals(status)) {
                                finish();
                                showToast("发布成功");
                                saveShardValue("save", "0");
                            } else {
                                showToast("发布失败");

                            }

                        } catch (JSONException e) {
                            showToast("发布失败");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Uploads one file as the multipart field Filedata. Each outcome (network error, a STATUS
     * other than "1", or a JSON failure) calls onUploadDone exactly once, and the pending count
     * depends on that.
     */
    private void getPicData(File img, String name) {
        Map<String, String> params = new HashMap<>();
        // These values are sent as request headers, not as form fields.
        params.put("Connection", "Keep-Alive");
        params.put("Charset", "UTF-8");
        params.put("enctype", "multipart/form-data;boundary=123");
        OkHttpUtils
                .post()
                .url(UrlUtils.getUploadUrl())
                .addFile("Filedata", name, img)
                .headers(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("连接失败，请重新登录");
                        onUploadDone(false);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if (!"1".equals(status)) {
                                showToast("发布失败");
                                onUploadDone(false);
                            } else {
                                onUploadDone(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("发布失败");
                            onUploadDone(false);
                        }
                    }
                });
    }

    //所有图片上传结束后再发布
    private void onUploadDone(boolean success) {
        // The failure is recorded before the count check, so a failure in any callback, not only
        // the last one, stops the post.
        if (!success) mUploadFailed = true;
        // Pre-decrement: with 2 pending, the first call leaves 1 and returns, and the second
        // leaves 0 and goes on to the post check.
        if (--mPendingUploads > 0) return;
        if (!mUploadFailed) {
            // The title and HTML are read only now, so edits made while the uploads were running
            // are included in the post.
            getPushData(editName.getText().toString().trim(), richEditor.getHtml());
        }
    }

    //编辑内容之前聚焦编辑器并弹出软键盘
    private void againEdit() {
        richEditor.focusEditor();
        KeyBoardUtils.openKeybord(editName, this);
    }


    //保存对话框
    private void showSaveDialog() {
        // A centered, 300dp-wide modal popup; the window is dimmed to alpha 0.5 while it shows,
        // and the dismiss listener restores alpha 1.
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_is_sava, null, false);
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300),
                ActionBar.LayoutParams.WRAP_CONTENT, true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) (parent.getParent()), Gravity.CENTER, 0, 0);
        // Both buttons write to the "art" preferences that onCreate reads in draft mode. commit
        // writes synchronously, so the values are stored before finish().
        SharedPreferences art = getSharedPreferences("art", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = art.edit();

        view.findViewById(R.id.save_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Discarding clears the stored title and content and marks save=0.
                edit.putString("content","");
                edit.putString("title","");
                edit.commit();

                finish();
                saveShardValue("save", "0");
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        view.findViewById(R.id.save_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving stores the current HTML and the trimmed title and marks save=1.
                edit.putString("content",richEditor.getHtml());
                edit.putString("title",editName.getText().toString().trim());
                edit.commit();
                mPopupWindow.dismiss();
                finish();
                saveShardValue("save", "1");
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    //隐藏软键盘
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the decor view has not been created yet, and in that case
        // nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the picker in single-select mode with the camera enabled and cropping off. Its result
     * comes back with ImagePicker.RESULT_CODE_ITEMS rather than RESULT_OK.
     */
    public void selectImage(int requestCode, ArrayList<ImageItem> imageItemList) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, imageItemList);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image-editor results arrive with RESULT_OK; picker results use their own result code and
        // are checked separately below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 编辑图片后返回，只接收数据
                case ACTION_REQUEST_EDITIMAGE:
                    handleEditorImage(data);
                    break;
                default:
                    break;
            }
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 104) {
                selectImages.clear();
                // Every returned item is added to mImgFiles, but only the first is inserted into
                // the editor; with multi-select off, that first item is the single pick.
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectImages.addAll(imageList);
                for (ImageItem i : imageList) {
                    File file = new File(String.valueOf(i.path));
                    mImgFiles.add(file);
                }

                againEdit();
                // Uses the same alt text as the tag that the delete action rebuilds.
                richEditor.insertImage(selectImages.get(0).path, "dachshund");
                KeyBoardUtils.openKeybord(editName, this);

                // The scroll runs 200 ms later rather than straight after the insert, then moves
                // the editor to the bottom.
                richEditor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (richEditor != null) {
                            richEditor.scrollToBottom();
                        }
                    }
                },200);
            }
        }
    }

    private void handleEditorImage(Intent data) {
        String newPath;
        // When image_is_edit is true the path comes from extra_output, otherwise from file_path.
        boolean isCrop = data.getBooleanExtra("image_is_edit", false);
        if (isCrop) {
            newPath = data.getStringExtra("extra_output");
        } else {
            newPath = data.getStringExtra("file_path");
        }

        // Plain string replace swaps every occurrence of the old path, so /a.jpg in a src becomes
        // the new path wherever it appears.
        String replace = richEditor.getHtml().replace(currentUrl, newPath);

        richEditor.setHtml(replace);
        //编辑后的图片替换原图
        mImgFiles.remove(new File(currentUrl));
        mImgFiles.add(new File(newPath));
        // Cleared so that a later popup action cannot act on the path that was just replaced.
        currentUrl = "";
    }
}
