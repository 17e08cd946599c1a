package com.dorvarel.push.activity.center;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.baiduai.CollectionSuccessActivity;
import com.dorvarel.push.baiduai.FaceLivenessExpActivity;
import com.dorvarel.push.publish.PublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 15: real-name authentication (39) and face liveness (40) from the app's start, with the
 * ID-number length check and the server's "identity already exists" (STATUS 6). 13800000002 has
 * never submitted; 310101199203040022 is the seeded number of 13800000004.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    private static final String MOBILE = "13800000002";
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private File png;

    /** A gallery with one picture (for both card sides), a front camera, their permissions. */
    @Before
    public void setUp() throws Exception {
        host.print = false;
        png = new File(app.getCacheDir(), "card.png");
        ImageIO.write(new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB), "png", png);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** From the start: login, my homepage, its real-name entry, both card sides, to the number form. */
    private void toNumberForm() {
        host.login(MOBILE, "12345678");
        stubs.media.GalleryProvider.add(png);   // the gallery's one picture, for both card sides
        host.step("click:main_tab_self");
        host.step("click:center_all");
        assertTrue(host.screen().contains("实名认证"));
        host.step("click:enterprise_real_name");
        assertEquals(IDCardActivity.class, host.current().getClass());
        pickPicture("avatar_add");
        pickPicture("emblem_add");
        host.step("click:card_btn");
        assertEquals(IdCardExamineActivity.class, host.current().getClass());
    }

    private void pickPicture(String addButton) {
        host.step("click:" + addButton);
        GridView grid = host.current().getWindow().getDecorView().findViewWithTag("image_grid");
        grid.performItemClick(null, 1, 1);   // tile 0 is the camera
        host.follow();
    }

    private void toFaceCheck(String idNumber) {
        toNumberForm();
        host.step("type:card_username=王小明");
        host.step("type:card_number=" + idNumber);
        host.step("click:register_btn");
        assertEquals(FaceLivenessExpActivity.class, host.current().getClass());
    }

    /** The front camera delivers preview frames until the check takes one (Robolectric keeps no handle of it). */
    private void faceTheCamera() throws Exception {
        Field f = FaceLivenessActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(host.current());
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 30 && host.current() instanceof FaceLivenessExpActivity; i++) {
            shadowOf(camera).invokePreviewCallback(nv21);
            host.follow();
        }
        assertEquals(CollectionSuccessActivity.class, host.current().getClass());
    }

    private void publishArticle() {
        host.step("click:main_publish");
        AppHost.inPopup(R.id.wz).performClick();
        host.follow();
    }

    @Test
    public void realNameFromMyHomepageIsReviewedThenUnlocksPublishing() throws Exception {
        toFaceCheck("310101199001010011");
        faceTheCamera();
        host.step("click:btn_return_home");
        assertEquals("身份认证已提交,正在审核中", host.lastToast());
        assertEquals(PersonalHomepageActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("信息审核中"));
        host.step("click:enterprise_real_name");
        assertEquals(RealNameActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("信息审核中"));
        host.step("back");
        host.step("back");
        publishArticle();
        assertEquals("请先完成实名认证并审核成功", host.lastToast());
        assertEquals(MainActivity.class, host.current().getClass());

        // an auditor approves; the app learns it at the next login
        assertTrue(AppHost.server.store().examineIdentity(MOBILE, "1", "", "auditor1"));
        host.step("click:main_tab_self");
        host.step("click:center_qh");
        host.step("type:psd_login_password=12345678");
        host.step("click:psd_login_btn");
        assertEquals("1", AppHost.pref("examineStatus"));
        host.step("click:main_tab_self");
        host.step("click:center_all");
        host.step("click:enterprise_real_name");
        assertTrue(host.screen().containsAll(Arrays.asList("已绑定", "31010***********11", "**明")));
        host.step("back");
        host.step("back");
        publishArticle();
        assertEquals(PublishActivity.class, host.current().getClass());
    }

    @Test
    public void faceLivenessShowsTheFaceAndCanBeRepeatedOrLeft() throws Exception {
        toFaceCheck("310101199001010011");
        // the actions PersonalHomepageActivity set up
        assertTrue(host.screen().contains("请正对屏幕，依次：眨眨眼、张张嘴、向右缓慢转头"));
        faceTheCamera();
        ImageView face = (ImageView) host.find("circle_head");
        assertNotNull(((BitmapDrawable) face.getDrawable()).getBitmap());
        host.step("click:btn_recollect");
        assertEquals(FaceLivenessExpActivity.class, host.current().getClass());
        faceTheCamera();
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.inPopup(R.id.logout_confirm).performClick();
        host.follow();
        assertEquals(PersonalHomepageActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("实名认证"));
        assertEquals("3", AppHost.pref("examineStatus"));
    }

    @Test
    public void theIdNumberMustHave18Characters() {
        toNumberForm();
        host.step("click:register_btn");
        assertEquals("请填写身份信息", host.lastToast());
        host.step("type:card_username=王小明");
        host.step("type:card_number=31010119900101001");
        host.step("click:register_btn");
        assertEquals("身份证号码为18位", host.lastToast());
        host.step("type:card_number=31010119900101001 ");   // 18 characters with the space
        host.step("click:register_btn");
        assertEquals("身份证号码为18位", host.lastToast());
        assertEquals(IdCardExamineActivity.class, host.current().getClass());
    }

    @Test
    public void anIdNumberOfAnotherAccountIsRefused() throws Exception {
        toFaceCheck("310101199203040022");
        faceTheCamera();
        host.step("click:btn_return_home");
        assertEquals("该身份信息已存在", host.lastToast());
        assertEquals(CollectionSuccessActivity.class, host.current().getClass());
        assertEquals("3", AppHost.pref("examineStatus"));
    }
}
