// Stand-in for the Baidu push SDK's PushMessageReceiver, which no registry here serves: written
// from this app's calls. The app subclasses it; broadcasts arrive as the callbacks below.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the push broadcasts into callbacks: ACTION_MESSAGE gives onMessage; ACTION_RECEIVE gives
 * onBind, onUnbind, onNotificationArrived or onNotificationClicked as its "method" extra says.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_RECEIVE.equals(intent.getAction())) {
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            String title = intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE);
            String content = intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT);
            String custom = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            } else if (PushConstants.METHOD_NOTIFICATION_ARRIVED.equals(method)) {
                onNotificationArrived(context, title, content, custom);
            } else if (PushConstants.METHOD_NOTIFICATION_CLICKED.equals(method)) {
                onNotificationClicked(context, title, content, custom);
            }
        }
    }
}
