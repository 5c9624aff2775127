package com.welnorex.jiangsugz.tool.tools;

import android.graphics.Paint;

import java.util.regex.Pattern;

/**
 * Number checks and text measuring for the chart views.
 */
public class ABNumberUtil {

	/** An optional minus, digits, and an optional fraction: "12", "-3", "1015.6". */
	private static final Pattern INTEGER_OR_FLOAT = Pattern.compile("-?\\d+(\\.\\d+)?");

	private ABNumberUtil() {
	}

	/**
	 * Whether the text is a plain integer or decimal number (surrounding blanks allowed), so that
	 * Float.parseFloat reads it.
	 */
	public static boolean isIntegerOrFloatNumber(String str) {
		return str != null && INTEGER_OR_FLOAT.matcher(str.trim()).matches();
	}

	/**
	 * Whether the text reads as a finite double; null, "", "-" and "NaN" do not.
	 */
	public static boolean isDouble(String str) {
		if (str == null) {
			return false;
		}
		try {
			double d = Double.parseDouble(str.trim());
			return !Double.isNaN(d) && !Double.isInfinite(d);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Width in pixels of the text drawn with the paint; 0 for null.
	 */
	public static float getFontWidth(Paint paint, String text) {
		if (text == null) {
			return 0;
		}
		return paint.measureText(text);
	}
}
