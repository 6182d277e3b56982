/*
 * Shows one trip and, when a driver is attached, that driver's details. onCreate binds the views
 * and then calls getData. getData either hands the trip from the intent straight to initData or
 * first fetches a fresh copy by the trip's id. initData fills the toolbar title, the time and
 * places, and the driver section. The two static starters differ only in the event_type extra.
 * That extra decides whether getData goes to the server.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

import work.wanghao.simplehud.SimpleHUD;

/**
 * A trip the driver has accepted (status 2) or that is under way (status 3): time, places, the
 * driver and his car, and a button to call him. Opened from a push, it reloads the trip by id.
 */
public class TripProcessingActivity extends BaseActivity {

    /**
     * Intent extra keys. Both starters write these keys and getData reads them back.
     */
    private static final String FLAG_DATA_TRIP = "flag_data_trip";
    private static final String FLAG_EVENT_TYPE = "event_type";

    private Toolbar mToolbar;
    private TextView mTripTime;
    private TextView mTripStart;
    private TextView mTripEnd;
    private CircleImageView mDriverAvatar;
    private TextView mDriverName;
    private TextView mDriverCar;
    private View mBtnCallDriver;

    /**
     * Every view field is bound before initToolbar and getData run, because initData writes to
     * those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_processing);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTripTime = (TextView) findViewById(R.id.trip_time);
        mTripStart = (TextView) findViewById(R.id.trip_start);
        mTripEnd = (TextView) findViewById(R.id.trip_end);
        mDriverAvatar = (CircleImageView) findViewById(R.id.driver_avatar);
        mDriverName = (TextView) findViewById(R.id.driver_name);
        mDriverCar = (TextView) findViewById(R.id.driver_car);
        mBtnCallDriver = findViewById(R.id.btn_call_driver);
        initToolbar();
        getData();
    }

    private void initToolbar() {
        mToolbar.setTitle("行程中");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    /**
     * A push start (event_type) reloads the trip from the server; a plain start shows the given one.
     */
    private void getData() {
        // A missing trip fails fast with an exception, since both paths below need at least the
        // trip's id.
        Trip trip = getIntent().getParcelableExtra(FLAG_DATA_TRIP);
        if (trip == null) {
            throw new IllegalArgumentException("TripProcessingActivity needs a trip");
        }
        // Without event_type (or with it false) the intent's trip is shown as-is and no request is
        // made.
        if (!getIntent().getBooleanExtra(FLAG_EVENT_TYPE, false)) {
            initData(trip);
            return;
        }
        // The first subscribeOn runs the request on the io thread. The later
        // subscribeOn(mainThread) makes doOnSubscribe show the loading HUD on the main thread.
        // observeOn brings the result back to the main thread before any view is touched.
        Subscription subscription = RxApiService.getPayApi().getPayDetail(trip.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在拉取数据...", false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The HUD is dismissed before the null check. A null result therefore just
                    // leaves the screen as the layout drew it.
                    SimpleHUD.dismiss();
                    if (result != null) {
                        initData(result);
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError error) {
                        // On an error the message is shown, and when that HUD is dismissed the
                        // activity closes.
                        SimpleHUD.showErrorMessage(TripProcessingActivity.this, error.message,
                                () -> ActivityCompat.finishAfterTransition(TripProcessingActivity.this));
                    }
                });
        addSubscriptionToList(subscription);
    }

    private void initData(Trip trip) {
        // Status 2 gets the accepted title. Every other status gets the in-progress title, so
        // status 3 shows the same text the toolbar already had.
        mToolbar.setTitle(trip.status == 2 ? "司机已接单" : "行程中");
        mTripTime.setText(DateConvertUtils.convertUnixToString(trip.time));
        mTripStart.setText(trip.startAddr);
        mTripEnd.setText(trip.destAddr);
        // With no driver the call button is hidden. The avatar, name and car views are left
        // untouched.
        if (trip.driver == null) {
            mBtnCallDriver.setVisibility(View.GONE);
            return;
        }
        // The avatar URL is the oss_endpoint string, then "/ekxing/", then the avatar value, so
        // "a.jpg" becomes endpoint + "/ekxing/a.jpg". The placeholder covers both loading and
        // failure.
        Glide.with(this)
                .load(getString(R.string.oss_endpoint) + "/ekxing/" + trip.driver.avatar)
                .placeholder(R.drawable.ic_placeholder_avatar)
                .error(R.drawable.ic_placeholder_avatar)
                .crossFade()
                .into(mDriverAvatar);
        mDriverName.setText(trip.driver.realName);
        // String concatenation joins brand, colour and plate with single spaces. Any null part
        // appears as the text "null".
        mDriverCar.setText(trip.driver.carBrand + " " + trip.driver.carColor + " " + trip.driver.carId);
        mBtnCallDriver.setVisibility(View.VISIBLE);
        // ACTION_DIAL only opens the dialer with the number filled in. It needs no call
        // permission, and the user still has to place the call.
        mBtnCallDriver.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + trip.driver.mobile))));
    }

    /**
     * The new intent is only logged. It is neither stored with setIntent nor reloaded, so the
     * screen keeps the trip it already shows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("pushMessage", getClass().getSimpleName());
    }

    /**
     * No event_type extra is set, so getData shows this trip without a request.
     */
    public static void startTripProcessing(Activity activity, Trip trip) {
        Intent intent = new Intent(activity, TripProcessingActivity.class);
        intent.putExtra(FLAG_DATA_TRIP, trip);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * From a push: reload the trip; SINGLE_TOP sends a repeat to onNewIntent.
     */
    public static void startPushMessageTripProcessing(Activity activity, Trip trip) {
        Intent intent = new Intent(activity, TripProcessingActivity.class);
        intent.putExtra(FLAG_DATA_TRIP, trip);
        intent.putExtra(FLAG_EVENT_TYPE, true);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(activity, intent, null);
    }
}
