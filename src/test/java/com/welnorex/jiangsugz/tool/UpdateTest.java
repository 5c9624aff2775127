/*
 * Exercises the update flow against the stub server, whose offered version code is set through
 * StubServer.setVersionCode. Robolectric records the app's service and activity starts, and
 * nextStarted polls them until one matches. The matched VersionService intent is then run by hand
 * through a ServiceController, which brings up VersionInfoActivity; its confirm or cancel decides
 * whether the APK is downloaded and handed to the installer. Results are read from notification
 * 225 and from toasts. A socket that stalls mid-body and a port with no listener produce the
 * cancelled and failed downloads.
 */
package com.welnorex.jiangsugz.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.VersionActivity;
import com.welnorex.jiangsugz.activity.VersionInfoActivity;
import com.welnorex.jiangsugz.tool.tools.CU_T;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** J20: the update check at start, the update screen's answer, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * This is the version code the stub offers by default; one test lowers it to 3014 so that
     * nothing newer is offered.
     */
    private static final int OFFERED = 3015;

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The offered code is restored so that the next test again sees an update.
        StubServer.setVersionCode(OFFERED);
        TestApp.reset();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next start the app asked for that matches (the app also starts other services and screens). */
    private static Intent nextStarted(boolean service, java.util.function.Predicate<Intent> matches) {
        // The one-element array lets the lambda hand back its result. Each poll drains recorded
        // starts until one matches or none are left; non-matching starts are consumed and lost,
        // and waitFor repeats the poll while the app may still be starting things.
        Intent[] found = new Intent[1];
        TestApp.waitFor("the start", () -> {
            for (Intent next; found[0] == null && (next = service ? shadowOf(app()).getNextStartedService()
                    : shadowOf(app()).getNextStartedActivity()) != null; ) {
                found[0] = matches.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent versionServiceStart() {
        return nextStarted(true, i -> VersionService.class.getName().equals(i.getComponent().getClassName()));
    }

    /** The VersionService start, driven as the system does. */
    private static ServiceController<VersionService> startedService(Intent started) {
        assertEquals(VersionService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run the recorded start, so the test drives onCreate and
        // onStartCommand itself, with flags 0 and start id 1.
        return Robolectric.buildService(VersionService.class, started).create().startCommand(0, 1);
    }

    private static VersionInfoActivity infoScreen() {
        // Implicit starts such as the installer's ACTION_VIEW carry no component, so the component
        // is checked for null before its name is read.
        Intent shown = nextStarted(false, i -> i.getComponent() != null
                && VersionInfoActivity.class.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(VersionInfoActivity.class, shown).setup().get();
    }

    private static String notificationText() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The method returns null when nothing is posted under 225 or it was cancelled; a
        // notification with no text gives the string "null" through String.valueOf.
        Notification n = shadowOf(nm).getNotification(225);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void newerVersionAtStartIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        TestApp.launch();
        Intent started = versionServiceStart();
        assertTrue(started.getStringExtra("url").endsWith("/files/jiangsugz-3.0.6.apk"));
        ServiceController<VersionService> service = startedService(started);
        VersionInfoActivity info = infoScreen();
        assertEquals(started.getStringExtra("msg"), ((TextView) info.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(started.getStringExtra("msg").startsWith("发现新版本3.0.6"));

        // Confirming starts the download and finishes the update screen.
        info.findViewById(R.id.tv_confirm).performClick();
        assertTrue(info.isFinishing());
        // The installer start is found by its ACTION_VIEW action and checked for the APK MIME
        // type.
        Intent install = nextStarted(false, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载完成", notificationText());
        // The download is stored under the last segment of the URL, here jiangsugz-3.0.6.apk, in
        // the app's files directory.
        File apk = new File(CU_T.getInstance().getFilesDir(app()), "jiangsugz-3.0.6.apk");
        assertTrue(install.getData().toString().endsWith(apk.getName()));
        // A byte-for-byte comparison with the stub's resource shows that the whole file was
        // written.
        try (InputStream served = StubServer.class.getResourceAsStream("files/" + apk.getName())) {
            assertArrayEquals(readAll(served), Files.readAllBytes(apk.toPath()));
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void cancelOnTheScreenOrTheNotificationStopsTheUpdate() throws Exception {
        // the update screen's cancel: no download, the service stops
        Intent intent = new Intent(app(), VersionService.class);
        intent.putExtra("url", Constant.SERVER_PATH + "files/jiangsugz-3.0.6.apk");
        intent.putExtra("msg", "新版本");
        ServiceController<VersionService> service = startedService(intent);
        infoScreen().findViewById(R.id.tv_cancel).performClick();
        // Idling runs the main-looper work posted by the cancel before stopSelf is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notificationText());
        // The first service is destroyed before a second one is built from the same intent.
        service.destroy();

        // removing the progress notification during the download stops it and deletes the file
        CountDownLatch release = new CountDownLatch(1);
        try (ServerSocket stalling = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = stalling.accept(); OutputStream out = s.getOutputStream()) {
                    // The headers promise 1000 bytes but only two are sent, and the thread then
                    // blocks on the latch, so the download stays in progress.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nPK".getBytes("UTF-8"));
                    out.flush();
                    release.await();
                } catch (Exception ignored) {
                    // the client went away
                }
            });
            t.start();
            intent.putExtra("url", "http://127.0.0.1:" + stalling.getLocalPort() + "/slow.apk");
            service = startedService(intent);
            infoScreen().findViewById(R.id.tv_confirm).performClick();
            // Once bytes reach slow.apk, the download is running and the notification shows its
            // progress text.
            TestApp.waitFor("the download to start", () -> new File(CU_T.getInstance().getFilesDir(app()), "slow.apk").length() > 0);
            assertTrue(notificationText().startsWith("已下载"));
            NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            // deleteIntent is what the system sends when the user removes the notification, and
            // sending it here triggers the cancel.
            shadowOf(nm).getNotification(225).deleteIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            // The server thread is released only after the cancel, so until then the download
            // could end only through the cancel; join waits for the socket to close.
            release.countDown();
            t.join();
        }
        assertEquals("已取消下载", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(new File(CU_T.getInstance().getFilesDir(app()), "slow.apk").exists());
        assertNull(notificationText());
        // No installer is started after a cancel.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void noNewerVersionOrNoNetworkOffersNothingAndAFailedDownloadSaysSo() throws Exception {
        // VersionActivity's 检查更新 when the server has nothing newer: its message, no service
        StubServer.setVersionCode(3014);
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.findViewById(R.id.download).performClick();
        TestApp.waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Every recorded service start is drained here, and none of them may be VersionService.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            assertFalse(VersionService.class.getName().equals(next.getComponent().getClassName()));
        }

        // ... and when it has: the service starts with the server's url
        StubServer.setVersionCode(OFFERED);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        version.findViewById(R.id.download).performClick();
        Intent started = versionServiceStart();
        assertTrue(started.getStringExtra("url").endsWith("/files/jiangsugz-3.0.6.apk"));

        // the download fails when the address refuses: a toast, the service stops, no installer
        int closed;
        // The socket closes when the try ends, so connecting to this port is refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        // The same intent is reused with only its url changed, so the msg extra stays as the
        // server sent it.
        started.putExtra("url", "http://127.0.0.1:" + closed + "/jsgzqx/files/jiangsugz-3.0.6.apk");
        ServiceController<VersionService> service = startedService(started);
        infoScreen().findViewById(R.id.tv_confirm).performClick();
        // stopSelf is the last step of the failure, so once it is seen the toast is already shown.
        TestApp.waitFor("the failure", () -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("很抱歉,网络不稳定,下载失败了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // The stream is read in chunks of up to 4096 bytes until read returns -1.
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
