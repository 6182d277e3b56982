/*
 * Uploads a push channel id for the logged-in user, retrying on failure. onStartCommand hands the
 * intent to uploadChannelId, which reads the "channelId" extra and stops the service at once if it
 * is empty or no user is logged in; otherwise upload calls editChannelId on an io thread and
 * handles the reply on the main thread. mSubscription marks the single pending upload and mRetries
 * counts retries across calls; each failure callback unsubscribes and calls upload again until the
 * limit is reached, then calls stopSelf.
 */
package tech.talberex.apps.android.ykxing.passengers.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.ChannelIdUploadApi;

/**
 * 类描述:用于在用户登录之后上传百度云推送的ChanelId的服务
 */
public class BaiDuChannelIDUploadService extends Service {


    private final static String TAG = BaiDuChannelIDUploadService.class.getSimpleName();
    private ChannelIdUploadApi mUploadChannelApi;
    private Subscription mSubscription;
    /** Retries so far; after MAX_RETRIES the service gives up and stops. */
    private int mRetries;
    /**
     * With 3, a failing upload is tried four times in all: the first attempt plus retries taken at
     * mRetries 0, 1 and 2.
     */
    private final static int MAX_RETRIES = 3;
    private final static int RETRY_DELAY_SECONDS = 2;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "ChannelId上传服务启动 onCreate");

        //创建上传channel对象
        mUploadChannelApi = RxApiService.getChannelIdUploadApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops a late reply from calling upload or stopSelf after the service has
        // been destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

        Log.d(TAG, "ChannelId上传服务已停止 onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //异步上传channelid结束服务
        uploadChannelId(intent);
        // With START_NOT_STICKY the system does not recreate a killed service unless start intents
        // are pending, so an interrupted upload is not resumed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start commands.
        return null;
    }

    /**
     * 检查Intent.执行Channelid的上传和绑定
     *
     * @param intent
     */
    private void uploadChannelId(Intent intent) {

        //取出Intent中的Channelid
        String channelId = intent.getStringExtra("channelId");
        Log.d(TAG, "接收到ChannelId为:" + channelId);

        //channelId为空或者用户没有登录
        if (TextUtils.isEmpty(channelId) || !AccountManager.isLogin()) {
            Log.d(TAG, "channelId为空或者当前用户没有登录,上传ChanelId取消");
            // Stops before any network call, and no retry is scheduled for this case.
            stopSelf();
            return;
        }
        //执行上传
        Log.d(TAG, "当前用户已经登录,执行上传操作");
        upload(channelId);
    }

    /**
     * 异步上传方式
     */
    private void upload(String channelId) {

        //订阅不为空或者没有取消订阅,就不继续执行
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            // Only one upload runs at a time, so a start command arriving while one is pending is
            // dropped, even with a different channelId.
            // A retry waits RETRY_DELAY_SECONDS. The results arrive on the main thread, after
            // mSubscription has been assigned there.
            mSubscription = mUploadChannelApi.editChannelId(channelId, 0)
                    .delaySubscription(mRetries == 0 ? 0 : RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                                // Success needs the server to return exactly the id that was sent;
                                // any other value is handled like a failed attempt.
                                if (user.channelId.equals(channelId)) {
                                    Log.d(TAG, "ChannelId 上传完成!结束服务");
                                    stopSelf();
                                } else {
                                    Log.e(TAG, "服务器返回ChannelId与当前绑定不一致,重新上传!");

                                    if (mSubscription != null && !mSubscription.isUnsubscribed())
                                        mSubscription.unsubscribe();
                                    // The post-increment compares the old count: at mRetries 3 the
                                    // test 3 < 3 fails, so the service stops instead of uploading
                                    // again.
                                    if (mRetries++ < MAX_RETRIES) upload(channelId); else stopSelf();
                                }

                            }
                            , new ErrorAction() {

                                @Override
                                public void call(ResponseError error) {
                                    Log.e(TAG, "ChannelId上传失败,错误码:" + error.statusCode + " 错误信息" + error.message + "重新执行上传");

                                    // Retries after a delay, at most MAX_RETRIES times, then stops.
                                    // Unsubscribing first lets upload() see the slot as free.
                                    if (mSubscription != null && !mSubscription.isUnsubscribed())
                                        mSubscription.unsubscribe();
                                    if (mRetries++ < MAX_RETRIES) upload(channelId); else stopSelf();
                                }
                            });
        }
    }


}
