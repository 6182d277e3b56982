/*
 * Shows a finished trip so the passenger can rate the driver, and sends that rating to the server.
 * startRating places a Trip in the intent, and onCreate requires it before it inflates the layout
 * and fills in the driver header, the price and the rating bar. The trip's status decides whether
 * the bar can be edited and which menu appears: only status 5 lets the passenger rate and submit,
 * and status 6 offers a complaint instead. Submitting calls PayApi.commentScore on an IO thread
 * and handles the reply on the main thread.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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

import io.techery.properratingbar.ProperRatingBar;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;

import work.wanghao.simplehud.SimpleHUD;

public class RatingActivity extends BaseActivity {


    /**
     * Intent extra key that startRating writes and onCreate reads, so both must use this same
     * constant.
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
    @Bind(R.id.price_tv_cancel_rule)
    TextView mPriceTvCancelRule;
    @Bind(R.id.price_divider_container1)
    RelativeLayout mPriceDividerContainer1;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.price_container)
    RelativeLayout mPriceContainer;
    @Bind(R.id.price_tv_cancel_rule2)
    TextView mPriceTvCancelRule2;
    @Bind(R.id.price_divider_container2)
    RelativeLayout mPriceDividerContainer2;
    @Bind(R.id.lowerRatingBar)
    ProperRatingBar mLowerRatingBar;
    @Bind(R.id.center_container)
    RelativeLayout mCenterContainer;
    private Trip mTrip;
    private PayApi mPayApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen cannot work without a trip, so it fails at once instead of showing an empty
        // page.
        mTrip = getIntent().getParcelableExtra(FLAG_DATA);
        if (mTrip == null)
            throw new RuntimeException("Boom~");
        // initView reads views from this layout, so the layout has to be set before initView runs.
        setContentView(R.layout.activity_rating);
        initView();
    }

    private void initView() {
        initToolbar();
        initData();
        initRatingBar();
    }

    /**
     * The amount arrives in hundredths of a yuan. For example, 2350 becomes 23.5 and is shown as
     * "23.5元", while 2300 is shown as "23.0元", because String.valueOf on a double does not pad it
     * to two decimal places.
     */
    private void setTotalPrice(long totalPrice) {
        // amount is given in hundredths of a yuan
        double price = totalPrice / 100.0;

        String priceStr = String.valueOf(price) + "元";

        SpannableString spannableString = new SpannableString(priceStr);

        // The number takes FontStyle1 from index 0 to length-1, and only the last character, the 元
        // sign, takes FontStyle2. For "23.5元" that gives [0,4) and [4,5).
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyle1), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyle2), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvPrice.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void initData() {
        // If the trip has no driver, the whole header is hidden, and that branch never registers
        // the phone click handler.
        if (mTrip.driver != null) {

            // The avatar URL is the oss_endpoint string and the driver's avatar path joined by
            // "/". The same placeholder image is shown while the avatar loads and if the load
            // fails.
            Glide.with(this)
                    .load(getString(R.string.oss_endpoint) + "/" + mTrip.driver.avatar)
                    .placeholder(R.drawable.ic_placeholder_avatar)
                    .error(R.drawable.ic_placeholder_avatar)
                    .crossFade()
                    .into(mUserAvatar);
            mTvUserName.setText(mTrip.driver.realName);
            mCarNum.setText(mTrip.driver.carId);
            mCarType.setText(mTrip.driver.carBrand);
            mCarTypeDetail.setText(mTrip.driver.carColor);

            // throttleFirst lets one click through and ignores any others for the next 2 seconds,
            // so a double tap opens the dialer only once.
            RxView.clicks(mIvTel)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTrip.driver.mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
            mHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            mHeaderContainer.setVisibility(View.GONE);
        }
        setTotalPrice(mTrip.payment.amount);
        // Status 5 is the only status in which the bar is editable. For any other status the bar
        // is locked and shows the trip's saved score.
        if (mTrip.status == 5) {
            mLowerRatingBar.setClickable(true);
            mLowerRatingBar.setEnabled(true);
        } else {
            mLowerRatingBar.setClickable(false);
            mLowerRatingBar.setEnabled(false);
            mLowerRatingBar.setRating(mTrip.score);
        }
    }

    private void initRatingBar() {

    }

    private void initToolbar() {
        mToolbar.setTitle("已完成");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            ActivityCompat.finishAfterTransition(this);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Status 6 adds the complaint menu and status 5 adds the submit menu. Any other status
        // adds no items of its own.
        if (mTrip.status == 6) {
            getMenuInflater().inflate(R.menu.canceled_menu, menu);
        } else if (mTrip.status == 5) {
            getMenuInflater().inflate(R.menu.submit_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items still fall through to the super call, and its result is what gets
        // returned.
        if (item.getItemId() == R.id.canceled_complaints) {
            ReportActivity.startReport(this, mTrip.id);

        } else if (item.getItemId() == R.id.submit_rating) {

            submitScore();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitScore() {
        // The API client is created the first time a score is submitted and reused after that.
        if (mPayApi == null) {
            mPayApi = RxApiService.getPayApi();
        }
        // The first subscribeOn(io) is the nearest one to commentScore, so the network request
        // runs on an IO thread. doOnSubscribe runs on the scheduler of the next subscribeOn below
        // it, the main thread, which lets it show the HUD and lock the rating bar.
        Subscription subscription = mPayApi.commentScore(mTrip.id, mLowerRatingBar.getRating())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    SimpleHUD.showLoadingMessage(RatingActivity.this, "正在提交评分", false);
                    mLowerRatingBar.setClickable(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {

                    // Only status code 200 counts as success. In that case the screen closes once
                    // the success HUD is dismissed. Any other code shows the server's message and
                    // keeps the screen open.
                    if (message.statusCode == 200) {
                        SimpleHUD.showSuccessMessage(RatingActivity.this, "评分成功!", () -> {
                            mLowerRatingBar.setClickable(false);
                            ActivityCompat.finishAfterTransition(this);
                        });
                    } else {
                        SimpleHUD.showInfoMessage(RatingActivity.this, "评分出现问题:" + message.message);
                    }
                }, throwable -> {
                    Log.e("评分失败", "评分失败:" + throwable.getLocalizedMessage());
                    SimpleHUD.showErrorMessage(RatingActivity.this, "评分失败,请重试!", () -> {
                        mLowerRatingBar.setClickable(true);
                    });
                });

        // The subscription is handed to addSubscriptionToList and not kept in a field of this
        // class.
        addSubscriptionToList(subscription);

    }

    /**
     * This is the intended entry point, because onCreate throws if the trip extra is missing.
     */
    public static void startRating(Activity from, Trip trip) {
        Intent intent = new Intent(from, RatingActivity.class);
        intent.putExtra(FLAG_DATA, trip);
        ActivityCompat.startActivity(from, intent, null);

    }

}
