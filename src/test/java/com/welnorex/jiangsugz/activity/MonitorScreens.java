package com.welnorex.jiangsugz.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;
import com.welnorex.jiangsugz.tool.Constant;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/** Test support: reaching the weather monitor's screens as the user does, and the stub server's own answers. */
final class MonitorScreens {

    private MonitorScreens() {
    }

    /** The server's JSON answer to a path (with its query) under the app's server address. */
    static JsonObject ask(String path) throws Exception {
        try (Reader in = new InputStreamReader(new URL(Constant.SERVER_PATH + path).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Starts the app and opens the weather monitor from the located city's page, as the user does. */
    static Activity monitor() throws Exception {
        Activity main = TestApp.launch().get();
        weatherPage(main).findViewById(R.id.monitor_more).performClick();
        return Robolectric.buildActivity(WeatherMonitorActivity.class, started(main, WeatherMonitorActivity.class)).setup().get();
    }

    /** The weather tab's page on screen (the located city's). */
    static View weatherPage(Activity main) {
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        return ((VPFragmentAdapter) pager.getAdapter()).getPrimaryItem().getView();
    }

    /** The intent the screen started for the activity (other starts, such as a permission request, are passed over). */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }
}
