/*
 * Hashes strings to lowercase hex text: toMd5 gives MD5, toSHA gives SHA-256, and toAll chains
 * them by feeding the MD5 hex string into SHA-256. Both digests share the hexDigits table and
 * write two characters per byte, high nibble first. Any exception inside a digest returns null
 * instead of a hash.
 */
package com.welnorex.jiangsugz.tool.tools;

public class PasswordConvert {

    private static final char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

	public static String toSHA(String str) {
		return sha(str);
	}

    public static String toMd5(String byteStr) {
            try {
                // getBytes with no argument uses the platform default charset, so non-ASCII input
                // can hash differently where that default differs.
                byte[] btInput = byteStr.getBytes();
                /*获得MD5摘要算法的 MessageDigest 对象*/
                java.security.MessageDigest mdInst = java.security.MessageDigest.getInstance("MD5");
                /*使用指定的字节更新摘要*/
                mdInst.update(btInput);
                /*获得密文 */
                byte[] md = mdInst.digest();
                /*把密文转换成十六进制的字符串形式*/
                int j = md.length;
                // MD5 yields 16 bytes, so the hex string is always 32 characters.
                char str[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // The byte is sign-extended to an int before the shift, and the 0xf mask drops
                    // those extra bits. For example, 0xA5 (-91) gives index 0xa then 5, writing
                    // "a5".
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                return new String(str);
            } catch (Exception e) {
                return null;
            }
        }

	public static String toAll(String byteStr) {
		// If toMd5 returns null, str.getBytes() in sha throws NullPointerException inside its try,
		// so toAll also returns null.
		return sha(toMd5(byteStr));
	}

	private static String sha(String str){
        try {
            /*将字符串转化为字节数组*/
            byte[] btInput = str.getBytes();
            /*获得SHA摘要算法的 MessageDigest 对象*/
            java.security.MessageDigest mdInst = java.security.MessageDigest.getInstance("SHA-256");
            /*使用指定的字节更新摘要*/
            mdInst.update(btInput);
            /*获得密文 */
            byte[] md = mdInst.digest();
            /*把密文转换成十六进制的字符串形式*/
            int j = md.length;
            // SHA-256 yields 32 bytes, so the hex string is 64 characters.
            char str1[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str1[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str1[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str1);
        } catch (Exception e) {
            return null;
        }
    }
	
}
