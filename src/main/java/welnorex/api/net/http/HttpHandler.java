package welnorex.api.net.http;

import okhttp3.Call;

/**
 * Handle of a running request: cancel() stops it, and no callback is delivered after that.
 */
public class HttpHandler<T> {

	private final Call call;
	private volatile boolean cancelled;

	/** @param call the running call, null when the request could not be started */
	public HttpHandler(Call call) {
		this.call = call;
	}

	public void cancel() {
		cancelled = true;
		if (call != null) {
			call.cancel();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
