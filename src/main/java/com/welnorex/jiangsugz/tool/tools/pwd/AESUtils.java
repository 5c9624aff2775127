/*
 * Static AES helpers: initKey returns random key bytes, and encrypt and decrypt wrap those bytes
 * in a key spec and run a fresh Cipher over the whole input, so a round trip needs the same key
 * bytes on both sides.
 */
package com.welnorex.jiangsugz.tool.tools.pwd;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private AESUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static byte[] initKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(256);    //要生成多少位，只需要修改这里即可128, 192或256
        SecretKey sk = kg.generateKey();
        return sk.getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "AES"); //再转化成SecretKeySpec 　
        // Only the algorithm is named, so mode and padding are the provider's defaults; decrypt
        // asks for the same name and so gets the same ones.
        Cipher cp = Cipher.getInstance("AES");
        cp.init(Cipher.ENCRYPT_MODE, k);
        return cp.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        Cipher cp = Cipher.getInstance("AES");
        cp.init(Cipher.DECRYPT_MODE, k);
        return cp.doFinal(data);
    }
}
