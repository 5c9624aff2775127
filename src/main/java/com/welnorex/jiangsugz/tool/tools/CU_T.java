package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Shared helpers of the chart views and the update service: sizes, number and time text,
 * download folder, APK install and toasts.
 */
public class CU_T {

	private static volatile CU_T instance;

	private CU_T() {
	}

	public static CU_T getInstance() {
		if (instance == null) {
			synchronized (CU_T.class) {
				if (instance == null) {
					instance = new CU_T();
				}
			}
		}
		return instance;
	}

	/** dp to pixels, rounded. */
	public int dip2px(Context context, float dpValue) {
		return FormatUtils.dip2px(context, dpValue);
	}

	/** The value in a DecimalFormat pattern: 3.14159 with "0.00" gives "3.14". */
	public String getTrim(double value, String pattern) {
		return Tools.getTrim(value, pattern);
	}

	/** The number in the text in a DecimalFormat pattern; text that is no number comes back as it is. */
	public String getTrim(String value, String pattern) {
		if (!ABNumberUtil.isDouble(value)) {
			return value;
		}
		return Tools.getTrim(Double.parseDouble(value.trim()), pattern);
	}

	/** A server date (yyyyMMddHHmmss, yyyy-MM-dd HH:mm ...) in the pattern; other text as it is. */
	public String getFormatTime(String time, String pattern) {
		return Tools.getFormatTime(time, pattern);
	}

	/**
	 * The folder downloads go to: the app's external files folder, or its internal one when no
	 * external storage is mounted.
	 */
	public File getFilesDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Opens the system installer on the APK file; from Android 7 on the file is handed over
	 * through the app's file provider.
	 */
	public void installAPK(Context context, String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
