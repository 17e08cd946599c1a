/*
 * Robolectric tests for the me tab (CenterFragment), each starting from login through meTab. Skin
 * checks compare look(), five colours sampled from the main screen, across day, night, picker and
 * column skins. They also read SkinCompatManager's current skin name and the stored "theme" and
 * "2" preferences, which decide what night mode returns to. The other tests follow the update
 * download, cache clearing, password change, feedback, about us, agreement and licence screens,
 * checking toasts, started activities, files, preferences and server state.
 */
package com.dorvarel.push.activity.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.center.AboutUsActivity;
import com.dorvarel.push.activity.center.ChangePsdActivity;
import com.dorvarel.push.activity.center.FeedBackActivity;
import com.dorvarel.push.activity.center.MySubscribeListActivity;
import com.dorvarel.push.activity.center.RelatedLicensesActivity;
import com.dorvarel.push.activity.details.AboutDetailsActivity;
import com.dorvarel.push.activity.details.EnclosureDetailsActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import skin.support.SkinCompatManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab (CenterFragment): night mode, skins, update, cache, change password, feedback, about
 * us, agreements and licences, each from the start through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    private final AppHost host = new AppHost();
    /**
     * Used for the cache directory, preferences and the shadow's started activities and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void quiet() {
        host.print = false;
    }

    /** Logs the seeded user in and opens the me tab. */
    private Activity meTab() {
        // Login lands on MainActivity; the tab is opened from there.
        Activity main = host.login("13800000001", "12345678");
        assertEquals(MainActivity.class, main.getClass());
        host.step("click:main_tab_self");
        return main;
    }

    private int color(String id) {
        // Expects a plain ColorDrawable background; any other drawable throws ClassCastException.
        return ((ColorDrawable) host.find(id).getBackground()).getColor();
    }

    /** The colour in the middle of a bottom-bar tab's icon. */
    private int icon(String id) {
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom), and it must be a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) ((TextView) host.find(id)).getCompoundDrawables()[1]).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private int[] look() {
        // Fixed order: [0] main background, [1] bottom bar, [2] me tab icon, [3] news tab icon,
        // [4] the news column tabs' default text colour. The tests read these by index.
        return new int[]{color("main_parent"), color("main_bottom_bar"), icon("main_tab_self"), icon("main_tab_news"),
                ((TabLayout) host.find("information_list_tab")).getTabTextColors().getDefaultColor()};
    }

    private void tapRow(String recycler, int position) {
        RecyclerView rv = (RecyclerView) host.find(recycler);
        // Laying the list out at 1080x1920 makes it create its view holders; without a layout
        // findViewHolderForAdapterPosition returns null and the click would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.follow();
    }

    // 46
    @Test
    public void nightModeOnAndOffRestoresTheColours() {
        meTab();
        int[] day = look();
        host.step("click:center_night");
        // Night mode is a skin; both the skin manager and the "theme" preference name it.
        assertEquals("night.skin", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals("night.skin", AppHost.pref("theme"));
        int[] night = look();
        assertEquals(0xFF121212, night[0]);                      // the night skin's common_aty_bg_color
        assertEquals(0xFF1E1E1E, night[1]);                      // bottom_bar_color
        assertEquals(0xFFE0E0E0, night[2]);                      // its self_i_h, set by MainActivity
        // Only a difference is required for the news icon; no exact colour is checked.
        assertNotEquals(day[3], night[3]);
        assertEquals(0xFFBBBBBB, night[4]);                      // the news columns' common_text_color

        host.step("click:center_night");
        // Turning night off goes back to the default skin, whose name is empty, and stores "1" as
        // the theme.
        assertEquals("", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals("1", AppHost.pref("theme"));
        // All five sampled colours must match the day values exactly.
        assertArrayEquals(day, look());
    }

    // 47: the picker
    @Test
    public void theSkinPickerChangesTheSkinAndNightModeReturnsToIt() {
        meTab();
        int[] day = look();
        host.step("click:center_skin");
        assertEquals(MySubscribeListActivity.class, host.current().getClass());
        // Row 1 of the picker is the blue skin.
        tapRow("skin_list_recycler", 1);                          // 蓝色
        assertEquals("blue.skin", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals("blue.skin", AppHost.pref("theme"));
        // Preference "2" remembers the chosen skin, so night mode can return to it later.
        assertEquals("blue.skin", AppHost.pref("2"));
        host.step("click:skin_list_back");
        int[] blue = look();
        assertEquals(0xFF1976D2, blue[2]);                        // the blue skin's self_i_h
        // The blue skin leaves the bottom bar colour unchanged.
        assertEquals(day[1], blue[1]);

        host.step("click:center_night");
        assertEquals("night.skin", SkinCompatManager.getInstance().getCurSkinName());
        host.step("click:center_skin");                          // no skin change at night
        // At night the picker shows a toast and a tap on another row keeps the night skin.
        assertTrue(host.toasts.contains("夜间模式下无法更换主题哦"));
        tapRow("skin_list_recycler", 2);
        assertEquals("night.skin", SkinCompatManager.getInstance().getCurSkinName());
        host.step("click:skin_list_back");

        // Switching night off restores the skin stored under "2", and "theme" is written back to
        // it.
        host.step("click:center_night");                         // back to the skin of pref "2"
        assertEquals("blue.skin", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals("blue.skin", AppHost.pref("theme"));
        assertArrayEquals(blue, look());
    }

    /**
     * Selects a news column by its title through Tab.select; follow lets the page load. An unknown
     * title fails the test.
     */
    private void selectColumn(String name) {
        TabLayout tabs = (TabLayout) host.find("information_list_tab");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals is used because getText returns a CharSequence, not a String.
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                host.follow();
                return;
            }
        }
        throw new AssertionError("no column " + name);
    }

    // 47: the column skins of the news tab
    @Test
    public void columnSkinsLoadByDayAndNightModeGoesBackToThem() {
        meTab();
        host.step("click:center_night");
        host.step("click:main_tab_news");
        selectColumn("科技");                                     // 283: ulblue.skin, not at night
        // A column's skin is not applied while night mode is on, so both the skin and the stored
        // theme stay night.
        assertEquals("night.skin", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals("night.skin", AppHost.pref("theme"));

        host.step("click:main_tab_self");
        host.step("click:center_night");
        // Day colours are taken after night mode is turned off and before any column skin loads.
        int[] day = look();
        host.step("click:main_tab_news");
        selectColumn("时政");                                     // 192: yellow.skin
        assertEquals("yellow.skin", SkinCompatManager.getInstance().getCurSkinName());
        host.step("click:main_tab_self");
        int[] yellow = look();
        // The yellow column skin must change at least one of the five colours.
        assertFalse(java.util.Arrays.equals(day, yellow));

        host.step("click:center_night");
        assertEquals("night.skin", SkinCompatManager.getInstance().getCurSkinName());
        host.step("click:center_night");                         // night off: the column's skin again
        // Turning night off returns to the skin the column loaded, not to the default.
        assertEquals("yellow.skin", SkinCompatManager.getInstance().getCurSkinName());
        assertArrayEquals(yellow, look());
    }

    // 48
    @Test
    public void updateCheckDownloadsTheNewerApkAndOffersItsInstall() throws Exception {
        meTab();
        host.step("click:center_update");
        // The server's default version equals the app's, so the first check finds nothing to
        // offer.
        assertTrue(host.toasts.contains("当前已是最新版本"));      // the stand-in reports version 1 = the app's

        // A temp file with fixed bytes acts as the new APK, so the download can be compared byte
        // for byte.
        File apk = File.createTempFile("push-2", ".apk");
        Files.write(apk.toPath(), "PK-new-version".getBytes("UTF-8"));
        System.setProperty("pushbackend.version", "2");
        System.setProperty("pushbackend.apk", apk.getPath());
        try {
            // The restarted server reads both properties; clearing them in finally keeps them out
            // of later tests.
            AppHost.startServer();   // the server now offers version 2
        } finally {
            System.clearProperty("pushbackend.version");
            System.clearProperty("pushbackend.apk");
        }
        host.step("click:center_update");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.updater_confirm).performClick();
        // settle lets the download run to its end before the checks.
        host.settle();
        assertTrue(host.toasts.contains("下载成功"));
        // The saved name carries the offered version: version 2 gives IPush2.apk in
        // UrlUtils.getFilePath().
        File got = new File(UrlUtils.getFilePath(), "IPush2.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(got.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent uses a content URI from the app's provider, not a file path, so it
        // needs the read-permission grant checked next.
        assertEquals("content://com.dorvarel.push.provider/push/IPush2.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The popup is gone once the install intent is started.
        assertFalse(popup.isShowing());
    }

    // 49
    @Test
    public void clearCacheWipesTheCachesTheDownloadsAndTheGesturePassword() throws Exception {
        meTab();
        File cached = new File(app.getCacheDir(), "img/a.jpg");
        File download = new File(UrlUtils.getFilePath(), "IPush9.apk");
        // The non-short-circuit | runs isDirectory even after mkdirs, so this passes whether the
        // directory was just made or already existed.
        assertTrue(cached.getParentFile().mkdirs() | cached.getParentFile().isDirectory());
        assertTrue(download.getParentFile().mkdirs() | download.getParentFile().isDirectory());
        Files.write(cached.toPath(), new byte[100]);
        Files.write(download.toPath(), new byte[100]);
        // A saved gesture password, which the cache clearing must also remove.
        MySharedPreferences.save(app, "PatternPsd", "x");

        host.step("click:center_cache");
        assertTrue(host.toasts.contains("清理缓存成功"));
        assertFalse(cached.exists());
        // The whole download directory is removed, not only the APK inside it.
        assertFalse(new File(UrlUtils.getFilePath()).exists());
        assertNull(AppHost.pref("PatternPsd"));
    }

    // 52
    @Test
    public void theUserAgreementOpensFromAboutUs() throws Exception {
        meTab();
        // Night mode is turned on first, so the loading animation checked below comes from the
        // night skin.
        host.step("click:center_night");             // its loading animation is then the night skin's
        host.step("click:center_about");
        host.step("click:about_us_agreement");
        assertEquals(AboutDetailsActivity.class, host.current().getClass());
        assertTrue(((ImageView) host.find("m_loading_iv")).getDrawable() instanceof AnimationDrawable);
        assertEquals("用户协议", ((TextView) host.find("m_top")).getText().toString());
        String url = shadowOf((WebView) host.find("m_web_view")).getLastLoadedUrl();
        // The agreement page URL is built by UrlUtils.getPageUrl; fetching it through AppHost.get
        // proves the server serves that page.
        assertEquals(UrlUtils.getPageUrl("/html/2021090105.html"), url);
        assertTrue(AppHost.get(url).contains("<h1>用户协议</h1>"));
        host.step("click:m_back");
        assertEquals(AboutUsActivity.class, host.current().getClass());
    }

    // 53
    @Test
    public void changePasswordWithAnSmsCode() throws Exception {
        meTab();
        host.step("click:center_pwd");
        assertEquals(ChangePsdActivity.class, host.current().getClass());
        // The screen is filled in with the logged-in account's phone number.
        assertEquals("13800000001", ((TextView) host.find("change_psd_phone")).getText().toString());
        host.step("click:change_psd_get_captcha");
        assertTrue(host.toasts.contains("验证码已发送"));
        // The code is read from the server's store, the one it generated for this number when the
        // code was requested.
        host.step("type:change_psd_captcha=" + AppHost.server.store().smsCode("13800000001"));
        host.step("type:change_psd_pwd=87654321");
        host.step("click:change_psd_btn");
        assertTrue(host.toasts.contains("修改成功"));
        assertEquals(MainActivity.class, host.current().getClass());
        // The app stores the new password locally, and the server now accepts it at login (STATUS
        // "1").
        assertEquals("87654321", AppHost.pref("userpwd"));
        JSONObject login = AppHost.api("code", "login", "name", "13800000001", "password", "87654321", "dynamicpassword", "");
        assertEquals("1", login.getString("STATUS"));
    }

    // 54
    @Test
    public void feedbackNeedsTextAndReachesTheServer() {
        meTab();
        host.step("click:center_opinion");
        assertEquals(FeedBackActivity.class, host.current().getClass());
        host.step("click:feedback_btn");
        // An empty feedback is refused with a toast and the screen stays open.
        assertTrue(host.toasts.contains("请输入反馈内容"));
        assertEquals(FeedBackActivity.class, host.current().getClass());
        host.step("type:feedback_content=夜间模式很好用");
        host.step("click:feedback_btn");
        assertTrue(host.toasts.contains("感谢您的反馈"));
        assertEquals(MainActivity.class, host.current().getClass());
        // The server received exactly one entry, in the form "<account>: <text>".
        assertEquals(java.util.Collections.singletonList("13800000001: 夜间模式很好用"), AppHost.server.store().feedback);
    }

    // 55
    @Test
    public void aboutUsShowsTheAppAndItsVersion() {
        meTab();
        host.step("click:center_about");
        assertEquals(AboutUsActivity.class, host.current().getClass());
        List<String> texts = AppHost.texts(host.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Push"));
        // The about screen shows the app name and the version line.
        assertTrue(texts.toString(), texts.contains("版本号：V1.0"));
        host.step("click:about_us_back");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    // 56
    @Test
    public void companyLicencesOpenFromAboutUs() throws Exception {
        meTab();
        host.step("click:center_about");
        host.step("click:about_us_licenses");
        assertEquals(RelatedLicensesActivity.class, host.current().getClass());
        host.step("click:about_jicpz");
        assertEquals(EnclosureDetailsActivity.class, host.current().getClass());
        // Each licence row opens the same EnclosureDetailsActivity with a different title.
        assertEquals("京ICP证:京B2-20212104", ((TextView) host.find("m_title")).getText().toString());
        // Back from the first licence returns to the licence list before the second row is tapped.
        host.step("back");
        host.step("click:about_yyzz");
        assertEquals(EnclosureDetailsActivity.class, host.current().getClass());
        assertEquals("营业执照", ((TextView) host.find("m_title")).getText().toString());
        ViewGroup pager = (ViewGroup) host.find("m_details_view_pager");
        // The first page of the pager is a WebView whose last URL is the licence page.
        String url = shadowOf((WebView) pager.getChildAt(0)).getLastLoadedUrl();
        assertEquals(UrlUtils.getPageUrl("/html/1.html"), url);
        assertTrue(AppHost.get(url).contains("营业执照"));
    }
}
