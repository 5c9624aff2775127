// Stand-in for the Baidu Frontia SDK's FrontiaPushMessageReceiver: the older push receiver base. It
// decodes the same push intents as PushMessageReceiver; its API has no notification-arrived callback,
// so that one does nothing here.
package com.baidu.frontia.api;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

public abstract class FrontiaPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
    }
}
