// Stand-in for the Baidu push SDK's PushManager, which no registry here serves: written from this
// app's calls. There is no push server to reach, so binding happens on the device: the channel id is
// made here once and kept, and the result goes to the app's receiver by broadcast.
package com.baidu.android.pushservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.security.SecureRandom;
import java.util.UUID;

public class PushManager {

    private static final String PREFS = "com.baidu.android.pushservice";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Binds this device: the app's PushMessageReceiver gets onBind(context, 0, appId, userId,
     * channelId, requestId), with the same channel and user ids on every start. The login type
     * is accepted as the SDK takes it; the API key stands as the app id.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (channelId == null || userId == null) {
            SecureRandom random = new SecureRandom();
            channelId = Long.toString(Math.abs(random.nextLong() % 10_000_000_000_000_000L));
            userId = Long.toString(Math.abs(random.nextLong() % 1_000_000_000_000_000L));
            prefs.edit().putString(KEY_CHANNEL_ID, channelId).putString(KEY_USER_ID, userId).apply();
        }
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE)
                .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                .putExtra(PushConstants.EXTRA_APP_ID, apiKey)
                .putExtra(PushConstants.EXTRA_USER_ID, userId)
                .putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        sendToReceivers(context, intent);
    }

    /** Sends the broadcast explicitly to each receiver of this package registered for its action. */
    private static void sendToReceivers(Context context, Intent intent) {
        Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}
