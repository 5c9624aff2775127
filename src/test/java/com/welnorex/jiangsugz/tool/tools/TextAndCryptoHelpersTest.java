/*
 * Unit checks for the small helpers in tool.tools: password digests, the AES, DES and triple-DES
 * wrappers, Unicode-escape decoding, formatted toasts, view removal and touch hit-testing, and
 * resource lookup by name. The tests run under the plain Application class, so the app's own
 * application class does not start. Each test is independent and shares no state.
 */
package com.welnorex.jiangsugz.tool.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welnorex.jiangsugz.R;

import com.welnorex.jiangsugz.tool.tools.pwd.AESUtils;
import com.welnorex.jiangsugz.tool.tools.pwd.DESUtils;
import com.welnorex.jiangsugz.tool.tools.pwd.TripleDESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** J27: text and crypto helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextAndCryptoHelpersTest {

    @Test
    public void passwordDigestsAreHexOfMd5ThenSha256() {
        // toMd5 returns the lowercase 32-character hex digest.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordConvert.toMd5("123456"));
        // toAll is defined by this check as toSHA applied to the MD5 hex string, not to the raw
        // password.
        assertEquals(PasswordConvert.toSHA(PasswordConvert.toMd5("123456")), PasswordConvert.toAll("123456"));
        // 64 hex characters make 256 bits, the length of a SHA-256 digest.
        assertEquals(64, PasswordConvert.toAll("123456").length());
    }

    @Test
    public void cipherRoundTrips() throws Exception {
        // The plaintext mixes Chinese and ASCII, so multi-byte UTF-8 sequences must survive each
        // round trip.
        byte[] plain = "江苏气象 round trip".getBytes(StandardCharsets.UTF_8);
        // Keys come from each class's initKey, so the test checks only that decrypt inverts
        // encrypt under the same key, not any fixed ciphertext.
        byte[] aesKey = AESUtils.initKey();
        byte[] aes = AESUtils.encrypt(plain, aesKey);
        // This guards against an encrypt that hands the input back unchanged, which would pass the
        // round trip.
        assertFalse(java.util.Arrays.equals(plain, aes));
        assertArrayEquals(plain, AESUtils.decrypt(aes, aesKey));
        byte[] desKey = DESUtils.initKey();
        assertArrayEquals(plain, DESUtils.decrypt(DESUtils.encrypt(plain, desKey), desKey));
        byte[] tripleKey = TripleDESUtils.initKey();
        assertArrayEquals(plain, TripleDESUtils.decrypt(TripleDESUtils.encrypt(plain, tripleKey), tripleKey));
    }

    @Test
    public void unicodeEscapesBecomeCharactersAndATruncatedOneStays() {
        assertEquals("江苏 ok", StringUtils.convertUnicodeToChina("\\u6c5f\\u82cf ok"));
        assertEquals("a\\u12", StringUtils.convertUnicodeToChina("a\\u12"));
    }

    @Test
    public void toastShowsFormattedText() {
        Application app = RuntimeEnvironment.getApplication();
        // The trailing arguments fill the format string, here %s with 60.
        ToastUtils.show(app, "还剩%s秒", "60");
        assertEquals("还剩60秒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsLeaveTheirParentAndTouchesAreMatchedToTheirBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        // The child is 100 by 50 px, placed 40 px from the left and 30 px from the top of the
        // root.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 50);
        lp.leftMargin = 40;
        lp.topMargin = 30;
        root.addView(child, lp);
        activity.setContentView(root);
        // Idling lets layout run, so getLocationOnScreen returns the child's real position rather
        // than 0,0.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        // The bounds are inclusive: the right and bottom edges at +100 and +50 count as inside,
        // while +101 to the right and one pixel above the top do not.
        assertTrue(touch(child, at[0] + 50, at[1] + 25));
        assertTrue(touch(child, at[0] + 100, at[1] + 50));
        assertFalse(touch(child, at[0] + 101, at[1] + 25));
        assertFalse(touch(child, at[0] + 50, at[1] - 1));

        ViewUtils.removeSelfFromParent(child);
        assertNull(child.getParent());
        assertEquals(0, root.getChildCount());
        // Removing a view that has no parent, or passing null, must do nothing and throw nothing.
        ViewUtils.removeSelfFromParent(child);
        ViewUtils.removeSelfFromParent(null);
    }

    private static boolean touch(View view, float rawX, float rawY) {
        // An event built this way has no offset, so its raw coordinates equal the x and y given.
        // This is how screen positions are handed to isTouchInView.
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rawX, rawY, 0);
        try {
            return ViewUtils.isTouchInView(e, view);
        } finally {
            // The event comes from MotionEvent's pool, so it is recycled even when the assertion
            // throws.
            e.recycle();
        }
    }

    @Test
    public void imagesAreFoundByNameWithTheirDefaultsAndSelectorsFollowTheState() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.mipmap.app_logo, ResourceUtils.getImgResourceId(app, "app_logo"));
        // An empty name, "-" and an unknown name all give 0 instead of throwing.
        assertEquals(0, ResourceUtils.getImgResourceId(app, ""));
        assertEquals(0, ResourceUtils.getImgResourceId(app, "-"));
        assertEquals(0, ResourceUtils.getImgResourceId(app, "no_such_image"));
        // Prefix and suffix are joined, so "day_" plus "1" finds R.mipmap.day_1.
        assertEquals(R.mipmap.day_1, ResourceUtils.getImgResourceId(app, "day_", "1"));
        assertEquals(R.mipmap.day_1, ResourceUtils.getImgResourceId(app, "day_", "1", R.mipmap.day_0));
        // day_99 does not exist, so the default passed as the last argument is returned.
        assertEquals(R.mipmap.day_0, ResourceUtils.getImgResourceId(app, "day_", "99", R.mipmap.day_0));
        assertNotNull(ResourceUtils.getResourceBitmap(app, "day_1", 16));
        // A name that resolves to no image gives a null bitmap.
        assertNull(ResourceUtils.getResourceBitmap(app, "-", 16));

        // states: selected, enabled, any (those without a drawable are left out)
        StateListDrawable selector = ResourceUtils.getSelector(app, R.mipmap.day_0, R.mipmap.day_1);
        // Both drawables are present here, so all three states are kept.
        assertEquals(3, selector.getStateCount());
        selector.setState(new int[]{android.R.attr.state_selected});
        // The selected state picks the first entry's drawable, and enabled alone picks the second.
        assertSame(selector.getStateDrawable(0), selector.getCurrent());
        selector.setState(new int[]{android.R.attr.state_enabled});
        assertSame(selector.getStateDrawable(1), selector.getCurrent());
    }
}
