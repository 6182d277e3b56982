/*
 * Base class for passenger screens that turns live push messages into screen changes and tracks Rx
 * subscriptions. onCreate checks a process-wide static marker so that only the launcher screen may
 * start first. onResume starts analytics and subscribes to PushMessage events on the RxBus, and
 * onPause stops both. Each message is sent by its type to a handler that picks a target screen
 * from the subclass now showing, then posted again as a TTSEvent carrying its title. onDestroy
 * cancels whatever subclasses registered through addSubscriptionToList.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tech.talberex.apps.android.ykxing.common.ui.activity.BaseCommonActivity;
import tech.talberex.apps.android.ykxing.passengers.model.PushMessage;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.rxbus.TTSEvent;

import work.wanghao.library.RxBus;

public class BaseActivity extends BaseCommonActivity {

    /**
     * Static, so it is 0 whenever the process starts; only LauncherActivity sets it to 200, and
     * any other activity created while it is not 200 relaunches the app.
     */
    private static int sLaunchMarker;

    /**
     * Resubscribed in each onResume and dropped in each onPause, so only the foreground activity
     * reacts to push messages; it is kept apart from mSubscriptionList.
     */
    private Subscription mPushSubscription;
    /**
     * Subclasses register subscriptions here through addSubscriptionToList so onDestroy can cancel
     * them; it is created in onCreate, so it is null before super.onCreate runs.
     */
    protected List<Subscription> mSubscriptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscriptionList = new ArrayList<>();
        // Example: if a detail screen is recreated in a fresh process, the marker is 0 and the
        // class is not LauncherActivity, so reStartApp runs.
        if (sLaunchMarker != 200) {
            if (this.getClass() == LauncherActivity.class) {
                sLaunchMarker = 200;
            } else
                reStartApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mPushSubscription != null && !mPushSubscription.isUnsubscribed())
            mPushSubscription.unsubscribe();
    }

    private void reStartApp() {
        Intent intent = new Intent(this, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so the launcher becomes the only
        // activity, and finish ends this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void addSubscriptionToList(Subscription subscription) {
        // Null subscriptions are skipped, so the list holds only real ones.
        if (subscription != null)
            mSubscriptionList.add(subscription);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setupPushMessage();
    }

    private void setupPushMessage() {
        // Guards against a second live subscription when onResume runs while the previous one is
        // still active.
        if (mPushSubscription == null || mPushSubscription.isUnsubscribed())
            mPushSubscription = RxBus
                    .getDefault()
                    .toObserverable(PushMessage.class)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(pushMessage -> {
                                Log.d("pushMessage", this.getClass().getCanonicalName());
                                if (pushMessage != null) {
                                    NavRouterByPushMessage(pushMessage);
                                    // 放入rxBus
                                    RxBus.getDefault().post(new TTSEvent(pushMessage.title));
                                } else {
                                    Log.e("pushMessage", "pushMessage为空,跳过执行后续操作");
                                }
                            }, throwable -> {
                                // An error ends the stream, so the old subscription is released
                                // and a new one is made to keep push handling alive; completion
                                // below does the same.
                                Log.e("pushMessage", "发生错误导致rxBus异常结束:" + throwable.getLocalizedMessage() + "\n执行续订");
                                if (mPushSubscription != null && !mPushSubscription.isUnsubscribed())
                                    mPushSubscription.unsubscribe();
                                setupPushMessage();
                            }, () -> {
                                Log.d("pushMessage", "rxBus完成,执行续订:");
                                if (mPushSubscription != null && !mPushSubscription.isUnsubscribed())
                                    mPushSubscription.unsubscribe();
                                setupPushMessage();
                            }
                    );
    }


    private void NavRouterByPushMessage(PushMessage pushMessage) {
        // Types 3 to 6 each map to one handler and any other type is ignored; each handler acts
        // only from certain screens.
        switch (pushMessage.type) {
            case 3:
                cancelTrip(pushMessage.data);
                break;
            case 4:
                payMoney(pushMessage.data);
                break;
            case 5:
                driverRecvTrip(pushMessage.data);
                break;
            case 6:
                driverArrived(pushMessage.data);
                break;
            default:

                break;
        }
    }

    /***
     * 司机到达
     *
     * @param data trip
     */
    private void driverArrived(Trip data) {
        // Only the published-trip screen reacts; from other screens the arrival push is ignored.
        if (this instanceof PublishedActivity) {
            TripProcessingActivity.startPushMessageTripProcessing(BaseActivity.this, data);
            finish();
        }
    }

    /***
     * 乘客需付款
     *
     * @param data trip
     */
    private void payMoney(Trip data) {
        if (this instanceof PublishedActivity) {
            PayFareActivity.startPushMessagePayFare(BaseActivity.this, data);
            finish();
        } else if (this instanceof TripProcessingActivity) {
            PayFareActivity.startPushMessagePayFare(BaseActivity.this, data);
            finish();
        } else if (this instanceof PayFareActivity) {
            // Inside the payment screen a new one opens only for a different trip: with current id
            // 7 and pushed id 7 nothing happens, with pushed id 8 the screen is replaced.
            Trip currentTrip = ((PayFareActivity) this).getCurrentTrip();
            if (currentTrip.id != data.id) {
                PayFareActivity.startPushMessagePayFare(BaseActivity.this, data);
                finish();
            }
        } else {
            // From any other screen the pay screen opens on top without finishing this one.
            PayFareActivity.startPushMessagePayFare(BaseActivity.this, data);
        }
    }

    /***
     * 取消行程
     *
     * @param data trip
     */
    private void cancelTrip(Trip data) {
        if (this instanceof PublishedActivity) {
            CanceledActivity.startPushMessageCanceled(BaseActivity.this, data);
            finish();
        } else if (this instanceof TripProcessingActivity) {
            CanceledActivity.startPushMessageCanceled(BaseActivity.this, data);
            finish();
        } else
            CanceledActivity.startPushMessageCanceled(BaseActivity.this, data);

    }

    /***
     * 司机已接受
     */
    private void driverRecvTrip(Trip data) {
        if (this instanceof PublishedActivity) {
            // The published screen is replaced by a fresh instance showing the pushed trip; other
            // screens ignore this message.
            finish();
            PublishedActivity.startPushMessagePublished(BaseActivity.this, data);
        }

    }

    protected void unSubscribe() {
        // Subscriptions already cancelled are skipped.
        if (mSubscriptionList != null && mSubscriptionList.size() > 0)
            for (Subscription subscription : mSubscriptionList) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
    }

}
