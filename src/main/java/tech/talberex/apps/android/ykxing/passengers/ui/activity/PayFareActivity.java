/*
 * Shows the fare of one trip and lets the passenger pay it from balance or through Pingpp with the
 * "wx" or "alipay" channel, optionally after picking a coupon. The Trip arrives as a Parcelable
 * extra under FLAG_DATA. onCreate binds the views, then initView fills them from that trip and
 * hooks up the coupon and pay buttons; fetchTripDetail then reloads the trip from PayApi and
 * redraws the amounts. mTrip and mdefaultCouponId are the shared state: each payment request sends
 * mTrip.id with the current coupon id, and the initial trip, the fetch and the coupon result in
 * onActivityResult can each replace these. Amounts are held as hundredths of a yuan and divided by
 * 100.0 only for display.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.pingplusplus.android.Pingpp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

import work.wanghao.simplehud.SimpleHUD;

/**
 * 支付车费
 */
public class PayFareActivity extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.btn_pay) SupportButton mBtnPay;

  // 司机信息
  @Bind(R.id.user_avatar) CircleImageView mUserAvatar;
  @Bind(R.id.iv_tel) ImageView mIvTel;
  @Bind(R.id.tv_user_name) TextView mTvUserName;
  @Bind(R.id.car_num) TextView mCarNum;
  @Bind(R.id.car_type) TextView mCarType;
  @Bind(R.id.car_type_detail) TextView mCarTypeDetail;
  @Bind(R.id.header_container) RelativeLayout mHeaderContainer;

  @Bind(R.id.tv_date) TextView mTvDate;
  @Bind(R.id.tv_location_start) TextView mTvLocationStart;
  @Bind(R.id.tv_location_end) TextView mTvLocationEnd;
  @Bind(R.id.detail_container) RelativeLayout mDetailContainer;

  // 价格信息
  @Bind(R.id.price_tv_cancel_rule) TextView mPriceTvCancelRule;
  @Bind(R.id.price_divider_container1) RelativeLayout mPriceDividerContainer1;
  @Bind(R.id.tv_price) TextView mTvPrice;
  @Bind(R.id.tv_choose_coupon) TextView mTvChooseCoupon;
  @Bind(R.id.price_container) RelativeLayout mPriceContainer;
  @Bind(R.id.price_tv_cancel_rule2) TextView mPriceTvCancelRule2;
  @Bind(R.id.price_divider_container2) RelativeLayout mPriceDividerContainer2;
  @Bind(R.id.tv_start_price) TextView mTvStartPrice;
  @Bind(R.id.tv_km_num) TextView mTvKmNum;
  @Bind(R.id.tv_time_length) TextView mTvTimeLength;
  @Bind(R.id.tv_high_way) TextView mTvHighWay;
  @Bind(R.id.tv_park) TextView mTvPark;
  @Bind(R.id.tv_extra) TextView mTvExtra;
  @Bind(R.id.tv_coupon_price) TextView mTvCouponPrice;
  @Bind(R.id.tv_start_price_right) TextView mTvStartPriceRight;
  @Bind(R.id.tv_km_num_right) TextView mTvKmNumRight;
  @Bind(R.id.tv_time_length_right) TextView mTvTimeLengthRight;
  @Bind(R.id.tv_high_way_right) TextView mTvHighWayRight;
  @Bind(R.id.tv_park_right) TextView mTvParkRight;
  @Bind(R.id.tv_extra_right) TextView mTvExtraRight;
  @Bind(R.id.tv_coupon_price_right) TextView mTvCouponPriceRight;

  @Bind(R.id.center_container) RelativeLayout mCenterContainer;

  // 支付方式
  @Bind(R.id.pay_for_balance) AppCompatRadioButton mPayForBalance;
  @Bind(R.id.pay_for_wechat) AppCompatRadioButton mPayForWechat;
  @Bind(R.id.pay_for_alipay) AppCompatRadioButton mPayForAlipay;
  @Bind(R.id.rg_pay_way) RadioGroup mRgPayWay;

  @Bind(R.id.tv_journey_way) TextView mTvJourneyWay;          // 往返费
  @Bind(R.id.tv_journey_way_fee_right) TextView mTvJourneyWayFeeRight;
  @Bind(R.id.tv_night_way) TextView mTvNightWay;          // 夜间费

  @Bind(R.id.tv_night_way_fee_right) TextView mTvNightWayFeeRight;  // 夜间费


  @Bind(R.id.tv_thanks_right) TextView mTvThanksRight;  // 感谢费

  /**
   * Trip being paid. It is set from the intent in initData and replaced by the server copy in
   * fetchTripDetail, so payment and coupon requests use whichever of the two arrived last.
   */
  private Trip mTrip;
  /**
   * Extra key for the Trip passed by startPayFare and startPushMessagePayFare; it is also the key
   * read for the coupon id that CouponActivity returns.
   */
  private static final String FLAG_DATA = "flag_data";
  /**
   * Request code for the coupon picker, compared in onActivityResult to tell its result apart from
   * Pingpp.REQUEST_CODE_PAYMENT.
   */
  private static final int REQUEST_CODE = 20020;
  /**
   * Created lazily by whichever request method runs first, then shared by all of them.
   */
  private PayApi mPayApi;
  /**
   * Coupon id sent with both payment calls. It starts as the trip's payment.couponId and is
   * overwritten by a fetched trip or by a successful discount recalculation.
   */
  private int mdefaultCouponId;


  /**
   * Called when the activity is first created.
   *
   * @param savedInstanceState
   *     If the activity is being re-initialized after
   *     previously being shut down then this Bundle contains the data it most
   *     recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_fare);

    // Binding must come after setContentView so the ids exist, and before initView, which uses the
    // bound fields at once.
    ButterKnife.bind(this);

    initView();
  }

  /**
   * initToolbar and initData read bound views, and initData sets mTrip, which the coupon and pay
   * click handlers registered next both read.
   */
  private void initView() {

    initToolbar();

    initData();

    chooseCoupon();

    submit();
  }

  /**
   * 点击提交,完成交易.
   */
  private void submit() {
    // throttleFirst lets one tap through and drops further taps for 2 seconds, so a quick double
    // tap does not start two payments. If no radio button is checked, getCheckedRadioButtonId
    // returns -1, no case matches and nothing happens.
    RxView.clicks(mBtnPay).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
      switch (mRgPayWay.getCheckedRadioButtonId()) {
        case R.id.pay_for_balance:
          payForBalance();
          break;
        case R.id.pay_for_wechat:
          payForThird(true);
          break;
        case R.id.pay_for_alipay:
          payForThird(false);
          break;
      }
    });
  }

  /**
   * 微信or支付宝支付
   *
   * @param isWechat
   *     是否微信支付
   */
  private void payForThird(final boolean isWechat) {
    if (mPayApi == null) {
      mPayApi = RxApiService.getPayApi();
    }
    // 微信或者支付宝
    final String payChannel = isWechat ? "wx" : "alipay";
    // The request runs on the io scheduler. Because doOnSubscribe sits before
    // subscribeOn(mainThread), the loading HUD is shown on the main thread, and observeOn delivers
    // the results there too.
    Subscription subscription = mPayApi.payByThird(mTrip.id, payChannel, mdefaultCouponId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(
            () -> SimpleHUD.showLoadingMessage(this, "正在获取订单详情...", false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(message -> {
          if (message == null) {
            SimpleHUD.showInfoMessage(this, "获取订单出现问题,请重试...");
          } else {
            // Hands the returned message to Pingpp, which opens the payment flow. Its outcome
            // comes back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT, not here.
            Pingpp.createPayment(this, message.message);
          }
        }, new ErrorAction() {
          @Override public void call(ResponseError error) {
            SimpleHUD.showErrorMessage(PayFareActivity.this, error.message);
          }
        });
    addSubscriptionToList(subscription);
  }

  /**
   * 余额支付
   */
  private void payForBalance() {
    if (mPayApi == null) {
      mPayApi = RxApiService.getPayApi();
    }
    Subscription subscription = mPayApi.payByBalance(mTrip.id, mdefaultCouponId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(
            () -> SimpleHUD.showLoadingMessage(this, "支付中,请稍后...", false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(message -> {
          // Only a statusCode of 200 counts as paid and closes the screen after the success HUD.
          // Any other code keeps the screen open and shows the server's message.
          if (message.statusCode == 200) {
            SimpleHUD.showSuccessMessage(this, "支付成功",
                () -> ActivityCompat.finishAfterTransition(this));
          } else {
            SimpleHUD.showInfoMessage(this, "支付出现问题:" + message.message);
          }
        }, new ErrorAction() {
          @Override public void call(ResponseError error) {
            SimpleHUD.showErrorMessage(PayFareActivity.this, error.message);
          }
        });
    addSubscriptionToList(subscription);
  }

  /**
   * 选择我的优惠券
   */
  private void chooseCoupon() {
    // Passes REQUEST_CODE and mTrip.carpooled to the coupon list, so the chosen coupon comes back
    // through onActivityResult.
    RxView.clicks(mTvChooseCoupon)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(aVoid -> CouponActivity.startCoupon(this, REQUEST_CODE, mTrip.carpooled));
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // The trip must be supplied; without it the activity fails at once with a RuntimeException
    // instead of drawing an empty fare.
    mTrip = getIntent().getParcelableExtra(FLAG_DATA);
    if (mTrip == null) {
      throw new RuntimeException("爆炸");
    }
    // 初始的优惠券Id
    mdefaultCouponId = mTrip.payment.couponId;

    mTvLocationStart.setText(mTrip.startAddr);
    mTvLocationEnd.setText(mTrip.destAddr);

    mTvDate.setText(DateConvertUtils.convertUnixToString(mTrip.time));

    // Without a driver, the whole header is hidden and no dial handler is registered.
    if (mTrip.driver != null) {

      // The avatar URL is the oss_endpoint string resource, then "/", then the driver's avatar
      // path. The placeholder shows while the image loads and when loading fails.
      Glide.with(this)
          .load(getString(R.string.oss_endpoint) + "/" + mTrip.driver.avatar)
          .placeholder(R.drawable.ic_placeholder_avatar)
          .error(R.drawable.ic_placeholder_avatar)
          .crossFade()
          .into(mUserAvatar);

      // Only the first character of realName is shown, followed by a fixed suffix.
      mTvUserName.setText(mTrip.driver.realName.substring(0, 1) + "师傅");
      mCarNum.setText(mTrip.driver.carId);
      mCarType.setText(mTrip.driver.carBrand);
      mCarTypeDetail.setText(mTrip.driver.carColor);

      // Opens the dialer with the number filled in rather than placing the call.
      // mTrip.driver.mobile is read at tap time, so it follows a trip fetched later.
      RxView.clicks(mIvTel).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTrip.driver.mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      });

      mHeaderContainer.setVisibility(View.VISIBLE);
    } else {
      mHeaderContainer.setVisibility(View.GONE);
    }


    // These amounts come from the intent's trip and are drawn again once fetchTripDetail returns.
    setTotalPrice(mTrip.payment.amount);

    // Each fee is divided by 100.0 and printed with String.valueOf. For example, initPrice 1250
    // shows as 12.5元 and 1200 as 12.0元.
    mTvStartPriceRight.setText(String.format("%s元", String.valueOf(mTrip.payment.initPrice / 100.0)));
    mTvKmNum.setText(String.format("公里数(%s公里)", mTrip.payment.distance));
    mTvKmNumRight.setText(String.format("%s元", String.valueOf(mTrip.payment.distanceFee / 100.0)));
    mTvTimeLengthRight.setText(String.format("%s元", String.valueOf(mTrip.payment.durationFee / 100.0)));

    mTvHighWayRight.setText(String.format("%s元", String.valueOf(mTrip.payment.highwayFee / 100.0)));
    mTvParkRight.setText(String.format("%s元", String.valueOf(mTrip.payment.parkFee / 100.0)));
    mTvExtraRight.setText(String.format("%s元", String.valueOf(mTrip.payment.extraFee / 100.0)));

    // The discount carries a leading minus, so a discount of 300 shows as -3.0元.
    mTvCouponPriceRight.setText(String.format("-%s元", String.valueOf(mTrip.payment.discount / 100.0)));

    mTvJourneyWayFeeRight.setText(String.format("%s元", String.valueOf(mTrip.payment.journeyFee / 100.0)));
    mTvNightWayFeeRight.setText(String.format("%s元", String.valueOf(mTrip.payment.nightFee / 100.0)));

    mTvThanksRight.setText(String.format("%s元", String.valueOf(mTrip.payment.thanksFee / 100.0)));

    // 获取订单金额.
    fetchTripDetail();
  }

  /**
   * 获取行程订单信息
   */
  final void fetchTripDetail() {


    if (mPayApi == null) {
      mPayApi = RxApiService.getPayApi();
    }
    // Same threading as the payment calls: the request runs on io, while the loading HUD and the
    // results use the main thread.
    Subscription subscription = mPayApi.getPayDetail(mTrip.id).subscribeOn(Schedulers.io())
        .doOnSubscribe(
            () -> SimpleHUD.showLoadingMessage(this, "正在拉取消息信息", false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(trip -> {
          // The fetched trip replaces the passed one, so the coupon and the payment follow the
          // amounts shown.
          mTrip = trip;
          mdefaultCouponId = trip.payment.couponId;

          setTotalPrice(trip.payment.amount);
          // Repeats the breakdown drawn in initData, now using the fetched trip's payment.
          mTvStartPriceRight.setText(String.format("%s元", String.valueOf(trip.payment.initPrice / 100.0)));
          mTvKmNum.setText(String.format("公里数(%s公里)", trip.payment.distance));
          mTvKmNumRight.setText(String.format("%s元", String.valueOf(trip.payment.distanceFee / 100.0)));

          mTvTimeLengthRight.setText(String.format("%s元", String.valueOf(trip.payment.durationFee / 100.0)));
          mTvHighWayRight.setText(String.format("%s元", String.valueOf(trip.payment.highwayFee / 100.0)));
          mTvParkRight.setText(String.format("%s元", String.valueOf(trip.payment.parkFee / 100.0)));

          mTvExtraRight.setText(String.format("%s元", String.valueOf(trip.payment.extraFee / 100.0)));
          mTvCouponPriceRight.setText(String.format("-%s元", String.valueOf(trip.payment.discount / 100.0)));

          mTvJourneyWayFeeRight.setText(String.format("%s元", String.valueOf(trip.payment.journeyFee / 100.0)));
          mTvNightWayFeeRight.setText(String.format("%s元", String.valueOf(trip.payment.nightFee / 100.0)));

          mTvThanksRight.setText(String.format("%s元", String.valueOf(trip.payment.thanksFee / 100.0)));


          // The HUD is dismissed only after every view has been updated.
          SimpleHUD.dismiss();
        }, new ErrorAction() {
          @Override public void call(ResponseError error) {
            // On failure it passes a callback that calls fetchTripDetail again. Each failure
            // therefore schedules another attempt, and this method sets no limit on them.
            SimpleHUD.showErrorMessage(PayFareActivity.this, "获取支付信息失败,即将重试...",
                () -> fetchTripDetail());
          }
        });

    addSubscriptionToList(subscription);
  }

  /**
   * 设置总价
   *
   * @param amount
   *     总价
   */
  private void setTotalPrice(long amount) {
    // The total is built as the number plus the 元 sign, and the two parts are styled separately.
    // For amount 1250 the string is "12.5元" (length 5): FontStyle1 covers indices 0 to 4, the
    // number, and FontStyle2 covers the last character.
    SpannableString spannableString = new SpannableString(String.valueOf(amount / 100.0) + "元");
    spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyle1), 0,
        spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyle2),
        spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvPrice.setText(spannableString, TextView.BufferType.SPANNABLE);
  }

  /**
   * 初始化toolbar
   */
  private void initToolbar() {
    mToolbar.setTitle("支付车费");
    mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
    setSupportActionBar(mToolbar);
    // The navigation arrow closes the screen the same way a successful payment does.
    mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
  }


  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Coupon picker result: an id of -1 marks an unusable coupon, and any other id triggers a
    // price recalculation.
    if (requestCode == REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        int id = data.getExtras().getInt(FLAG_DATA);
        if (id == -1) {
          SimpleHUD.showInfoMessage(this, "无效的优惠券,请重新选择.");
        } else {
          if (mPayApi == null) {
            mPayApi = RxApiService.getPayApi();
          }
          // unSubscribe runs before the recalculation subscription is created, so it cannot affect
          // the new request, which is added to the list afterwards.
          unSubscribe();
          // Sends the pre-discount total, amount plus discount; for example, amount 1500 and
          // discount 300 send 1800 with the coupon id. The result does not change mTrip.payment,
          // so picking another coupon again starts from the same total.
          Subscription subscription =
              mPayApi.clacDiscount(mTrip.payment.amount + mTrip.payment.discount, id)
                  .subscribeOn(Schedulers.io())
                  .doOnSubscribe(
                      () -> SimpleHUD.showLoadingMessage(this, "正在重新计算行程价格,请稍后...",
                          false))
                  .subscribeOn(AndroidSchedulers.mainThread())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(payment -> {
                    if (payment != null) {
                      // Only the total, the discount line and mdefaultCouponId change; the other
                      // fee lines keep their values.
                      setTotalPrice(payment.amount);
                      mTvCouponPriceRight.setText(String.format("-%s元", String.valueOf(payment.discount / 100.0)));
                      mdefaultCouponId = payment.couponId;
                      SimpleHUD.dismiss();
                    }
                  }, new ErrorAction() {
                    @Override public void call(ResponseError error) {
                      SimpleHUD.showErrorMessage(PayFareActivity.this, "重新计价失败:" + error.message);
                    }
                  });
          addSubscriptionToList(subscription);
        }
      }
    } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      if (resultCode == Activity.RESULT_OK) {
        // Pingpp reports its outcome as the pay_result string, and a value matching none of the
        // checks below is ignored.
        String result = data.getExtras().getString("pay_result");
        /* 处理返回值
         * "success" - 交易成功
         * "fail"    - 交易失败
         * "cancel"  - 交易取消
         * "invalid" - 未安装相关的客户端
         */

        String errorMsg = data.getExtras().getString("error_msg");      // 错误信息
        String extraMsg = data.getExtras().getString("extra_msg");// 额外信息
        if ("success".equals(result)) {
          // 支付成功
          SimpleHUD.showSuccessMessage(this, "支付成功",
              () -> ActivityCompat.finishAfterTransition(this));
        } else if ("fail".equals(result)) {
          // 支付失败
          SimpleHUD.showErrorMessage(this, "支付失败:" + errorMsg);
          // The error and extra messages are logged only for the failure case.
          Log.e("三方支付失败", "ErrorMsg:" + errorMsg + "\nExtraMsg:" + extraMsg);
        } else if ("cancel".equals(result)) {
          // 取消支付
          SimpleHUD.showInfoMessage(this, "您取消了支付");
        } else if ("invalid".equals(result)) {
          // 未安装支付客户端
          SimpleHUD.showInfoMessage(this, "您还未安装该客户端");
        }
      }
    }
    // super runs for every request code, after the handling above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 得到当前订单
   *
   * @return {@link Trip}
   */
  public Trip getCurrentTrip() {
    // Returns the current mTrip, which may already be the fetched copy rather than the one passed
    // in.
    return mTrip;
  }

  /**
   * Opens the screen with the trip as a Parcelable extra under FLAG_DATA, adding no intent flags.
   */
  public static void startPayFare(Activity activity, Trip trip) {
    Intent intent = new Intent(activity, PayFareActivity.class);
    intent.putExtra(FLAG_DATA, trip);
    ActivityCompat.startActivity(activity, intent, null);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Shows the new intent's Trip in place of the first one.
    Log.d("pushMessage", getClass().getSimpleName());
    // setIntent must come before initData, because initData reads the trip through getIntent.
    // initData then redraws the views and runs fetchTripDetail again for the new trip.
    setIntent(intent);
    initData();
  }



  /**
   * 启动支付界面
   *
   * @param activity
   *    打开支付界面的Activity
   *
   * @param trip
   *    订单信息
   */
  public static void startPushMessagePayFare(Activity activity, Trip trip){
    Intent intent = new Intent(activity, PayFareActivity.class);
    intent.putExtra(FLAG_DATA, trip);
    // With SINGLE_TOP, if this activity is already on top it receives the trip in onNewIntent
    // instead of a second instance being created.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    ActivityCompat.startActivity(activity, intent, null);

  }
}
