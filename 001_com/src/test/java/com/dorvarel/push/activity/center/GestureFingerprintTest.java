/*
 * Tests setting a gesture pattern, logging in with it and with a fingerprint, and turning
 * fingerprint login on and off, starting from the app's launch. fromMeTab logs in and opens a row
 * of the me tab; setGesture draws one pattern twice on the setting grid; logOutAndReachLogin
 * quits, restarts the app and picks Chinese to reach the login screen. sensor, enrolFinger and
 * touchSensor configure Robolectric's ShadowFingerprintManager and fire its success or failure
 * result. Outcomes are read from the "PatternPsd" and "zhiwen" preferences, the toasts and the
 * current activity.
 */
package com.dorvarel.push.activity.center;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.activity.login.LoginActivity;
import com.dorvarel.push.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gesture password and fingerprint login, from the app's start against the
 * backend stand-in. The gesture tests are also the security SDK's round trip and wrong-key check:
 * the pattern drawn when setting is the P7 key (algorithm 17) of PatternPsd, the one drawn at login
 * decrypts it, and a wrong one fails decryption.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureFingerprintTest {
    private static final String MOBILE = "13800000001";
    private final AppHost host = new AppHost();
    /**
     * The Robolectric application whose FingerprintManager and KeyguardManager services the sensor
     * helpers shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        host.print = false;
        // Runs before each test and before any test starts the app, so the keystore provider is in
        // place whenever the app first uses it.
        stubs.keystore.AndroidKeyStoreProvider.install();
    }

    /** Draws cells (1..9) on the grid in container. */
    private void draw(String container, int... cells) {
        // Cells are joined as digits, so 1, 2, 3, 6 becomes "1236"; this only works for
        // single-digit cells, hence the 1..9 range.
        StringBuilder code = new StringBuilder();
        for (int c : cells) code.append(c);
        host.draw(container, code.toString());
    }

    /** Logs in, opens the me tab and taps one of its rows. */
    private Activity fromMeTab(String row) {
        assertEquals(MainActivity.class, host.login(MOBILE, "12345678").getClass());
        host.step("click:main_tab_self");
        host.step("click:" + row);
        return host.current();
    }

    /**
     * The setting screen needs the same pattern twice; after the matching second draw the app
     * stores the pattern and returns to MainActivity.
     */
    private void setGesture(int... cells) {
        assertEquals(SetPatternPsdActivity.class, fromMeTab("center_pattern").getClass());
        draw("set_pattern_container", cells);
        draw("set_pattern_container", cells);
    }

    /** Logs out from the me tab, starts the app again and takes the login screen (Welcome's 中文). */
    private Activity logOutAndReachLogin() {
        // After the confirm toast, host.start relaunches the app, and zh_btn on the welcome screen
        // leads to LoginActivity.
        host.step("click:main_tab_self");
        host.step("click:center_quit");
        host.clickInPopup(com.dorvarel.push.R.id.logout_confirm);
        assertTrue(host.toasts.contains("安全退出成功"));
        host.start();
        host.step("click:zh_btn");
        assertEquals(LoginActivity.class, host.current().getClass());
        return host.current();
    }

    /**
     * Shadow.extract returns the shadow of the application's FingerprintManager, so every helper
     * configures the same fingerprint service.
     */
    private ShadowFingerprintManager sensor() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private void enrolFinger() {
        // Hardware, one enrolled fingerprint and a secure keyguard are all set; the no-finger test
        // sets only the first and last, and the screen then closes.
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    private void touchSensor(boolean match) {
        if (match) sensor().authenticationSucceeds();
        else sensor().authenticationFails();
        // The result is fired first and followed afterwards, so the asserts see the screen after
        // it has handled the result.
        host.follow();
    }

    @Test
    public void aPatternDrawnTwiceIsStoredEncrypted() {
        setGesture(1, 2, 3, 6);
        assertTrue(host.toasts.contains("手势密码设置成功"));
        assertEquals(MainActivity.class, host.current().getClass());
        String stored = AppHost.pref("PatternPsd");
        // The stored value must be at least 40 lowercase hex characters and must not contain the
        // saved password preference as text.
        assertTrue(stored, stored.matches("[0-9a-f]{40,}"));
        assertFalse(stored.contains(AppHost.pref("userpwd")));
    }

    @Test
    public void settingRefusesTooShortAndMismatchedPatterns_resetStartsOver() {
        fromMeTab("center_pattern");
        // Three cells are refused as too short; 1236 followed by 1478 is refused as a mismatch and
        // nothing is saved; only after text_reset does a repeated 1478 save.
        draw("set_pattern_container", 1, 2, 3);
        assertEquals("最少链接4个点, 请重新绘制", host.text("set_pattern_tip"));
        draw("set_pattern_container", 1, 2, 3, 6);
        draw("set_pattern_container", 1, 4, 7, 8);
        assertEquals("两次绘制密码不同，请重新绘制", host.text("set_pattern_tip"));
        assertNull(AppHost.pref("PatternPsd"));
        host.step("click:text_reset");
        assertEquals("请绘制解锁图案", host.text("set_pattern_tip"));
        draw("set_pattern_container", 1, 4, 7, 8);
        draw("set_pattern_container", 1, 4, 7, 8);
        assertNotNull(AppHost.pref("PatternPsd"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void theStoredPatternLogsIn() {
        setGesture(1, 2, 3, 6);
        logOutAndReachLogin();
        assertEquals("手势登陆", AppHost.texts(host.find("login_tab_layout")).get(0));
        // Toasts already shown are skipped, so the success toast must come from this pattern
        // login.
        int logins = host.toasts.size();
        draw("pattern_login_container", 1, 2, 3, 6);
        assertTrue(host.toasts.subList(logins, host.toasts.size()).contains("登录成功"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void afterAFailedPatternLoginTheButtonSendsTheDynamicCode() {
        setGesture(1, 2, 3, 6);
        logOutAndReachLogin();
        // With the server stopped the pattern login ends in the network-error toast; after
        // restarting it, the button alone logs in and its login request carries the typed dynamic
        // code.
        AppHost.server.stop();                                             // the network drops
        draw("pattern_login_container", 1, 2, 3, 6);
        assertEquals("网络异常", host.lastToast());
        AppHost.startServer();
        host.step("type:pattern_login_dynamic=246810");
        AppHost.server.calls.clear();
        host.step("click:pattern_login_btn");
        assertEquals("246810", AppHost.server.calls.stream().filter(c -> "login".equals(c.get("code")))
                .findFirst().get().get("dynamicpassword"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void aWrongPatternFailsDecryptionAndDoesNotLogIn() {
        setGesture(1, 2, 3, 6);
        logOutAndReachLogin();
        // The button without a dynamic code gives a toast asking for one; after a wrong pattern
        // and a code, it asks for the pattern again, so the wrong drawing was not accepted.
        host.step("click:pattern_login_btn");
        assertEquals("请输入动态口令", host.toasts.get(host.toasts.size() - 1));
        int before = host.toasts.size();
        draw("pattern_login_container", 1, 4, 7, 8);
        assertEquals("图案绘制错误", host.text("text_tip"));
        host.step("type:pattern_login_dynamic=123456");
        host.step("click:pattern_login_btn");
        assertEquals("请绘制手势密码", host.toasts.get(host.toasts.size() - 1));
        assertFalse(host.toasts.subList(before, host.toasts.size()).contains("登录成功"));
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void aMatchingFingerTogglesFingerprintLogin() {
        enrolFinger();
        Activity screen = fromMeTab("center_finger");
        assertEquals(zhiwenActivity.class, screen.getClass());
        assertNotNull(screen.getFragmentManager().findFragmentByTag("fingerprint"));
        // A failed touch leaves "zhiwen" unset; a match sets it to "1" and returns to
        // MainActivity, and a second match from the same row sets it to "666".
        touchSensor(false);
        assertNull(AppHost.pref("zhiwen"));
        touchSensor(true);
        assertEquals("1", AppHost.pref("zhiwen"));
        assertEquals(MainActivity.class, host.current().getClass());
        host.step("click:center_finger");
        touchSensor(true);
        assertEquals("666", AppHost.pref("zhiwen"));
    }

    @Test
    public void withoutAnEnrolledFingerTheScreenCloses() {
        sensor().setIsHardwareDetected(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        fromMeTab("center_finger");
        assertEquals(MainActivity.class, host.current().getClass());
        assertNull(AppHost.pref("zhiwen"));
    }

    @Test
    public void aMatchingFingerLogsIn() {
        enrolFinger();
        fromMeTab("center_finger");
        touchSensor(true);
        host.start();                          // log out forgets the account: the app is started again instead
        host.step("click:zh_btn");
        assertEquals(LoginActivity.class, host.current().getClass());
        // A failed touch on the login screen shows the retry toast and keeps the login screen;
        // only the matching touch logs in.
        touchSensor(false);
        assertEquals("指纹认证失败，请再试一次", host.toasts.get(host.toasts.size() - 1));
        touchSensor(true);
        assertEquals("登录成功", host.toasts.get(host.toasts.size() - 1));
        assertEquals(MainActivity.class, host.current().getClass());

        sensor().setDefaultFingerprints(0);   // the finger removed in the device's settings
        host.start();
        host.step("click:zh_btn");
        // With zero enrolled fingerprints the relaunched login screen shows the add-a-fingerprint
        // toast.
        assertEquals("您需要在设置中添加指纹", host.toasts.get(host.toasts.size() - 1));
    }
}
