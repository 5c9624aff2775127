/*
 * Static Triple DES helpers in ECB mode with PKCS5 padding: initKey makes random key bytes, and
 * encrypt and decrypt take those same bytes back.
 */
package com.welnorex.jiangsugz.tool.tools.pwd;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class TripleDESUtils {
    private TripleDESUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static byte[] initKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede");
        // 168 counts only the effective key bits; the encoded key also carries DES parity bits,
        // which makes it 24 bytes long.
        keyGenerator.init(168);
        SecretKey key = keyGenerator.generateKey();
        return key.getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "DESede"); //再转化成SecretKeySpec
        // Blocks are 8 bytes with padding always added, so 20 bytes of input encrypt to 24 and 24
        // bytes encrypt to 32.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, k);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, k);
        return cipher.doFinal(data);
    }
}
