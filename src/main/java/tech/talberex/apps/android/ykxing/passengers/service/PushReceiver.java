package tech.talberex.apps.android.ykxing.passengers.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import tech.talberex.apps.android.ykxing.passengers.model.PushMessage;
import tech.talberex.apps.android.ykxing.passengers.rxevent.PushEvent;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LauncherActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.JsonUtils;

import work.wanghao.library.RxBus;

/**
 * Receives the push service's callbacks. A bound channel id is uploaded by
 * BaiDuChannelIDUploadService; a message is parsed into a PushMessage and posted on RxBus on the
 * main thread, where BaseActivity routes it and has its title spoken, together with a PushEvent
 * for the screens that only refresh.
 */
public class PushReceiver extends PushMessageReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        Log.d(TAG, "onBind errorCode=" + errorCode + " channelId=" + channelId);
        if (errorCode == 0) {
            Intent intent = new Intent(context, BaiDuChannelIDUploadService.class);
            intent.putExtra("channelId", channelId);
            context.startService(intent);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "onMessage " + message + " " + customContentString);
        dispatch(message, customContentString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
        Log.d(TAG, "onNotificationArrived " + title + " " + customContentString);
        dispatch(description, customContentString);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.d(TAG, "onUnbind errorCode=" + errorCode);
    }

    /**
     * The trip push travels in the custom content; a bare message may carry it instead.
     */
    private void dispatch(String message, String customContentString) {
        String json = TextUtils.isEmpty(customContentString) ? message : customContentString;
        PushMessage pushMessage = JsonUtils.get().toObject(json, PushMessage.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pushMessage != null) {
                RxBus.getDefault().post(pushMessage);
            }
            RxBus.getDefault().post(new PushEvent(message, customContentString));
        });
    }
}
