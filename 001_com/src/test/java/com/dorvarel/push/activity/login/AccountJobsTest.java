/*
 * Drives the app through AppHost from its launcher screens and checks each account flow by three
 * things: the screen it lands on, the last toast, and the values kept in MySharedPreferences. Each
 * test either walks the start chain through toLoginForm or logs in with host.login before going to
 * the Me tab. Steps are strings that name an action and a view id. Refusals from the server, such
 * as a wrong password or a taken number, are read from the toasts. SMS codes are read back from
 * AppHost.server's store so the test can type a code that was actually sent.
 */
package com.dorvarel.push.activity.login;

import android.app.Activity;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.center.CenterReLoginActivity;
import com.dorvarel.push.activity.details.AboutDetailsActivity;
import com.dorvarel.push.activity.main.MainActivity;
import com.dorvarel.push.config.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-6, 11 and 12: auto-login, account login, register, reset password, switch account, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and no host
     * state carries from one test to the next.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs before every test in the class, so each one starts with the host's printing off.
     */
    @Before
    public void quiet() {
        host.print = false;
    }

    /** From the start to the account login form. */
    private void toLoginForm() {
        // Agreeing to the terms on the welcome screen (first_yes) is what leads to LoginActivity;
        // refusing them is covered in StartTest.
        host.start();
        host.step("click:first_yes");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    /**
     * Fills the four register fields in order, then submits. The third and fourth arguments go
     * into register_name and register_pwd, and the tests use them as password and repeat:
     * abcd12345 against abcd12346 yields 两次密码不一致.
     */
    private void typeAndSubmitRegister(String phone, String code, String pwd, String pwd2) {
        host.step("type:register_phone=" + phone);
        host.step("type:register_captcha=" + code);
        host.step("type:register_name=" + pwd);
        host.step("type:register_pwd=" + pwd2);
        host.step("click:register_btn");
    }

    @Test
    public void savedCredentialsLogInAtTheStart() {
        // Logging in and then starting again checks the auto-login: the start shows
        // WelcomeActivity, which moves on to MainActivity within the 3000 ms wait without showing
        // a form.
        host.login("13800000001", "12345678");
        Activity welcome = host.start();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertEquals(MainActivity.class, host.waitFor(3000).getClass());
    }

    @Test
    public void withoutSavedCredentialsTheStartOpensTheLoginForm() {
        // Sets open = 1, the same value StartTest finds after first_yes, with no credentials
        // saved, so the start ends on the login form with an empty username.
        MySharedPreferences.save(RuntimeEnvironment.getApplication(), "open", "1");
        assertEquals(WelcomeActivity.class, host.start().getClass());
        assertEquals(LoginActivity.class, host.waitFor(3000).getClass());
        assertEquals("", host.text("psd_login_username"));
    }

    @Test
    public void accountLoginChecksTheInputAndShowsTheServersRefusals() {
        toLoginForm();
        // Each submit below deals with one fault at a time: an empty account, then an empty
        // password, then server refusals.
        host.step("click:psd_login_btn");
        assertEquals("请输入账号", host.lastToast());
        host.step("type:psd_login_username=13800000001");
        host.step("click:psd_login_btn");
        assertEquals("请输入密码", host.lastToast());
        // 13800000001 exists, but wrongpass1 is not its password.
        host.step("type:psd_login_password=wrongpass1");
        host.step("click:psd_login_btn");
        assertEquals("密码错误", host.lastToast());
        // Only the account changes here; the wrong password from the step before stays typed.
        host.step("type:psd_login_username=13899999999");
        host.step("click:psd_login_btn");
        assertEquals("账号不存在", host.lastToast());
        // 13800000003 with a correct-looking password is refused as disabled, and the app stays on
        // LoginActivity.
        host.step("type:psd_login_username=13800000003");
        host.step("type:psd_login_password=12345678");
        host.step("click:psd_login_btn");
        assertEquals("该账号已被系统禁用，请联系客服人员", host.lastToast());
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void aRememberedPasswordFillsTheLoginFormAgain() {
        toLoginForm();
        // Ticking remember before logging in is what stores isRemember = 1. That later fills both
        // fields of the switch-account form, which center_qh opens.
        host.step("click:psd_login_remember_pass");
        host.step("type:psd_login_username=13800000001");
        host.step("type:psd_login_password=12345678");
        host.step("click:psd_login_btn");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("1", MySharedPreferences.getValueByKey(host.current(), "isRemember"));
        host.step("click:main_tab_self");
        host.step("click:center_qh");
        // With remember on, the password is filled in as well, unlike switchAccountFromTheMeTab,
        // where it stays empty.
        assertEquals("13800000001", host.text("psd_login_username"));
        assertEquals("12345678", host.text("psd_login_password"));
    }

    @Test
    public void switchAccountFromTheMeTab() {
        // Without remember, the switch form shows only the current number. After switching, userID
        // holds the new number and the Me tab shows that account's name.
        host.login("13800000001", "12345678");
        host.step("click:main_tab_self");
        host.step("click:center_qh");
        assertEquals(CenterReLoginActivity.class, host.current().getClass());
        assertEquals("13800000001", host.text("psd_login_username"));
        assertEquals("", host.text("psd_login_password"));
        host.step("type:psd_login_username=13800000002");
        host.step("type:psd_login_password=12345678");
        host.step("click:psd_login_btn");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("13800000002", MySharedPreferences.getValueByKey(host.current(), "userID"));
        host.step("click:main_tab_self");
        assertTrue(AppHost.texts(host.find("center_username")).contains("小王"));
    }

    @Test
    public void registerANewAccountAndLogInWithIt() {
        toLoginForm();
        host.step("click:register_tologin");
        assertEquals(RegisterActivity.class, host.current().getClass());
        host.step("type:register_phone=13912345678");
        // The code that was sent is read back from the server's store so the test can type it in.
        host.step("click:get_captcha");
        assertEquals("验证码已发送", host.lastToast());
        String code = AppHost.server.store().smsCode("13912345678");
        // The agreement box has to be ticked before submitting; otherwise the submit stops at
        // 请勾选用户协议, as registerChecksTheInput shows.
        host.step("click:register_remember_icon");
        typeAndSubmitRegister("13912345678", code, "abcd12345", "abcd12345");
        assertEquals("注册成功", host.lastToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        // A successful register goes back to LoginActivity with the new number and password
        // already in the form, so a single click logs in.
        assertEquals("13912345678", host.text("psd_login_username"));
        assertEquals("abcd12345", host.text("psd_login_password"));
        host.step("click:psd_login_btn");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void registerChecksTheInput() {
        toLoginForm();
        host.step("click:register_tologin");
        // Each submit below fixes the fault before it and reveals the next one, in this order:
        // missing fields, phone format, password mismatch, length under 8, a code that is not 6
        // digits, and finally the unticked agreement.
        host.step("click:get_captcha");
        assertEquals("请输入手机号码", host.lastToast());
        // 12345678901 has 11 digits but is still refused as a phone number, both when asking for a
        // code and on submit.
        host.step("type:register_phone=12345678901");
        host.step("click:get_captcha");
        assertEquals("请输入有效手机号码", host.lastToast());
        host.step("click:register_btn");
        assertEquals("请填写必填项信息", host.lastToast());
        typeAndSubmitRegister("12345678901", "123456", "abcd12345", "abcd12345");
        assertEquals("手机号格式不正确", host.lastToast());
        typeAndSubmitRegister("13912345678", "123456", "abcd12345", "abcd12346");
        assertEquals("两次密码不一致", host.lastToast());
        typeAndSubmitRegister("13912345678", "123456", "abc123", "abc123");
        assertEquals("密码长度不能小于8位", host.lastToast());
        typeAndSubmitRegister("13912345678", "12345", "abcd12345", "abcd12345");
        assertEquals("验证码必须是6位", host.lastToast());
        typeAndSubmitRegister("13912345678", "123456", "abcd12345", "abcd12345");
        assertEquals("请勾选用户协议", host.lastToast());
        assertEquals(RegisterActivity.class, host.current().getClass());
    }

    @Test
    public void registerShowsTheServersRefusals() {
        toLoginForm();
        host.step("click:register_tologin");
        // The agreement is ticked, so every refusal here comes from the server: a number already
        // used as a user name, one already used as a phone number, and then a new number with a
        // code that no get_captcha step requested.
        host.step("click:register_remember_icon");
        typeAndSubmitRegister("13800000001", "123456", "abcd12345", "abcd12345");
        assertEquals("注册失败,用户名已存在", host.lastToast());
        typeAndSubmitRegister("13900000000", "123456", "abcd12345", "abcd12345");
        assertEquals("注册失败,手机号码已存在", host.lastToast());
        typeAndSubmitRegister("13912345678", "123456", "abcd12345", "abcd12345");
        assertEquals("验证码无效", host.lastToast());
        assertEquals(RegisterActivity.class, host.current().getClass());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() {
        toLoginForm();
        host.step("click:register_tologin");
        host.step("click:register_agreement");
        assertEquals(AboutDetailsActivity.class, host.current().getClass());
        assertEquals("用户协议", host.text("m_top"));
        // AppHost.get fetches the URL the WebView last loaded, and the test checks that page's
        // text. m_back returns to the register form before the privacy link is tried.
        assertTrue(AppHost.get(shadowOf((android.webkit.WebView) host.find("m_web_view")).getLastLoadedUrl())
                .contains("本页为开发与测试环境中的用户协议文本"));
        host.step("click:m_back");
        host.step("click:register_privacy");
        assertEquals("隐私权保护政策", host.text("m_top"));
        assertTrue(AppHost.get(shadowOf((android.webkit.WebView) host.find("m_web_view")).getLastLoadedUrl())
                .contains("本页为开发与测试环境中的隐私权保护政策文本"));
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithIt() {
        toLoginForm();
        host.step("type:psd_login_username=13800000002");
        host.step("click:forget_psd");
        assertEquals(ForgetPsdActivity.class, host.current().getClass());
        // The reset screen reuses the register layout, with its register_* ids, under the title
        // 重置密码.
        assertEquals("重置密码", host.text("register_title"));
        host.step("type:register_phone=13800000002");
        host.step("click:get_captcha");
        assertEquals("验证码已发送", host.lastToast());
        host.step("type:register_captcha=" + AppHost.server.store().smsCode("13800000002"));
        host.step("type:register_pwd=newpass123");
        host.step("click:register_btn");
        // After 修改成功 the app goes back to LoginActivity with the number and the new password
        // filled in, ready to log in.
        assertEquals("修改成功", host.lastToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("13800000002", host.text("psd_login_username"));
        assertEquals("newpass123", host.text("psd_login_password"));
        host.step("click:psd_login_btn");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void resetChecksTheInputAndTheCode() {
        toLoginForm();
        host.step("click:forget_psd");
        // Runs the same field checks as register, without the password repeat or the agreement.
        // The well-formed code 123456 was never requested, so the server refuses it with 修改失败 and
        // the form stays open.
        host.step("click:register_btn");
        assertEquals("请填写必填项信息", host.lastToast());
        host.step("type:register_phone=12345678901");
        host.step("type:register_captcha=123456");
        host.step("type:register_pwd=newpass123");
        host.step("click:register_btn");
        assertEquals("手机号格式不正确", host.lastToast());
        host.step("type:register_phone=13800000002");
        host.step("type:register_pwd=short");
        host.step("click:register_btn");
        assertEquals("密码长度不能小于8位", host.lastToast());
        host.step("type:register_pwd=newpass123");
        host.step("type:register_captcha=12345");
        host.step("click:register_btn");
        assertEquals("验证码必须是6位", host.lastToast());
        host.step("type:register_captcha=123456");
        host.step("click:register_btn");
        assertEquals("修改失败", host.lastToast());
        assertEquals(ForgetPsdActivity.class, host.current().getClass());
    }

    @Test
    public void logOutClosesTheAppAndTheNextStartAsksForALogin() {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_self");
        host.step("click:center_quit");
        // The logout popup's cancel button leaves the app on MainActivity; only the confirm button
        // logs out.
        host.clickInPopup(R.id.logout_cancel);
        assertEquals(MainActivity.class, host.current().getClass());
        host.step("click:center_quit");
        host.clickInPopup(R.id.logout_confirm);
        assertEquals("安全退出成功", host.lastToast());
        // After confirming, no activity is left and ID and userID are gone from the preferences,
        // so the next start lands on an empty login form.
        assertNull(host.current());
        assertNull(MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "ID"));
        assertNull(MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "userID"));
        host.start();
        assertEquals(LoginActivity.class, host.waitFor(3000).getClass());
        assertEquals("", host.text("psd_login_username"));
    }
}
