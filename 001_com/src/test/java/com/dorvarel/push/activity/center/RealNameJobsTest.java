package com.dorvarel.push.activity.center;

import android.Manifest;
import android.app.Application;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.baiduai.FaceLivenessExpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name authentication (39) and face liveness (40) from the app's start. Both begin behind the
 * face SDK's licence check: the app ships no valid licence, so the SDK refuses to initialise and its
 * liveness screen captures nothing. The ID-card checks before it are the app's. 13800000002 has
 * never submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    private static final String MOBILE = "13800000002";
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A gallery with one picture (for both card sides), the permissions the device has granted. */
    @Before
    public void setUp() throws Exception {
        host.print = false;
        File png = new File(app.getCacheDir(), "card.png");
        ImageIO.write(new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        host.login(MOBILE, "12345678");
        stubs.media.GalleryProvider.add(png);
        host.step("click:main_tab_self");
        host.step("click:center_all");
        host.step("click:enterprise_real_name");
        assertEquals(IDCardActivity.class, host.current().getClass());
    }

    private void pickPicture(String addButton) {
        host.step("click:" + addButton);
        host.step("tile:image_grid=1");   // tile 0 is the camera
    }

    @Test
    public void realNameReachesTheFaceCheckWhichTheUnlicensedSdkRefuses() {
        pickPicture("avatar_add");
        pickPicture("emblem_add");
        host.step("click:card_btn");
        assertEquals(IdCardExamineActivity.class, host.current().getClass());
        host.step("type:card_username=王小明");
        host.step("type:card_number=310101199001010011");
        host.step("click:register_btn");
        assertEquals(FaceLivenessExpActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("人脸识别未初始化"));
        host.step("wait");
        assertEquals(FaceLivenessExpActivity.class, host.current().getClass());   // nothing captured
        assertEquals("3", AppHost.pref("examineStatus"));
    }

    @Test
    public void bothCardSidesThenANameAndAn18CharacterNumber() {
        host.step("click:card_btn");
        assertEquals("请上传身份证正反面照片", host.lastToast());
        pickPicture("avatar_add");
        host.step("click:card_btn");
        assertEquals("请上传身份证国徽面", host.lastToast());
        pickPicture("emblem_add");
        host.step("click:card_btn");
        assertEquals(IdCardExamineActivity.class, host.current().getClass());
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
}
