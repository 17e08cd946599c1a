/*
 * Walks the launch chain through AppHost and checks where it stops. Agreeing on the welcome screen
 * reaches LoginActivity with the account tab showing and stores open = 1. Refusing finishes the
 * app and stores nothing. Once the terms are agreed, a later start offers the languages, and the
 * choice shows in the login screen's text on the start after that.
 */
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
    public void refusingTheTermsClosesTheApp() {
        Activity welcome = host.start();
        host.step("click:first_no");
        // The check accepts either a finishing or a destroyed state for the welcome screen once
        // first_no is clicked.
        assertTrue(welcome.isFinishing() || welcome.isDestroyed());
        assertNull(host.current());
        assertNull(MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "open"));
    }

    @Test
    public void theChosenLanguageShowsAtTheNextStart() {
        host.start();
        host.step("click:first_yes");
        host.step("start");                                  // the terms agreed: the languages are offered
        host.step("click:la_btn");
        assertEquals(LoginActivity.class, host.current().getClass());
        // This second start after the choice lands on LoginActivity again, now showing text in the
        // chosen language.
        host.step("start");
        host.step("wait");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("ເຂົ້າສູ່ລະບົບ"));
    }
}
