package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.activity.UserScreens.requestCode;
import static com.welnorex.jiangsugz.activity.UserScreens.tap;
import static com.welnorex.jiangsugz.activity.UserScreens.tapForToast;
import static com.welnorex.jiangsugz.activity.UserScreens.text;
import static com.welnorex.jiangsugz.activity.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** J19 register: code, field checks, sysaccount/accountRegister. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        UserScreens.stopCountdowns();
        TestApp.reset();
    }

    /** The login screen's 注册, reached from the weather page's head icon. */
    private UserPhoneLoginActivity login;

    private UserRegisterActivity registerScreen() throws Exception {
        login = UserScreens.loginScreen(UserScreens.userCentre(TestApp.launch().get()));
        tap(login, R.id.tv_register);
        return UserScreens.follow(UserRegisterActivity.class).get();
    }

    private static void fill(UserRegisterActivity screen, String name, String account, String pwd) {
        type(screen, R.id.edit_username, name);
        type(screen, R.id.edit_phone_email, account);
        type(screen, R.id.edit_password, pwd);
        type(screen, R.id.edit_password_new, pwd);
    }

    @Test
    public void registerWithAnEmailAddressAndItsCode() throws Exception {
        UserRegisterActivity screen = registerScreen();
        fill(screen, "雨中行", "walker19@example.com", "pass19");
        requestCode(screen, R.id.edit_phone_email, R.id.tv_verity_code, R.id.edit_verify_code, "walker19@example.com");
        assertEquals("重新发送(60)", text(screen, R.id.tv_verity_code));
        assertFalse(screen.findViewById(R.id.tv_verity_code).isClickable());
        // the toast comes a second after the screen has closed
        tapForToast(screen, R.id.tv_register, "注册成功！");
        assertTrue(screen.isFinishing());
        // the password, code and token go in the body: the logged address carries no query
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkGo")) {
            if (item.msg.contains("sysaccount/accountRegister")) {
                assertFalse(item.msg, item.msg.contains("?"));
                sent++;
            }
        }
        assertTrue(sent > 0);

        // the address is taken now: the server refuses a register code and a second registration
        tap(login, R.id.tv_register);
        UserRegisterActivity again = UserScreens.follow(UserRegisterActivity.class).get();
        fill(again, "另一个人", "walker19@example.com", "pass20");
        tap(again, R.id.tv_verity_code);
        type(again, R.id.edit_verify_code, "123456");
        tapForToast(again, R.id.tv_register, "该账号已注册");
        assertFalse(again.isFinishing());

        // back on the login screen, the new account logs in by its address and shows its nickname
        requestCode(login, R.id.edit_phone, R.id.tv_code, R.id.edit_password, "walker19@example.com");
        tap(login, R.id.tv_login);
        TestApp.waitFor("the login", login::isFinishing);
        assertEquals("雨中行", PreferencesUtils.getString(login, "accountNickname"));
        assertEquals("walker19@example.com", PreferencesUtils.getString(login, "accountName"));
    }

    @Test
    public void fieldsAreCheckedBeforeAnythingIsSent() throws Exception {
        UserRegisterActivity screen = registerScreen();
        tapForToast(screen, R.id.tv_verity_code, "请填写手机号");
        type(screen, R.id.edit_phone_email, "1391111");
        tapForToast(screen, R.id.tv_verity_code, "输入的邮箱手机号有误");
        tapForToast(screen, R.id.tv_register, "请先输入用户名");
        type(screen, R.id.edit_username, "晴");
        tapForToast(screen, R.id.tv_register, "请先输入验证码");
        type(screen, R.id.edit_verify_code, "123456");
        tapForToast(screen, R.id.tv_register, "请先输入密码");
        type(screen, R.id.edit_password, "pw");
        tapForToast(screen, R.id.tv_register, "请先输入密码");
        type(screen, R.id.edit_password_new, "pq");
        tapForToast(screen, R.id.tv_register, "两次输入的密码不一致");
        type(screen, R.id.edit_password_new, "pw");
        type(screen, R.id.edit_phone_email, "");
        tapForToast(screen, R.id.tv_register, "请先输入手机号码/邮箱地址");
        // neither a mobile number nor an e-mail address: a number one digit short, a malformed address
        type(screen, R.id.edit_phone_email, "1585123456");
        tapForToast(screen, R.id.tv_register, "请输入正确的手机号");
        type(screen, R.id.edit_phone_email, "walker@example");
        tapForToast(screen, R.id.tv_register, "请输入正确的邮箱号");
        assertNull(StubServer.lastCode("1391111"));

        // a well-formed number with a code never sent, then with the server out of reach
        type(screen, R.id.edit_phone_email, "13911110019");
        tapForToast(screen, R.id.tv_register, "验证码错误或已过期");
        UserScreens.withServerDown(() -> tapForToast(screen, R.id.tv_register, "网络异常，请检查网络"));
        assertFalse(screen.isFinishing());
    }
}
