/*
 * Static DES helpers in ECB mode with PKCS5 padding: initKey makes random key bytes, and encrypt
 * and decrypt must be given those same bytes.
 */
package com.welnorex.jiangsugz.tool.tools.pwd;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DESUtils {
    private DESUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static byte[] initKey() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance("DES");
        kg.init(56);
        SecretKey sk = kg.generateKey();
        return sk.getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "DES"); //再转化成SecretKeySpec
        // PKCS5 padding rounds the output up to a multiple of 8 bytes and adds a whole block when
        // the input already fills one, so 10 bytes become 16 and 8 bytes also become 16.
        Cipher cp = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cp.init(Cipher.ENCRYPT_MODE, k);
        return cp.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "DES");
        Cipher cp = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cp.init(Cipher.DECRYPT_MODE, k);
        return cp.doFinal(data);
    }
}
