package welnorex.api.net.http;

/**
 * What a finished request gives: for a download, the file written.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
