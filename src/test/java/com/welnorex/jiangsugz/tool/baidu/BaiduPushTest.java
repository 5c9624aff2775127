/*
 * Checks the app's Baidu push wiring under Robolectric. One test waits for the push bind to store
 * a non-empty channel id in preferences, then checks that registering the phone sends that id to
 * the stub server. It also checks that a bind with an unknown meta-data key leaves the stored id
 * unchanged. The other test broadcasts notification-click intents to the app's own package and
 * inspects the activity that gets started. The stub server is started once for the class, and
 * TestApp.reset runs after each test.
 */
package com.welnorex.jiangsugz.tool.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.WebActivity;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** J21: push binds at start, the channel goes with the next registration, a clicked notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {

    @BeforeClass
    public static void server() {
        // The registration check polls StubServer, so the server must be up before any test runs.
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void startBindsAndTheNextRegistrationSendsTheChannel() throws Exception {
        // The launched activity is kept because the failed-bind call below needs an Activity to
        // bind from.
        Activity activity = TestApp.launch().get();
        final Application app = RuntimeEnvironment.getApplication();
        // The bind does not finish within the launch, so the test polls until the preference holds
        // a non-empty value instead of reading it at once.
        TestApp.waitFor("the bind", () -> !PreferencesUtils.getString(app, "channelid").isEmpty());
        final String channel = PreferencesUtils.getString(app, "channelid");

        // the next start registers the device with the stored channel id (MyApplication.onCreate)
        MyApplication.registerPhone(app, PreferencesUtils.getString(app, "channelid", ""));
        // channelOf returns what the stub server recorded for this device id. The registration
        // completes outside this call, so the test waits for the recorded channel to match the one
        // in preferences.
        TestApp.waitFor("the registration", () -> channel.equals(StubServer.channelOf(MyApplication.mDeviceID)));

        // a bind that fails (no key under that meta-data name) keeps the stored channel id
        BDUtils.getInstance().initBDPush(activity, "no.such.key");
        // Idling the main looper runs anything the bind posted, so the assertion sees the bind's
        // final effect on the preference.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(channel, PreferencesUtils.getString(app, "channelid"));
    }

    @Test
    public void clickedNotificationOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is restricted to the app's package, so only the app's own receiver gets it.
        // The custom content is a small JSON object with file_type set to text.
        Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "暴雨蓝色预警")
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "预计未来12小时内降雨量将达50毫米以上")
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"file_type\":\"text\"}");
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the earliest started intent from the shadow's queue. The
        // later null check therefore sees only activities started by the second broadcast.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The receiver starts the page from a non-activity context, and the test requires
        // FLAG_ACTIVITY_NEW_TASK on that intent.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("暴雨蓝色预警", page.getStringExtra("title"));
        String url = page.getStringExtra("url");
        // The url carries its page inline. The text after the first comma is Base64, and decoding
        // it as UTF-8 must give HTML that contains the notification's description.
        String html = new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("预计未来12小时内降雨量将达50毫米以上"));

        // a notification without custom content opens nothing
        click.removeExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT);
        // The same click intent is sent again, now without EXTRA_CUSTOM_CONTENT.
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
