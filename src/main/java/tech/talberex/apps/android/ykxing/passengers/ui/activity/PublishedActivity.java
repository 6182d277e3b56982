/*
 * Shows a trip the passenger has published and lets them cancel it. onCreate installs the layout,
 * then sets up the toolbar and the cancel-rule link, and loads the trip in getData. A launch
 * marked as coming from a push message fetches fresh trip details before initData fills the views;
 * any other launch shows the Trip carried in the intent directly. The toolbar menu item first asks
 * the cancel service for the trip's current status. It then either cancels at once or asks for a
 * reason. Every network subscription is passed to addSubscriptionToList, and onNewIntent reruns
 * getData with the newer intent.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.CancelTripApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

import work.wanghao.simplehud.SimpleHUD;

/**
 * 获取订单信息 {@link PublishedActivity#getData()}
 * 获取订车司机信息 {@link PublishedActivity#initData(Trip)}
 */
public class PublishedActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.user_avatar)
    CircleImageView mUserAvatar;
    @Bind(R.id.iv_tel)
    ImageView mIvTel;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.car_num)
    TextView mCarNum;
    @Bind(R.id.car_type)
    TextView mCarType;
    @Bind(R.id.car_type_detail)
    TextView mCarTypeDetail;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_location_start)
    TextView mTvLocationStart;
    @Bind(R.id.tv_location_end)
    TextView mTvLocationEnd;
    @Bind(R.id.tv_cancel_rule)
    TextView mTvCancelRule;
    @Bind(R.id.header_container)
    RelativeLayout mHeaderContainer;
    @Bind(R.id.detail_container)
    RelativeLayout mDetailContainer;

    /**
     * Obtained only on the push path, where it is used to refetch the trip details.
     */
    private PayApi mPayApi;
    /**
     * Set in initData or lazily in the menu handler, whichever happens first.
     */
    private CancelTripApi mCancelTripApi;
    /**
     * The Trip from the launching intent. The cancel requests use its id even when the views show
     * a refetched copy.
     */
    private Trip mTrip;
    /**
     * Extra key shared by both start helpers and by getData.
     */
    private static final String FLAG_DATA_TRIP = "flag_data_trip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published);
        // initView uses the bound view fields, so it comes after setContentView installs the
        // layout that holds their ids.
        initView();
    }

    private void initView() {
        initToolbar();
        initCancelRule();
        getData();

    }

    /**
     * 判断Intent是否推送过来的，进行相应的获取Trip信息
     */
    private void getData() {
        mTrip = getIntent().getParcelableExtra(FLAG_DATA_TRIP);
        // Defaults to false, so an intent built by startPublished takes the direct path.
        boolean msgType = getIntent().getBooleanExtra("event_type", false);
        // Three cases. A push launch with a trip fetches details first, a plain launch with a trip
        // shows it at once, and a missing trip throws.
        if (msgType && mTrip != null) {
            mPayApi = RxApiService.getPayApi();
            // Of the two subscribeOn calls, the io one nearest the request decides where the
            // request runs. The later mainThread one makes doOnSubscribe, and with it the loading
            // HUD, run on the UI thread.
            Subscription subscription = mPayApi.getPayDetail(mTrip.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        SimpleHUD.showLoadingMessage(this, "正在拉取数据...", false);
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(trip -> {
                        SimpleHUD.dismiss();
                        // A null result dismisses the HUD without filling any view.
                        if (trip != null) {
                            initData(trip);
                        }
                    }, new ErrorAction() {
                        @Override
                        public void call(ResponseError err) {
                            // On failure the HUD shows the server's message, and its callback then
                            // closes the page.
                            SimpleHUD.showErrorMessage(PublishedActivity.this, err.message, () -> {
                                ActivityCompat.finishAfterTransition(PublishedActivity.this);
                            });
                        }
                    });
            addSubscriptionToList(subscription);
        } else if (!msgType && mTrip != null) {
            initData(mTrip);
        } else {
            // Reached when the intent carries no Trip, whatever the event flag says. The exception
            // propagates out of onCreate or onNewIntent.
            throw new IllegalArgumentException("爆炸");
        }
    }

    private void initData(Trip trip) {
        // Fetched here so the cancel menu usually finds the service ready.
        mCancelTripApi = RxApiService.getCancelApi();
        if (trip != null) {
            mTvLocationStart.setText(trip.startAddr);
            mTvLocationEnd.setText(trip.destAddr);
            // The trip's Unix time is turned into display text by DateConvertUtils.
            mTvDate.setText(DateConvertUtils.convertUnixToString(trip.time));
        }
        if (trip.driver != null) {
            // The avatar URL is the oss_endpoint string resource, a slash and the driver's avatar
            // path. The placeholder shows both while loading and when loading fails.
            Glide.with(PublishedActivity.this)
                    .load(getString(R.string.oss_endpoint) + "/" + trip.driver.avatar)
                    .placeholder(R.drawable.ic_placeholder_avatar)
                    .error(R.drawable.ic_placeholder_avatar)
                    .crossFade()
                    .into(mUserAvatar);
            // Shows the first character of the real name plus 师傅; for example 张三 becomes 张师傅.
            // realName must be non-empty, or substring throws.
            mTvUserName.setText(trip.driver.realName.substring(0, 1) + "师傅");
            mCarNum.setText(trip.driver.carId);
            mCarType.setText(trip.driver.carBrand);
            mCarTypeDetail.setText(trip.driver.carColor);
            // throttleFirst lets the first tap through and drops further taps for the next two
            // seconds. ACTION_DIAL opens the dialer with the driver's number filled in but does
            // not place the call.
            RxView.clicks(mIvTel)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + trip.driver.mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
            // The driver header is visible only when the trip has a driver assigned.
            mHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            mHeaderContainer.setVisibility(View.GONE);
        }
    }

    private void initCancelRule() {
        // Throttled like the phone icon, so a quick double tap opens the cancel-rule page once.
        RxView.clicks(mTvCancelRule)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    CancelRuleActivity.startCancelRule(this);
                });
    }

    private void initToolbar() {
        mToolbar.setTitle("已发布");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            // finishAfterTransition plays the exit transition where the platform supports it, and
            // otherwise simply finishes.
            ActivityCompat.finishAfterTransition(this);
        });
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_published, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_publish) {
            // 订单状态为0（未抢单）时直接取消，否则询问取消原因
            if (mCancelTripApi == null) {
                mCancelTripApi = RxApiService.getCancelApi();
            }
            // Asks for the trip's current state on the server rather than relying on the status in
            // mTrip, which may be out of date.
            Subscription subscription = mCancelTripApi.getPayDetail(mTrip.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        SimpleHUD.showLoadingMessage(PublishedActivity.this, "正在请求订单状态...", false);
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(trip -> {
                        SimpleHUD.dismiss();
                        // Status 0 cancels at once with an empty reason. Any other status first
                        // opens a dialog of cancel reasons.
                        if (trip.status == 0) {
                            // Runs the base class's unSubscribe before the cancel request is
                            // started and added.
                            unSubscribe();
                            Subscription subscription1 = mCancelTripApi.cancelTripById(mTrip.id, "")
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(() -> {
                                        SimpleHUD.showLoadingMessage(PublishedActivity.this, "正在取消订单", false);
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(message -> {
                                        // Only a non-null reply shows success and closes the page
                                        // once the HUD's callback fires.
                                        if (message != null) {
                                            SimpleHUD.showSuccessMessage(PublishedActivity.this, "取消订单成功", () -> {
                                                ActivityCompat.finishAfterTransition(PublishedActivity.this);
                                            });
                                        }
                                    }, new ErrorAction() {
                                        @Override
                                        public void call(ResponseError err) {
                                            SimpleHUD.showErrorMessage(PublishedActivity.this, err.message);
                                        }
                                    });
                            addSubscriptionToList(subscription1);
                        } else {
                            // autoDismiss(false) keeps the dialog open after a tap. It is closed
                            // only on success, so after a failure the user can pick another
                            // reason.
                            new MaterialDialog.Builder(PublishedActivity.this)
                                    .title("取消原因")
                                    .items(R.array.items_cancel_reason)
                                    .itemsCallback((dialog, view, which, text) -> {
                                        unSubscribe();
                                        // The text of the chosen item becomes the cancel reason
                                        // sent to the server.
                                        Subscription subscription2 = mCancelTripApi.cancelTripById(mTrip.id, text.toString())
                                                .subscribeOn(Schedulers.io())
                                                .doOnSubscribe(() -> {
                                                    SimpleHUD.showLoadingMessage(PublishedActivity.this, "正在取消订单", false);
                                                })
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(message -> {
                                                    if (message != null) {
                                                        dialog.dismiss();
                                                        SimpleHUD.showSuccessMessage(PublishedActivity.this, "取消订单成功", () -> {
                                                            ActivityCompat.finishAfterTransition(PublishedActivity.this);
                                                        });
                                                    }
                                                }, throwable -> {
                                                    Log.e("Published", "取消订单失败:" + throwable.getMessage());
                                                    SimpleHUD.showErrorMessage(PublishedActivity.this, "取消订单失败");
                                                });
                                        addSubscriptionToList(subscription2);
                                    })
                                    .autoDismiss(false)
                                    .build()
                                    .show();
                        }
                    }, new ErrorAction() {
                        @Override
                        public void call(ResponseError err) {
                            SimpleHUD.showErrorMessage(PublishedActivity.this, err.message);
                        }
                    });
            addSubscriptionToList(subscription);
        }
        // The super result is returned even after handling the cancel item.
        return super.onOptionsItemSelected(item);
    }

    public Trip getCurrentTrip() {
        // Returns the Trip from the intent, not the copy fetched on a push launch.
        return mTrip;
    }

    public static void startPublished(Activity activity, Trip trip) {
        // No event_type extra is added, so getData shows this trip without refetching it. A null
        // trip makes getData throw.
        Intent intent = new Intent(activity, PublishedActivity.class);
        intent.putExtra(FLAG_DATA_TRIP, trip);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 接受推送过来的消息页面跳转
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A SINGLE_TOP delivery to a page already on top shows the trip it carries.
        Log.d("pushMessage", this.getClass().getSimpleName());
        // getData reads getIntent(), so without this call it would reread the old intent's trip
        // and flag.
        setIntent(intent);
        getData();
    }

    /**
     * 推送消息页面跳转
     */
    public static void startPushMessagePublished(Activity activity, Trip trip) {
        Intent intent = new Intent(activity, PublishedActivity.class);
        intent.putExtra(FLAG_DATA_TRIP, trip);
        // SINGLE_TOP means that if this page is already on top, the existing instance receives the
        // intent through onNewIntent instead of a new page opening.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Marks the launch as a push launch, so getData refetches the trip details before showing
        // them.
        intent.putExtra("event_type", true);
        ActivityCompat.startActivity(activity, intent, null);
    }
}
