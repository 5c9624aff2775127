/*
 * Turns the Frontia push receiver callbacks into three abstract hooks for subclasses. A successful
 * bind passes on the app id, user id and channel id. Delivered messages and notification clicks
 * are passed on unchanged. The tag and unbind callbacks have empty bodies. Every callback is
 * final, so subclasses can only act through the hooks.
 */
package welnorex.api.baidu.push;

import android.content.Context;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

public abstract class BDPushReceiver extends FrontiaPushMessageReceiver {

	@Override
	public final void onBind(Context context, int errorCode, String appid,
	                   String userId, String channelId, String requestId) {
		// A nonzero error code means the bind failed and the hook is skipped, so subclasses only
		// receive ids from a bind that succeeded.
		if (errorCode == 0) {
			sendBDPushCodes(context, appid, userId, channelId);
		}
	}


	@Override
	public final void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public final void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

	@Override
	public final void onMessage(Context context, String message,
	                            String customContentString) {
		handlePushFromMessage(context, message, customContentString);
	}

	@Override
	public final void onNotificationClicked(Context context, String title, String description,
	                                        String customContentString) {
		handlePushFromNotificationClicked(context, title, description, customContentString);
	}

	@Override
	public final void onSetTags(Context context, int errorCode, List<String> successTags,
	                            List<String> failTags, String requestId) {

	}

	@Override
	public final void onUnbind(Context context, int errorCode, String requestId) {

	}
	
	/**
	 * Called only from onBind and only when its error code is zero.
	 */
	protected abstract void sendBDPushCodes(Context c, String appid, String userId,
			String channelId);
	protected abstract void handlePushFromMessage(Context c, String message,
			String customContentString);
	protected abstract void handlePushFromNotificationClicked(Context c, String title,
			String description, String customContentString);
}
