package welnorex.api.net.http.callback;

import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.ResponseInfo;

/**
 * Callbacks of a request, all on the main thread: onStart, then onLoading as bytes arrive,
 * then onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/**
	 * @param total   bytes of the whole body, -1 when the server does not say
	 * @param current bytes received so far
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
