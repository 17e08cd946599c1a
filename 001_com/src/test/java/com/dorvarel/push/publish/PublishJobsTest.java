package com.dorvarel.push.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.center.PersonalHomepageActivity;
import com.dorvarel.push.activity.details.release.MinNewsActivity;
import com.dorvarel.push.activity.details.release.article.RichEditor;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.media.GalleryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article with pictures (PublishActivity), its draft, and a micro-post
 * (MinNewsActivity), each from the app's start through the news tab's publish popup, the result seen
 * in my homepage's list (me tab -> center_all). The device gallery is the GalleryProvider stand-in,
 * filled with picture files here; the storage permissions are granted as a user allows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        host.print = false;
        host.login("13800000001", "12345678");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void publishAnArticleWithPictures() throws Exception {
        File park = picture("park.jpg"), lake = picture("lake.jpg");
        publishPopup(R.id.wz);
        host.step("type:edit_name=湖边的早晨");
        pick(lake);
        pick(park);
        host.step("type:rich_Editor=湖面起了薄雾");                // typed after the pictures

        host.step("tap:lake.jpg");                             // the picture menu: delete
        host.clickInPopup(R.id.linear_delete_pic);
        assertFalse(editor().getHtml().contains("lake.jpg"));
        host.step("tap:park.jpg");                             // the picture menu: edit, then save
        host.clickInPopup(R.id.linear_editor);
        assertEquals(EditImageActivity.class, host.current().getClass());
        tagClick("edit_save");
        assertEquals(PublishActivity.class, host.current().getClass());

        host.step("click:txt_publish");
        assertTrue(host.toasts.contains("发布成功"));
        ColumnListBean row = homepage(0).get(0);
        assertEquals("湖边的早晨", row.getTitle());
        assertEquals(1, row.getImages().size());
        String url = row.getImages().get(0);
        assertTrue(url, url.startsWith(AppHost.server.baseUrl() + "/app/files/") && url.endsWith("/park.jpg"));
        // the reader's page shows the uploaded picture; only the kept one was uploaded (upload ids count up)
        String page = AppHost.get(AppHost.server.baseUrl() + "/app/details?id=" + row.getId());
        assertTrue(page.contains(url) && page.contains("湖面起了薄雾") && !page.contains(park.getParent()));
        assertTrue(AppHost.get(AppHost.server.baseUrl() + "/app/files/2/lake.jpg").isEmpty());
    }

    @Test
    public void anArticleWithEmptyContentIsRefused() throws Exception {
        File park = picture("park.jpg");
        publishPopup(R.id.wz);
        pick(park);                                            // a picture but no title
        host.step("click:txt_publish");
        host.step("type:edit_name=只有标题");
        host.step("tap:park.jpg");                             // a title, and the only picture deleted
        host.clickInPopup(R.id.linear_delete_pic);
        assertEquals("", editor().getHtml());
        host.step("click:txt_publish");
        assertEquals(Arrays.asList("请填写内容再发布", "请填写内容再发布"), host.toasts.subList(1, host.toasts.size()));
        assertEquals(PublishActivity.class, host.current().getClass());
    }

    @Test
    public void ninePicturesAtMost() throws Exception {
        publishPopup(R.id.wz);
        for (int i = 1; i <= 9; i++) pick(picture("p" + i + ".jpg"));
        assertEquals(9, editor().getHtml().split("<img ").length - 1);
        host.step("click:button_image");
        assertEquals(PublishActivity.class, host.current().getClass());
        assertEquals("最多添加9张照片~", host.lastToast());
    }

    @Test
    public void saveAndResumeADraft() throws Exception {
        publishPopup(R.id.draft);
        assertEquals("暂无草稿", host.lastToast());
        File park = picture("park.jpg");
        publishPopup(R.id.wz);
        host.step("type:edit_name=公园草稿");
        pick(park);
        String html = editor().getHtml();
        host.step("click:txt_finish");                         // the save dialog
        host.clickInPopup(R.id.save_confirm);
        assertEquals(MainActivity.class, host.current().getClass());

        publishPopup(R.id.draft);
        assertEquals(PublishActivity.class, host.current().getClass());
        assertEquals("公园草稿", ((EditText) host.find("edit_name")).getText().toString());
        assertEquals(html, editor().getHtml());
        host.step("click:txt_publish");
        assertTrue(host.toasts.contains("发布成功"));
        ColumnListBean row = homepage(0).get(0);
        assertEquals("公园草稿", row.getTitle());
        assertTrue(row.getImages().get(0).endsWith("/park.jpg"));
        host.step("back");
        host.step("click:main_tab_news");
        publishPopup(R.id.draft);                              // published: the draft is gone
        assertEquals("暂无草稿", host.lastToast());
    }

    @Test
    public void publishAMicroPost() throws Exception {
        File a = picture("street.jpg"), b = picture("bridge.jpg"), c = picture("river.jpg");
        publishPopup(R.id.wtt);
        host.step("type:min_title=桥上看风景");
        host.step("type:min_edit=晚霞 <真美>");
        host.step("click:button_image");
        assertEquals(EasyPhotosActivity.class, host.current().getClass());
        AdapterView<?> grid = tagged("album_grid");
        grid.performItemClick(null, 0, 0);                     // newest first: river, bridge, street
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        tagClick("album_done");
        assertEquals(3, ((RecyclerView) host.find("min_recycler_view")).getAdapter().getItemCount());
        host.step("click:post_content_delete");                // river leaves the grid and the post
        assertEquals(2, ((RecyclerView) host.find("min_recycler_view")).getAdapter().getItemCount());
        host.step("click:txt_publish");
        assertEquals(MainActivity.class, host.current().getClass());

        ColumnListBean row = homepage(1).get(0);
        assertEquals("桥上看风景", row.getTitle());
        List<String> names = new ArrayList<>();
        for (String u : row.getImages()) names.add(u.substring(u.lastIndexOf('/') + 1));
        Collections.sort(names);
        assertEquals(Arrays.asList("bridge.jpg", "street.jpg"), names);
        assertTrue(AppHost.get(AppHost.server.baseUrl() + "/app/details?id=" + row.getId()).contains("晚霞 &lt;真美&gt;"));
    }

    @Test
    public void aMicroPostWithEmptyContentIsRefused() {
        publishPopup(R.id.wtt);
        host.step("type:min_title=只有标题");
        host.step("click:txt_publish");
        assertEquals(MinNewsActivity.class, host.current().getClass());
        assertEquals("发布内容不能为空", host.lastToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The news tab's publish popup (jpush/pop) and one of its entries. */
    private void publishPopup(int entry) {
        host.step("click:information_push");
        host.clickInPopup(entry);
    }

    /** The article's picture button, then the picker's tile of this gallery picture. */
    private void pick(File picture) throws Exception {
        host.step("click:button_image");
        assertEquals(ImageGridActivity.class, host.current().getClass());
        AdapterView<?> grid = tagged("image_grid");
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {       // tile 0 is the camera
            com.lzy.imagepicker.bean.ImageItem item = (com.lzy.imagepicker.bean.ImageItem) grid.getAdapter().getItem(i);
            if (item.path.equals(picture.getAbsolutePath())) {
                grid.performItemClick(null, i, i);
                host.follow();
                assertEquals(PublishActivity.class, host.current().getClass());
                return;
            }
        }
        throw new AssertionError("not in the gallery: " + picture);
    }

    private RichEditor editor() {
        return (RichEditor) host.find("rich_Editor");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T tagged(String tag) {
        return (T) host.current().getWindow().getDecorView().findViewWithTag(tag);
    }

    private void tagClick(String tag) {
        tagged(tag).performClick();
        host.follow();
    }

    /** My homepage from the me tab, on this tab (0 文章, 1 微头条): its list's rows. */
    @SuppressWarnings("unchecked")
    private List<ColumnListBean> homepage(int tab) {
        host.step("click:main_tab_self");
        host.step("click:center_all");
        Activity home = host.current();
        assertEquals(PersonalHomepageActivity.class, home.getClass());
        if (tab != 0) {
            ((TabLayout) host.find("enterprise_tab")).getTabAt(tab).select();
            host.follow();
        }
        RecyclerView rv = (RecyclerView) host.find("enterprise_recyclerview");
        return ((BaseQuickAdapter<ColumnListBean, ?>) rv.getAdapter()).getData();
    }

    /** A picture file put in the device gallery. */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryProvider.add(f);
        return f;
    }
}
