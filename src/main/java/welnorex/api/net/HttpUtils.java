package welnorex.api.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.HttpHandler;
import welnorex.api.net.http.ResponseInfo;
import welnorex.api.net.http.callback.RequestCallBack;

/**
 * HTTP file download on OkHttp. The transfer runs on OkHttp's threads; every callback is
 * delivered on the main thread, and none after the handler was cancelled.
 */
public class HttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	/** onLoading is reported at most this often, and once more when the body is complete. */
	private static final long LOADING_INTERVAL_MS = 500;
	private static final Pattern DISPOSITION_FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	/**
	 * Downloads the URL into the file at target, making its folder when missing.
	 *
	 * @param autoResume when the file already holds bytes, only the rest is asked for (HTTP
	 *                   Range) and appended; a server that sends the whole body again
	 *                   overwrites the file
	 * @param autoRename when the server names the file (Content-Disposition), the finished file
	 *                   is renamed to that name in the same folder
	 * @return the handle whose cancel() stops the download
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		final File file = new File(target);
		final long existing = autoResume && file.isFile() ? file.length() : 0;
		HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
		if (httpUrl == null) {
			HttpHandler<File> handler = new HttpHandler<File>(null);
			postStart(handler, callBack);
			postFailure(handler, callBack, new HttpException("bad url: " + url), "bad url: " + url);
			return handler;
		}
		Request.Builder builder = new Request.Builder().url(httpUrl);
		if (existing > 0) {
			builder.header("Range", "bytes=" + existing + "-");
		}
		Call call = CLIENT.newCall(builder.build());
		final HttpHandler<File> handler = new HttpHandler<File>(call);
		postStart(handler, callBack);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				postFailure(handler, callBack, new HttpException(e), e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					File result = save(handler, callBack, response, file, existing, autoRename);
					if (result != null) {
						postSuccess(handler, callBack, result);
					}
				} catch (IOException e) {
					postFailure(handler, callBack, new HttpException(e), e.getMessage());
				} finally {
					response.close();
				}
			}
		});
		return handler;
	}

	/**
	 * Writes the body into the file; the file, or null when the server refused (reported as a
	 * failure here) or the download was cancelled.
	 */
	private File save(HttpHandler<File> handler, RequestCallBack<File> callBack, Response response, File file,
			long existing, boolean autoRename) throws IOException {
		int code = response.code();
		boolean append = false;
		if (existing > 0 && code == 416) {
			// The asked range starts at the end: the file is already complete.
			return rename(file, response, autoRename);
		} else if (existing > 0 && code == 206) {
			append = true;
		} else if (!response.isSuccessful()) {
			String msg = "HTTP " + code + " " + response.message();
			postFailure(handler, callBack, new HttpException(msg), msg);
			return null;
		}
		ResponseBody body = response.body();
		long length = body.contentLength();
		long total = length < 0 ? -1 : (append ? existing + length : length);
		long current = append ? existing : 0;
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = body.byteStream();
		OutputStream out = new FileOutputStream(file, append);
		try {
			byte[] buffer = new byte[8192];
			long lastReport = System.nanoTime();
			int len;
			while ((len = in.read(buffer)) != -1) {
				if (handler.isCancelled()) {
					return null;
				}
				out.write(buffer, 0, len);
				current += len;
				long now = System.nanoTime();
				if (now - lastReport >= LOADING_INTERVAL_MS * 1000000L) {
					lastReport = now;
					postLoading(handler, callBack, total, current);
				}
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
		postLoading(handler, callBack, total, current);
		return rename(file, response, autoRename);
	}

	private static File rename(File file, Response response, boolean autoRename) {
		if (!autoRename) {
			return file;
		}
		String disposition = response.header("Content-Disposition");
		if (disposition == null) {
			return file;
		}
		Matcher matcher = DISPOSITION_FILE_NAME.matcher(disposition);
		if (!matcher.find()) {
			return file;
		}
		// Only the last path segment counts, so the name cannot leave the folder.
		String name = new File(matcher.group(1).trim()).getName();
		if (name.length() == 0 || name.equals(file.getName())) {
			return file;
		}
		File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
		return file.renameTo(renamed) ? renamed : file;
	}

	private void post(final HttpHandler<?> handler, final Runnable runnable) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled()) {
					runnable.run();
				}
			}
		});
	}

	private void postStart(HttpHandler<?> handler, final RequestCallBack<File> callBack) {
		post(handler, new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private void postLoading(HttpHandler<?> handler, final RequestCallBack<File> callBack, final long total,
			final long current) {
		post(handler, new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private void postSuccess(HttpHandler<?> handler, final RequestCallBack<File> callBack, final File file) {
		post(handler, new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<File>(file));
			}
		});
	}

	private void postFailure(HttpHandler<?> handler, final RequestCallBack<File> callBack, final HttpException e,
			final String msg) {
		post(handler, new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, msg);
			}
		});
	}
}
