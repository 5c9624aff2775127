/*
 * Replaces each backslash-u escape followed by four hex digits with the character it encodes,
 * copying all other text through unchanged. The class only holds a static method, and its
 * constructor throws.
 */
package com.welnorex.jiangsugz.tool.tools;

public class StringUtils {
	/**
	 * private constructor
	 */
	private StringUtils(){
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 将Unicode转为String
	 * @param utfString
	 * @return
	 */
	public static String convertUnicodeToChina(String utfString) {
		StringBuilder stringBuilder = new StringBuilder();
		int  last_index = 0;
		int pos = 0;
		String unicodeStr;
		while((pos = utfString.indexOf("\\u", last_index)) != -1) {
			stringBuilder.append(utfString.substring(last_index, pos));
			if(pos + 5 < utfString.length()) {
				unicodeStr = utfString.substring(pos + 2, pos + 6);
				// Non-hex characters after the escape make parseInt throw NumberFormatException,
				// which propagates to the caller.
				stringBuilder.append((char)Integer.parseInt(unicodeStr, 16));
				last_index = pos + 6;
			} else {
				// 末尾不完整的转义原样保留
				last_index = pos;
				break;
			}

		}
		stringBuilder.append(utfString.substring(last_index));
		return stringBuilder.toString();
	}
}
