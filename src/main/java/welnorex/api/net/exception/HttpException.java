package welnorex.api.net.exception;

/**
 * Why a request of {@link welnorex.api.net.HttpUtils} failed: an HTTP error status or the
 * I/O error behind it.
 */
public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
