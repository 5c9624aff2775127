package com.welnorex.jiangsugz.tool.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.welnorex.jiangsugz.tool.tools.pwd.AESUtils;
import com.welnorex.jiangsugz.tool.tools.pwd.DESUtils;
import com.welnorex.jiangsugz.tool.tools.pwd.TripleDESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals("e10adc3949ba59abbe56e057f20f883e", PasswordConvert.toMd5("123456"));
        assertEquals(PasswordConvert.toSHA(PasswordConvert.toMd5("123456")), PasswordConvert.toAll("123456"));
        assertEquals(64, PasswordConvert.toAll("123456").length());
    }

    @Test
    public void cipherRoundTrips() throws Exception {
        byte[] plain = "江苏气象 round trip".getBytes(StandardCharsets.UTF_8);
        byte[] aesKey = AESUtils.initKey();
        byte[] aes = AESUtils.encrypt(plain, aesKey);
        assertFalse(java.util.Arrays.equals(plain, aes));
        assertArrayEquals(plain, AESUtils.decrypt(aes, aesKey));
        byte[] desKey = DESUtils.initKey();
        assertArrayEquals(plain, DESUtils.decrypt(DESUtils.encrypt(plain, desKey), desKey));
        byte[] tripleKey = TripleDESUtils.initKey();
        assertArrayEquals(plain, TripleDESUtils.decrypt(TripleDESUtils.encrypt(plain, tripleKey), tripleKey));
    }

    @Test
    public void unicodeEscapesBecomeCharactersAndATruncatedOneStays() throws Exception {
        // the constructor refuses instances; the method is an instance method, so allocate one bare
        java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        StringUtils utils = (StringUtils) ((sun.misc.Unsafe) f.get(null)).allocateInstance(StringUtils.class);
        assertEquals("江苏 ok", utils.convertUnicodeToChina("\\u6c5f\\u82cf ok"));
        assertEquals("a\\u12", utils.convertUnicodeToChina("a\\u12"));
    }

    @Test
    public void toastShowsFormattedText() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.show(app, "还剩%s秒", "60");
        assertEquals("还剩60秒", ShadowToast.getTextOfLatestToast());
    }
}
