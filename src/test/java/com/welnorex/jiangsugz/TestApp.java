package com.welnorex.jiangsugz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.views.RefreshableView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Test support: the stub server the app talks to, and waiting for the app's asynchronous work. */
public final class TestApp {

    private static final long START = System.currentTimeMillis();

    private TestApp() {
    }

    /**
     * Starts the stub server once for the test JVM and points the app's server setting at it.
     * Call it from {@code @BeforeClass}, before Robolectric creates the Application.
     */
    public static String startServer() {
        String base = StubServer.start();
        // the server's answers stay those of the run's start, whatever the hour when a test reads them
        StubServer.setTime(START);
        System.setProperty("jiangsugz.server", base);
        Constant.SERVER_PATH = base;
        return base;
    }

    /**
     * Starts the app as its launcher does (the activity the manifest names for MAIN/LAUNCHER) and
     * waits until the weather tab's first page is the located city and shows its temperature, with
     * the load that the located city started ended (until then the page may still show the text of
     * the city it held before the location came).
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        final ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        waitFor("the located city's page and its data", () -> {
            Activity main = controller.get();
            TextView title = main.findViewById(R.id.tv_stationName);
            ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
            TextView temp = ((VPFragmentAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.tv_temp);
            return !MyApplication.locCityId.isEmpty() && MyApplication.locCityName.contentEquals(title.getText())
                    && temp.getText().length() > 0 && !"-".contentEquals(temp.getText())
                    && !((RefreshableView) main.findViewById(R.id.refresh_root)).isRefreshing();
        });
        return controller;
    }

    /**
     * Forgets what outlives each test's Application in the test JVM, though a new process would
     * not: the default EventBus with the subscribers of earlier tests, the album library's one-time
     * configuration, Glide with the loads an earlier test left waiting on its looper, ButterKnife's
     * click debouncer left off by a test that ended right after a click, and the located place the
     * app keeps in static fields. Call it from {@code @After}.
     */
    public static void reset() throws Exception {
        clear(EventBus.class, "defaultInstance");
        clear(com.bumptech.glide.Glide.class, "glide");
        clear(com.yanzhenjie.album.Album.class, "sAlbumConfig");
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        MyApplication.province = MyApplication.city = MyApplication.district = "";
        MyApplication.locCityId = MyApplication.locCityName = MyApplication.locCityImg = "";
        MyApplication.locationInfo = null;
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, its clock moving with real time so that delayed messages come due,
     * until the condition holds; fails after the timeout.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Collects the texts of the visible TextViews under the view, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
