package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.Constant;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Dispatcher;

/** Test support for the weather page's detail screens: taps, started screens, the server's answers. */
public final class DetailScreens {

    private DetailScreens() {
    }

    /**
     * Taps the view as a user does and lets the main looper run what the tap posted. A user's taps
     * come frames apart, so ButterKnife's one-click-per-frame debouncer is re-armed first.
     */
    public static void tap(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the activity and returns the Intent of the screen it started, checking its class. */
    public static Intent tapStarts(Activity activity, int viewId, Class<? extends Activity> screen) throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        tap(activity.findViewById(viewId));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the app's requests have answered and their answers have been handled. */
    public static void settle() {
        final Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        TestApp.waitFor("the app's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The stub server's answer to path (with its query), as the app reads it. */
    public static JsonObject answer(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(Constant.SERVER_PATH + path).openStream(),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A loop frame's label as a user reads it: "MM月dd日 星期X HH:mm" of its yyyyMMddHHmmss time. */
    public static String frameLabel(JsonObject frame) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(frame.get("time").getAsString()));
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime()) + " 星期"
                + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1) + " "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(c.getTime());
    }
}
