package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Test support for the account screens: follow the app from screen to screen as a user does. */
final class UserScreens {

    private UserScreens() {
    }

    /**
     * Sets up the screen the app started next, with the Intent it was started with; the system's
     * permission requests on the way are passed over.
     */
    static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The head icon of the weather page opens the user centre. */
    static ActivityController<PersonalCenterActivity> userCentre(Activity main) {
        tap(main, R.id.ivHead);
        return follow(PersonalCenterActivity.class);
    }

    /** The user centre's 登录 opens the login screen. */
    static UserPhoneLoginActivity loginScreen(ActivityController<PersonalCenterActivity> centre) {
        tap(centre.get(), R.id.tv_login);
        return follow(UserPhoneLoginActivity.class).get();
    }

    /**
     * Types the phone, asks for a code and, once the screen has toasted that it was sent, types
     * the code the server issued into the code field.
     */
    static String requestCode(Activity screen, int phoneField, int codeButton, int codeField, String phone) {
        type(screen, phoneField, phone);
        ShadowToast.reset();
        tap(screen, codeButton);
        TestApp.waitFor("the code for " + phone, () -> ShadowToast.getTextOfLatestToast() != null);
        String code = StubServer.lastCode(phone);
        type(screen, codeField, code);
        return code;
    }

    /** Logs in on the login screen by phone and code, as the user centre's 登录 leads there. */
    static void logIn(ActivityController<PersonalCenterActivity> centre, String phone) {
        UserPhoneLoginActivity login = loginScreen(centre);
        requestCode(login, R.id.edit_phone, R.id.tv_code, R.id.edit_password, phone);
        tap(login, R.id.tv_login);
        TestApp.waitFor("the login", login::isFinishing);
        centre.pause().stop().restart().start().resume();
    }

    /**
     * Taps the view once the main looper has run what is due: ButterKnife's click listeners take
     * no click until the looper has re-enabled them after the last one.
     */
    static void tap(Activity screen, int view) {
        shadowOf(Looper.getMainLooper()).idle();
        // a user's tap reaches only a clickable view (the code buttons are not while counting down)
        assertTrue(screen.findViewById(view).isClickable());
        if (view == R.id.tv_code || view == R.id.tv_verity_code) {
            countingDown.put(screen, view);
        }
        screen.findViewById(view).performClick();
    }

    private static final Map<Activity, Integer> countingDown = new HashMap<>();

    /**
     * Ends the 60 s countdowns the test started: their threads would otherwise keep posting to the
     * main looper during the next tests. Sets each screen's counter to 0 and waits for the thread's
     * last message, which shows 发送验证码 again. Call it from {@code @After}.
     */
    static void stopCountdowns() throws Exception {
        for (Map.Entry<Activity, Integer> e : countingDown.entrySet()) {
            Class<?> type = e.getKey().getClass();
            while (!hasField(type, "countdown")) {
                type = type.getSuperclass();
            }
            Field countdown = type.getDeclaredField("countdown");
            countdown.setAccessible(true);
            countdown.setInt(e.getKey(), 0);
            TestApp.waitFor("the countdown's end", () -> "发送验证码".equals(text(e.getKey(), e.getValue())));
        }
        countingDown.clear();
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field f : type.getDeclaredFields()) {
            if (f.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Taps the view and waits for the toast. */
    static void tapForToast(Activity screen, int view, String toast) {
        ShadowToast.reset();
        tap(screen, view);
        TestApp.waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the action with the server setting pointing at a loopback port nothing listens on. */
    static void withServerDown(Runnable action) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String base = Constant.SERVER_PATH;
        Constant.SERVER_PATH = "http://127.0.0.1:" + port + "/jsgzqx/";
        try {
            action.run();
        } finally {
            Constant.SERVER_PATH = base;
        }
    }
}
