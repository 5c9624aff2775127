/*
 * Opens the short-term loop screen from the main screen's tv_24h_more and drives its frame
 * controls: next, back, play, pause, wrap-around, and the cases of no frames and no network.
 * Expected labels come from the stub server's own frame list, formatted by frameLabel and compared
 * with tv_time2. StubServer.setLoopFrames sets how many frames the server serves for type 11, and
 * tearDown puts it back to (11, -1) before the reset, so a count set by one test never reaches the
 * next.
 */
package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.activity.DetailScreens.answer;
import static com.welnorex.jiangsugz.activity.DetailScreens.frameLabel;
import static com.welnorex.jiangsugz.activity.DetailScreens.settle;
import static com.welnorex.jiangsugz.activity.DetailScreens.tap;
import static com.welnorex.jiangsugz.activity.DetailScreens.tapStarts;
import static com.welnorex.jiangsugz.activity.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** J11 short-term loop, from the weather page's 短时临近 更多. */
@RunWith(RobolectricTestRunner.class)
public class ShortTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StubServer.setLoopFrames(11, -1);
        TestApp.reset();
    }

    /**
     * Gives frame i's label as the screen should show it, taken from the server's own copy of the
     * frames.
     */
    private static String label(JsonArray frames, int i) throws Exception {
        return frameLabel(frames.get(i).getAsJsonObject());
    }

    @Test
    public void loopPlaysPausesAndSteps() throws Exception {
        Activity main = TestApp.launch().get();
        // tapStarts clears earlier starts, taps the view and fails unless the next started screen
        // is a ShortActivity.
        Intent intent = tapStarts(main, R.id.tv_24h_more, ShortActivity.class);
        final ShortActivity screen = Robolectric.buildActivity(ShortActivity.class, intent).setup().get();
        // The test reads type 11's first page, six frames to a page, with the app's token, and
        // requires exactly six frames.
        final JsonArray frames = answer("image/query?type=11&pageSize=6&pageNum=1&token=" + MyApplication.TOKEN)
                .getAsJsonArray("datas");
        assertEquals(6, frames.size());
        final ImageView image = screen.findViewById(R.id.img);
        // The first frame counts as shown only once its label is on screen and the ImageView holds
        // a drawable.
        TestApp.waitFor("the first frame", () -> label(frames, 0).equals(text(screen, R.id.tv_time2)) && image.getDrawable() != null);
        SeekBar progress = screen.findViewById(R.id.progress_msb);
        // Six frames give indexes 0 to 5, so the seek bar's maximum is 5 and its progress is the
        // frame index.
        assertEquals(5, progress.getMax());

        tap(screen.findViewById(R.id.iv_next));
        assertEquals(label(frames, 1), text(screen, R.id.tv_time2));
        assertEquals(1, progress.getProgress());
        tap(screen.findViewById(R.id.iv_play_back));
        assertEquals(label(frames, 0), text(screen, R.id.tv_time2));
        // A second back tap at frame 0 leaves frame 0 in place: stepping back does not wrap to the
        // last frame.
        tap(screen.findViewById(R.id.iv_play_back));
        assertEquals(label(frames, 0), text(screen, R.id.tv_time2));

        // play: a frame a second from the first; pause keeps the frame shown
        ImageView play = screen.findViewById(R.id.iv_play);
        tap(play);
        // The play button's icon shows what the next tap will do: pause while the loop runs, play
        // while it is stopped.
        assertEquals(R.mipmap.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        TestApp.waitFor("the third frame", () -> label(frames, 2).equals(text(screen, R.id.tv_time2)));
        tap(play);
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Moves the looper clock 3 s ahead, running any timers that fall due. The label and
        // progress still at frame 2 prove that nothing advanced while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(label(frames, 2), text(screen, R.id.tv_time2));
        assertEquals(2, progress.getProgress());

        // next past the last frame comes back to the first
        for (int i = 3; i <= 6; i++) {
            tap(screen.findViewById(R.id.iv_next));
            assertEquals(label(frames, i % 6), text(screen, R.id.tv_time2));
        }

        // next stops the loop; the next tap on play starts it again
        tap(play);
        tap(screen.findViewById(R.id.iv_next));
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        tap(play);
        assertEquals(R.mipmap.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // This last tap pauses the loop again, so no frame timer is left running when the test
        // ends.
        tap(play);
    }

    @Test
    public void noFramesOrNoNetwork() throws Exception {
        Activity main = TestApp.launch().get();
        Intent intent = tapStarts(main, R.id.tv_24h_more, ShortActivity.class);

        // From here on the server serves no frames for type 11, so the screen built next loads an
        // empty list.
        StubServer.setLoopFrames(11, 0);
        ShortActivity empty = Robolectric.buildActivity(ShortActivity.class, intent).setup().get();
        // settle waits until OkGo's client has no running or queued calls and then runs the main
        // looper, so the answer's toast has been shown.
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        tap(empty.findViewById(R.id.iv_next));
        assertEquals("尚未获取数据,请点击播放重试", ShadowToast.getTextOfLatestToast());
        // With no frames, the step buttons only show the retry toast, and the time label stays
        // empty.
        assertEquals("", text(empty, R.id.tv_time2));

        // Constant.SERVER_PATH is a mutable static field, so it is saved here and restored in
        // finally; later tests reach the stub server again even if an assertion fails.
        String server = Constant.SERVER_PATH;
        try {
            // An address where the request is expected to fail, which should bring up the network
            // error toast.
            Constant.SERVER_PATH = "http://127.0.0.1:1/jsgzqx/";
            ShortActivity offline = Robolectric.buildActivity(ShortActivity.class, intent).setup().get();
            settle();
            assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
            tap(offline.findViewById(R.id.iv_play_back));
            assertEquals("尚未获取数据,请点击播放重试", ShadowToast.getTextOfLatestToast());
        } finally {
            Constant.SERVER_PATH = server;
        }
    }
}
