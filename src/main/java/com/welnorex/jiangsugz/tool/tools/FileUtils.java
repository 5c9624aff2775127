package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	private FileUtils() {
	}

	/**
	 * Copies the stream into dirPath/fileName, making the folder when missing, and closes the
	 * stream. An existing file is replaced only when overwrite is true; otherwise it is kept as
	 * it is. Returns whether the file now holds the stream's bytes or was kept.
	 */
	public static boolean writeFile(InputStream in, String dirPath, String fileName, boolean overwrite) {
		File dir = new File(dirPath);
		File file = new File(dir, fileName);
		OutputStream out = null;
		try {
			if (file.exists() && !overwrite) {
				return true;
			}
			if (!dir.exists() && !dir.mkdirs()) {
				return false;
			}
			out = new FileOutputStream(file, false);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			Log.e("FileUtils", "writeFile " + file + ": " + e);
			return false;
		} finally {
			close(out);
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Decodes the drawable resource at full size into an ARGB_8888 bitmap; null when it is no
	 * bitmap resource.
	 */
	public static Bitmap getResBitmapFor8888(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * Decodes the drawable resource as ARGB_8888, halving its size while it stays at least
	 * reqWidth x reqHeight (a 512 x 512 image asked for 100 x 100 decodes at 128 x 128).
	 */
	public static Bitmap getBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sampleSize * 2) >= reqWidth
					&& options.outHeight / (sampleSize * 2) >= reqHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
}
