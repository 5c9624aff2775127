// Stand-in for the Baidu Push SDK's PushManager: startWork binds this device and app and reports the
// result to the app's push receiver as the ACTION_RECEIVE / METHOD_BIND broadcast that
// PushMessageReceiver decodes. The ids are derived from the device's ANDROID_ID, the package name and
// the API key, so the same device and app always get the same channel id. Without an API key the bind
// fails (error code 1, no ids).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 1);
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID id = UUID.nameUUIDFromBytes((device + "|" + context.getPackageName() + "|" + apiKey)
                    .getBytes(Charset.forName("UTF-8")));
            UUID app = UUID.nameUUIDFromBytes(apiKey.getBytes(Charset.forName("UTF-8")));
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
            intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, String.valueOf((app.getMostSignificantBits() & Long.MAX_VALUE) % 100000000L));
            intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, String.valueOf(id.getLeastSignificantBits() & Long.MAX_VALUE));
            intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(id.getMostSignificantBits() & Long.MAX_VALUE));
        }
        context.sendBroadcast(intent);
    }
}
