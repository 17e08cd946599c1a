package com.dorvarel.push.activity.login;

import android.app.Activity;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.config.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: SplashActivity -> WelcomeActivity (terms, language) -> LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    @Test
    public void launcherChainReachesTheAccountLoginTab() {
        Activity welcome = host.start();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        host.step("click:first_yes");
        Activity login = host.current();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppHost.texts(host.find("login_tab_layout")).contains("账号登陆"));
        assertEquals("1", MySharedPreferences.getValueByKey(login, "open"));
    }

    @Test
    public void aSeededAccountLogsInToTheMainScreen() {
        Activity main = host.login("13800000001", "12345678");
        assertEquals(com.dorvarel.push.activity.main.MainActivity.class, main.getClass());
    }

    @Test
    public void refusingTheTermsLeavesTheAppWithoutLogin() {
        host.start();
        host.step("click:first_no");
        assertTrue(host.current() == null || host.current().getClass() != LoginActivity.class);
        assertNull(MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "open"));
    }

    @Test
    public void theChosenLanguageIsStoredAndShownOnTheLoginScreen() {
        MySharedPreferences.save(RuntimeEnvironment.getApplication(), "open", "1");
        host.start();
        host.step("click:us_btn");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("2", MySharedPreferences.getValueByKey(host.current(), "language"));
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Log in"));
    }
}
