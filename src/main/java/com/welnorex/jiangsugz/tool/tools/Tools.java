package com.welnorex.jiangsugz.tool.tools;

import com.welnorex.jiangsugz.BaseActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Tools {

	/** Weather data older than this is reloaded when its page shows again. */
	private static final long OVERDUE_MILLIS = 30 * 60 * 1000L;

	/**
	 * The forms the server writes dates in: the compact yyyyMMdd[HH[mm[ss]]] and the dashed
	 * yyyy-MM-dd[ HH:mm[:ss]], longest first.
	 */
	private static final String[] SERVER_DATE_PATTERNS = {"yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMddHH",
			"yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

	private static final Pattern EMAIL = Pattern.compile(BaseActivity.emailRegex);
	/** Mainland mobile numbers: 11 digits starting 13 to 19. */
	private static final Pattern MOBILE = Pattern.compile(BaseActivity.telRegex);

	private Tools() {
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}

	public static boolean isMobileNO(String text) {
		return text != null && MOBILE.matcher(text.trim()).matches();
	}

	/**
	 * Height of the status bar in pixels, 0 when the system names none.
	 */
	public static int getBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dpValue) {
		return FormatUtils.dip2px(context, dpValue);
	}

	public static void showLog(String msg) {
		Log.i("Tools", String.valueOf(msg));
	}

	public static float getFloat(String text, float defaultValue) {
		try {
			return Float.parseFloat(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return defaultValue;
		}
	}

	/**
	 * The number in the text rounded to an int ("25" and "24.6" give 25), or the default when
	 * the text is no number.
	 */
	public static int getInt(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			double d = getDouble(text, Double.NaN);
			return Double.isNaN(d) || Double.isInfinite(d) ? defaultValue : (int) Math.round(d);
		}
	}

	public static long getLong(String text, long defaultValue) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return defaultValue;
		}
	}

	public static double getDouble(String text, double defaultValue) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return defaultValue;
		}
	}

	/**
	 * The value in a DecimalFormat pattern: 12.345 with "0.00" gives "12.35", 3 with "0.0"
	 * gives "3.0".
	 */
	public static String getTrim(double value, String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	public static Bitmap getResBitmapFor8888(Context context, int resId) {
		return FileUtils.getResBitmapFor8888(context, resId);
	}

	/**
	 * The bitmap scaled by ratio. When outWidth is wider than the scaled image, the image is
	 * centred on a transparent bitmap outWidth wide, so icons of different widths share one slot
	 * width.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float ratio, int outWidth) {
		int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
		int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		if (outWidth <= w) {
			return scaled;
		}
		Bitmap out = Bitmap.createBitmap(outWidth, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(scaled, (outWidth - w) / 2f, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	/**
	 * Draws a view that is not on screen (such as an inflated map marker) into a bitmap, scaled
	 * by the factor.
	 */
	public static Bitmap getViewDrawableBitmap(View view, float scale) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		int w = Math.max(1, Math.round(view.getMeasuredWidth() * scale));
		int h = Math.max(1, Math.round(view.getMeasuredHeight() * scale));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Whether data updated at that time (epoch milliseconds, 0 for never) is older than 30
	 * minutes.
	 */
	public static boolean isOverdueTime(long lastUpdateTime) {
		return System.currentTimeMillis() - lastUpdateTime > OVERDUE_MILLIS;
	}

	/**
	 * A server date (yyyyMMdd[HHmmss] or yyyy-MM-dd[ HH:mm:ss]) in the pattern, e.g.
	 * "20240501" with "MM/dd" gives "05/01". Text that is no such date is given back as it is.
	 */
	public static String getFormatTime(String time, String pattern) {
		Date date = parseServerDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * The day label of a server date for the forecast rows.
	 * type 1: 昨天, 今天 or 明天 for those days, else 周一 … 周日.
	 * type 3: the type-1 label of the first day from that date on that is not past, so a
	 * forecast that starts yesterday gives 今天 (the trend view draws the line up to that day
	 * dashed), and one that starts today or later gives its first day's label.
	 * "" when the text is no date.
	 */
	public static String getWeek(String date, int type) {
		Date day = parseServerDate(date);
		if (day == null) {
			return "";
		}
		int offset = dayOffset(day);
		if (type == 3 && offset < 0) {
			offset = 0;
		}
		switch (offset) {
			case -1:
				return "昨天";
			case 0:
				return "今天";
			case 1:
				return "明天";
			default:
				return "周" + DateUtils.date2Week(day);
		}
	}

	/** Days from today to the date's day: -1 yesterday, 0 today, 1 tomorrow. */
	private static int dayOffset(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		int offset = 0;
		int step = day.before(today) ? -1 : 1;
		// Counts whole calendar days, so it stays right across daylight-saving changes.
		while (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)
				|| today.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
			today.add(Calendar.DAY_OF_YEAR, step);
			offset += step;
			if (Math.abs(offset) > 366) {
				break;
			}
		}
		return offset;
	}

	/** The date in one of the server's forms, or null. */
	static Date parseServerDate(String text) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		for (String pattern : SERVER_DATE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(s, position);
			if (date != null && position.getIndex() == s.length()) {
				return date;
			}
		}
		return null;
	}
}
