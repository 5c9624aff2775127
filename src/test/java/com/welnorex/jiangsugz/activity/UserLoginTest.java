/*
 * Tests the login screen in Robolectric against the stub server: code request and its 60-second
 * countdown, phone and code login, field checks, a failed network, third-party sign-in and the
 * forgotten-password flow. Each test opens the user centre from the weather page, reaches the
 * login screen and checks toasts, views and stored preferences. The third-party test passes the
 * platform account in through the sharesdk system properties, which tearDown clears before
 * resetting the app.
 */
package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.activity.UserScreens.requestCode;
import static com.welnorex.jiangsugz.activity.UserScreens.tap;
import static com.welnorex.jiangsugz.activity.UserScreens.tapForToast;
import static com.welnorex.jiangsugz.activity.UserScreens.text;
import static com.welnorex.jiangsugz.activity.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J18 login: code and countdown, phone login, third-party sign-in, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        UserScreens.stopCountdowns();
        // Cleared so the platform account set by the sign-in test does not carry over into later
        // tests.
        System.clearProperty("sharesdk.QQ.userId");
        System.clearProperty("sharesdk.QQ.userName");
        System.clearProperty("sharesdk.QQ.userIcon");
        TestApp.reset();
    }

    @Test
    public void logInByPhoneAndCodeFromTheUserCentre() throws Exception {
        ActivityController<PersonalCenterActivity> centre = UserScreens.userCentre(TestApp.launch().get());
        assertEquals("您还没有登录，马上登录获取更多信息", text(centre.get(), R.id.tv_userName));
        UserPhoneLoginActivity login = UserScreens.loginScreen(centre);
        // On the login screen the code goes into edit_password.
        String code = requestCode(login, R.id.edit_phone, R.id.tv_code, R.id.edit_password, "13911110001");
        // the code button counts down from 60 and can't be tapped meanwhile
        assertEquals("重新发送(60)", text(login, R.id.tv_code));
        assertFalse(login.findViewById(R.id.tv_code).isClickable());
        TestApp.waitFor("the countdown", () -> "重新发送(59)".equals(text(login, R.id.tv_code)));
        assertEquals(6, code.length());

        tap(login, R.id.tv_login);
        TestApp.waitFor("the login", login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PreferencesUtils.getBoolean(app, "is_login"));
        assertEquals("13911110001", PreferencesUtils.getString(app, "accountPhone"));
        assertTrue(PreferencesUtils.getString(app, "accountId").matches("\\d+"));
        String nickname = PreferencesUtils.getString(app, "accountNickname");
        assertFalse(nickname.isEmpty());
        // back in the user centre
        centre.pause().stop().restart().start().resume();
        assertEquals(nickname, text(centre.get(), R.id.tv_userName));
        assertEquals("退出登录", text(centre.get(), R.id.tv_login));
    }

    @Test
    public void loginChecksFieldsAndReportsWrongCodesAndANetworkDown() throws Exception {
        UserPhoneLoginActivity login = UserScreens.loginScreen(UserScreens.userCentre(TestApp.launch().get()));
        // Each empty field gets its own toast before anything is sent: first the phone, then the
        // code.
        tapForToast(login, R.id.tv_code, "请填写手机号码");
        tapForToast(login, R.id.tv_login, "请输入账号");
        type(login, R.id.edit_phone, "13911110002");
        tapForToast(login, R.id.tv_login, "请输入验证码");
        // a code that was never sent
        type(login, R.id.edit_password, "000000");
        // The server refuses a code it never sent.
        tapForToast(login, R.id.tv_login, "登录失败");
        UserScreens.withServerDown(() -> {
            ShadowToast.reset();
            tap(login, R.id.tv_login);
            // Any toast ends the wait, since only the failure itself is checked here.
            TestApp.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertFalse(login.isFinishing());
        // Neither failure logged the user in or closed the screen.
        assertFalse(PreferencesUtils.getBoolean(login, "is_login"));
    }

    @Test
    public void thirdPartySignInLogsInWithThePlatformAccount() throws Exception {
        ActivityController<PersonalCenterActivity> centre = UserScreens.userCentre(TestApp.launch().get());
        UserPhoneLoginActivity login = UserScreens.loginScreen(centre);
        // no WeChat account on this device: the platform reports an error
        tapForToast(login, R.id.tv_wechat, "授权失败，可能是未安装微信客户端或不是最新版本");
        assertFalse(PreferencesUtils.getBoolean(login, "is_login"));

        // These properties supply the account id, name and icon that the QQ sign-in returns.
        System.setProperty("sharesdk.QQ.userId", "qq-openid-42");
        System.setProperty("sharesdk.QQ.userName", "小雨");
        System.setProperty("sharesdk.QQ.userIcon", "http://127.0.0.1:1/qq.png");
        tap(login, R.id.tv_qq);
        TestApp.waitFor("the sign-in", login::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(login, "is_login"));
        // The platform's icon address is stored as the head picture exactly as given.
        assertEquals("http://127.0.0.1:1/qq.png", PreferencesUtils.getString(login, "accountHeader"));
        assertTrue(PreferencesUtils.getString(login, "accountId").matches("\\d+"));
        centre.pause().stop().restart().start().resume();
        assertEquals("小雨", text(centre.get(), R.id.tv_userName));
    }

    @Test
    public void forgottenPasswordSetsANewOneWithTheCode() throws Exception {
        UserPhoneLoginActivity login = UserScreens.loginScreen(UserScreens.userCentre(TestApp.launch().get()));
        tap(login, R.id.tv_forget);
        FindPasswordActivity find = UserScreens.follow(FindPasswordActivity.class).get();
        // The code button refuses to run while the account field is empty.
        tapForToast(find, R.id.tv_code, "请先输入手机号码/邮箱地址");
        type(find, R.id.edit_phone, "12345");
        // Five digits are neither a phone number nor an e-mail address.
        tapForToast(find, R.id.tv_submit, "输入的邮箱手机号有误");
        // the demo account (its password stays the data file's): unequal passwords, a wrong code, the code
        requestCode(find, R.id.edit_phone, R.id.tv_code, R.id.edit_code, "13800000000");
        type(find, R.id.edit_password, "123456");
        type(find, R.id.edit_password2, "654321");
        // Unequal passwords are caught before the code is checked.
        tapForToast(find, R.id.tv_submit, "两次输入的密码不一致");
        // The issued code is read back from the server so a wrong one can be chosen.
        String code = StubServer.lastCode("13800000000");
        type(find, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
        type(find, R.id.edit_password2, "123456");
        tapForToast(find, R.id.tv_submit, "验证码错误或已过期");
        type(find, R.id.edit_code, code);
        tapForToast(find, R.id.tv_submit, "密码重置成功");
        // A successful reset closes the screen.
        assertTrue(find.isFinishing());
    }
}
