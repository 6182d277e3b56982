/*
 * Shows a canceled trip: the driver header, the date, the start and end addresses and the cancel
 * reason. onCreate sets the layout and the toolbar, then getData reads a Trip and an event_type
 * flag from the intent. When the flag is set, the trip's details are fetched again from PayApi by
 * its id behind a loading HUD; otherwise the passed trip is shown as is, and both paths end in
 * initData. The push starter uses SINGLE_TOP, so a later delivery reaches onNewIntent, which runs
 * getData again on the new intent.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

import work.wanghao.simplehud.SimpleHUD;

/**
 * 取消页
 */
public class CanceledActivity extends BaseActivity {

    /**
     * Extra key for the Trip parcelable; both starters write it and getData reads it, so all three
     * must use this same key.
     */
    private static final String FLAG_DATA = "flag_data";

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
    @Bind(R.id.header_container)
    RelativeLayout mHeaderContainer;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_location_start)
    TextView mTvLocationStart;
    @Bind(R.id.tv_location_end)
    TextView mTvLocationEnd;
    @Bind(R.id.detail_container)
    RelativeLayout mDetailContainer;
    @Bind(R.id.tv_cancel_rule)
    TextView mTvCancelRule;
    @Bind(R.id.divider_container)
    RelativeLayout mDividerContainer;
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.cancel_reason)
    TextView mCancelReason;

    /**
     * Trip taken from the intent and kept for the complaint menu item, which needs its id; on the
     * fetch path the screen shows the fetched trip instead.
     */
    private Trip mTrip;
    /**
     * True only when the screen was opened through startPushMessageCanceled; it selects fetching
     * over showing the passed trip.
     */
    private boolean mMsgType;
    /**
     * Created only on the fetch path; stays null when the passed trip is shown directly.
     */
    private PayApi mPayApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canceled);
        // The layout must be set before initView, which works on the views of this layout.
        initView();
    }

    private void initView() {
        initToolbar();
        getData();
    }

    /**
     * Three cases: the flag set with a trip fetches, the flag clear with a trip shows it, and a
     * missing trip throws whatever the flag, so the screen never renders without data.
     */
    private void getData() {
        mTrip = getIntent().getParcelableExtra(FLAG_DATA);
        mMsgType = getIntent().getBooleanExtra("event_type", false);
        if (mMsgType && mTrip != null) {
            mPayApi = RxApiService.getPayApi();
            // The subscribeOn(io) nearest the source runs the network call on the io scheduler,
            // while the later subscribeOn(mainThread) makes doOnSubscribe show the HUD on the main
            // thread; results and errors are observed on the main thread so the views can be
            // updated.
            Subscription subscription = mPayApi.getPayDetail(mTrip.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(CanceledActivity.this, "正在获取数据", false))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(trip -> {
                        // The HUD is dismissed before the null check, so it does not stay up when
                        // the response carries no trip; in that case the views stay unfilled.
                        SimpleHUD.dismiss();
                        if (trip != null) {
                            initData(trip);
                        }
                    }, new ErrorAction() {
                        @Override
                        public void call(ResponseError error) {
                            // On failure the error message replaces the loading HUD, and the
                            // callback passed with it finishes the activity.
                            SimpleHUD.showErrorMessage(CanceledActivity.this, error.message, () -> ActivityCompat.finishAfterTransition(CanceledActivity.this));
                        }
                    });
            addSubscriptionToList(subscription);
        } else if (!mMsgType && mTrip != null) {
            initData(mTrip);
        } else {
            throw new IllegalArgumentException("爆炸");
        }
    }

    private void initData(Trip trip) {
        // Without a driver the whole header is hidden (avatar, name, car and call button), and
        // only the trip rows below are filled.
        if (trip.driver == null) {
            mHeaderContainer.setVisibility(View.GONE);
        } else {
            // The avatar URL is the oss_endpoint string resource, a slash and the driver's avatar
            // path, e.g. avatar "a.png" gives endpoint + "/a.png"; the placeholder shows while
            // loading and on error.
            Glide.with(CanceledActivity.this)
                    .load(getString(R.string.oss_endpoint) + "/" + trip.driver.avatar)
                    .error(R.drawable.ic_placeholder_avatar)
                    .placeholder(R.drawable.ic_placeholder_avatar)
                    .crossFade()
                    .into(mUserAvatar);
            mTvUserName.setText(trip.driver.realName);
            mCarNum.setText(trip.driver.carId);
            mCarType.setText(trip.driver.carBrand);
            mCarTypeDetail.setText(trip.driver.carColor);
            // throttleFirst passes the first tap and drops the rest for two seconds: taps at 0 s,
            // 1 s and 2.5 s open the dialer at 0 s and 2.5 s only.
            RxView.clicks(mIvTel)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + trip.driver.mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });

            // Set visible explicitly because an earlier initData call, such as one from
            // onNewIntent for a driverless trip, may have hidden the header.
            mHeaderContainer.setVisibility(View.VISIBLE);
        }
        mTvDate.setText(DateConvertUtils.convertUnixToString(trip.time));
        mTvLocationStart.setText(trip.startAddr);
        mTvLocationEnd.setText(trip.destAddr);
        // TextUtils.isEmpty treats null and an empty string alike, so either shows the fallback
        // text; a reason "late" is shown as "●late".
        if (TextUtils.isEmpty(trip.reason)) {
            mCancelReason.setText("无");
        } else {
            mCancelReason.setText(String.format("●%s", trip.reason));
        }
    }

    private void initToolbar() {
        mToolbar.setTitle("已取消");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> ActivityCompat.finishAfterTransition(CanceledActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.canceled_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.canceled_complaints) {
            // mTrip comes from the intent, and getData throws without one, so mTrip is non-null by
            // the time the menu can be used.
            ReportActivity.startReport(this, mTrip.id);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("pushMessage", this.getClass().getSimpleName());
        // A SINGLE_TOP delivery to the screen on top shows the trip it carries.
        setIntent(intent);
        // getData reads getIntent(), so setIntent must come first; otherwise the old extras would
        // be shown again.
        getData();
    }

    /**
     * Opens the screen with the trip as given; event_type is absent, so getData reads false and
     * shows the trip without fetching.
     */
    public static void startCanceled(Activity activity, Trip trip) {
        Intent intent = new Intent(activity, CanceledActivity.class);
        intent.putExtra(FLAG_DATA, trip);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void startPushMessageCanceled(Activity activity, Trip trip) {
        Intent intent = new Intent(activity, CanceledActivity.class);
        // SINGLE_TOP sends a push for a screen already on top to onNewIntent instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FLAG_DATA, trip);
        intent.putExtra("event_type", true);
        ActivityCompat.startActivity(activity, intent, null);
    }


}
