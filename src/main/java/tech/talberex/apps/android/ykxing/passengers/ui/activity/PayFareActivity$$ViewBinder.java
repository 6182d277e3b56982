/*
 * Connects each view field of PayFareActivity to its widget in the inflated layout, and clears
 * those fields again. ButterKnife.bind(this) in the activity's onCreate calls bind with a Finder,
 * and the activity itself serves as both target and source. For each field, bind finds the view by
 * its R.id, casts it to the field's declared type and assigns it to the target. unbind sets the
 * same fields back to null, so the activity stops holding view references. The field list mirrors
 * the @Bind fields of PayFareActivity, with one lookup and one null assignment for each field.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * T is bounded by PayFareActivity so that its package-private fields such as mToolbar can be
 * assigned directly, which only works while this class sits in the same package as the activity.
 */
public class PayFareActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.PayFareActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and stop at the first failure. findRequiredView throws when
   * source has no view with the id, and castView throws when the view is not of the field's type;
   * both put the quoted field description in the message. A layout missing any one of these ids
   * therefore makes binding, and with it onCreate, fail.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup; it only holds the found view until castView
    // assigns it to its field.
    View view;
    // The toolbar and the pay button are needed by initToolbar and submit, which run as soon as
    // bind has returned.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    // Driver header widgets: avatar, phone icon, name, car number, brand and colour, plus their
    // container, which initData shows or hides depending on whether the trip has a driver.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'mIvTel'");
    target.mIvTel = finder.castView(view, R.id.iv_tel, "field 'mIvTel'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'mCarNum'");
    target.mCarNum = finder.castView(view, R.id.car_num, "field 'mCarNum'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'mCarType'");
    target.mCarType = finder.castView(view, R.id.car_type, "field 'mCarType'");
    view = finder.findRequiredView(source, R.id.car_type_detail, "field 'mCarTypeDetail'");
    target.mCarTypeDetail = finder.castView(view, R.id.car_type_detail, "field 'mCarTypeDetail'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    target.mHeaderContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
    // Trip date and the start and end addresses, together with the container that holds them.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_location_start, "field 'mTvLocationStart'");
    target.mTvLocationStart = finder.castView(view, R.id.tv_location_start, "field 'mTvLocationStart'");
    view = finder.findRequiredView(source, R.id.tv_location_end, "field 'mTvLocationEnd'");
    target.mTvLocationEnd = finder.castView(view, R.id.tv_location_end, "field 'mTvLocationEnd'");
    view = finder.findRequiredView(source, R.id.detail_container, "field 'mDetailContainer'");
    target.mDetailContainer = finder.castView(view, R.id.detail_container, "field 'mDetailContainer'");
    // Price area: tv_price receives the spanned total from setTotalPrice, tv_choose_coupon opens
    // the coupon picker, and the divider and cancel-rule views surround them.
    view = finder.findRequiredView(source, R.id.price_tv_cancel_rule, "field 'mPriceTvCancelRule'");
    target.mPriceTvCancelRule = finder.castView(view, R.id.price_tv_cancel_rule, "field 'mPriceTvCancelRule'");
    view = finder.findRequiredView(source, R.id.price_divider_container1, "field 'mPriceDividerContainer1'");
    target.mPriceDividerContainer1 = finder.castView(view, R.id.price_divider_container1, "field 'mPriceDividerContainer1'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_choose_coupon, "field 'mTvChooseCoupon'");
    target.mTvChooseCoupon = finder.castView(view, R.id.tv_choose_coupon, "field 'mTvChooseCoupon'");
    view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
    target.mPriceContainer = finder.castView(view, R.id.price_container, "field 'mPriceContainer'");
    view = finder.findRequiredView(source, R.id.price_tv_cancel_rule2, "field 'mPriceTvCancelRule2'");
    target.mPriceTvCancelRule2 = finder.castView(view, R.id.price_tv_cancel_rule2, "field 'mPriceTvCancelRule2'");
    view = finder.findRequiredView(source, R.id.price_divider_container2, "field 'mPriceDividerContainer2'");
    target.mPriceDividerContainer2 = finder.castView(view, R.id.price_divider_container2, "field 'mPriceDividerContainer2'");
    // Left-column labels of the fare breakdown. mTvKmNum is also rewritten with the distance,
    // while the *_right views bound next hold the amounts that initData and fetchTripDetail fill
    // in.
    view = finder.findRequiredView(source, R.id.tv_start_price, "field 'mTvStartPrice'");
    target.mTvStartPrice = finder.castView(view, R.id.tv_start_price, "field 'mTvStartPrice'");
    view = finder.findRequiredView(source, R.id.tv_km_num, "field 'mTvKmNum'");
    target.mTvKmNum = finder.castView(view, R.id.tv_km_num, "field 'mTvKmNum'");
    view = finder.findRequiredView(source, R.id.tv_time_length, "field 'mTvTimeLength'");
    target.mTvTimeLength = finder.castView(view, R.id.tv_time_length, "field 'mTvTimeLength'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    target.mTvCouponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    view = finder.findRequiredView(source, R.id.tv_start_price_right, "field 'mTvStartPriceRight'");
    target.mTvStartPriceRight = finder.castView(view, R.id.tv_start_price_right, "field 'mTvStartPriceRight'");
    view = finder.findRequiredView(source, R.id.tv_km_num_right, "field 'mTvKmNumRight'");
    target.mTvKmNumRight = finder.castView(view, R.id.tv_km_num_right, "field 'mTvKmNumRight'");
    view = finder.findRequiredView(source, R.id.tv_time_length_right, "field 'mTvTimeLengthRight'");
    target.mTvTimeLengthRight = finder.castView(view, R.id.tv_time_length_right, "field 'mTvTimeLengthRight'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price_right, "field 'mTvCouponPriceRight'");
    target.mTvCouponPriceRight = finder.castView(view, R.id.tv_coupon_price_right, "field 'mTvCouponPriceRight'");
    view = finder.findRequiredView(source, R.id.center_container, "field 'mCenterContainer'");
    target.mCenterContainer = finder.castView(view, R.id.center_container, "field 'mCenterContainer'");
    // Payment choice: three radio buttons and the RadioGroup whose checked id submit switches on.
    // The ids pay_for_balance, pay_for_wechat and pay_for_alipay must stay the radio buttons' own
    // ids, or no case in that switch matches.
    view = finder.findRequiredView(source, R.id.pay_for_balance, "field 'mPayForBalance'");
    target.mPayForBalance = finder.castView(view, R.id.pay_for_balance, "field 'mPayForBalance'");
    view = finder.findRequiredView(source, R.id.pay_for_wechat, "field 'mPayForWechat'");
    target.mPayForWechat = finder.castView(view, R.id.pay_for_wechat, "field 'mPayForWechat'");
    view = finder.findRequiredView(source, R.id.pay_for_alipay, "field 'mPayForAlipay'");
    target.mPayForAlipay = finder.castView(view, R.id.pay_for_alipay, "field 'mPayForAlipay'");
    view = finder.findRequiredView(source, R.id.rg_pay_way, "field 'mRgPayWay'");
    target.mRgPayWay = finder.castView(view, R.id.rg_pay_way, "field 'mRgPayWay'");
    // Amount views for highway, parking and extra fees. They are bound after the payment widgets,
    // and the order of lookups only decides which missing id is reported first.
    view = finder.findRequiredView(source, R.id.tv_high_way_right, "field 'mTvHighWayRight'");
    target.mTvHighWayRight = finder.castView(view, R.id.tv_high_way_right, "field 'mTvHighWayRight'");
    view = finder.findRequiredView(source, R.id.tv_park_right, "field 'mTvParkRight'");
    target.mTvParkRight = finder.castView(view, R.id.tv_park_right, "field 'mTvParkRight'");
    view = finder.findRequiredView(source, R.id.tv_extra_right, "field 'mTvExtraRight'");
    target.mTvExtraRight = finder.castView(view, R.id.tv_extra_right, "field 'mTvExtraRight'");
    // Labels for the journey and night fees, followed by the left-column highway, parking and
    // extra labels.
    view = finder.findRequiredView(source, R.id.tv_journey_way, "field 'mTvJourneyWay'");
    target.mTvJourneyWay = finder.castView(view, R.id.tv_journey_way, "field 'mTvJourneyWay'");
    view = finder.findRequiredView(source, R.id.tv_night_way, "field 'mTvNightWay'");
    target.mTvNightWay = finder.castView(view, R.id.tv_night_way, "field 'mTvNightWay'");
    view = finder.findRequiredView(source, R.id.tv_high_way, "field 'mTvHighWay'");
    target.mTvHighWay = finder.castView(view, R.id.tv_high_way, "field 'mTvHighWay'");
    view = finder.findRequiredView(source, R.id.tv_park, "field 'mTvPark'");
    target.mTvPark = finder.castView(view, R.id.tv_park, "field 'mTvPark'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'mTvExtra'");
    target.mTvExtra = finder.castView(view, R.id.tv_extra, "field 'mTvExtra'");
    // Amount views for the journey, night and thanks fees, each set from the matching payment
    // field divided by 100.0.
    view = finder.findRequiredView(source, R.id.tv_journey_way_fee_right, "field 'mTvJourneyWayFeeRight'");
    target.mTvJourneyWayFeeRight = finder.castView(view, R.id.tv_journey_way_fee_right, "field 'mTvJourneyWayFeeRight'");
    view = finder.findRequiredView(source, R.id.tv_night_way_fee_right, "field 'mTvNightWayFeeRight'");
    target.mTvNightWayFeeRight = finder.castView(view, R.id.tv_night_way_fee_right, "field 'mTvNightWayFeeRight'");
    view = finder.findRequiredView(source, R.id.tv_thanks_right, "field 'mTvThanksRight'");
    target.mTvThanksRight = finder.castView(view, R.id.tv_thanks_right, "field 'mTvThanksRight'");
  }

  /**
   * Assigns null to every field that bind set, in the same order, so the activity no longer
   * references the view hierarchy. After this the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mBtnPay = null;
    target.mUserAvatar = null;
    target.mIvTel = null;
    target.mTvUserName = null;
    target.mCarNum = null;
    target.mCarType = null;
    target.mCarTypeDetail = null;
    target.mHeaderContainer = null;
    target.mTvDate = null;
    target.mTvLocationStart = null;
    target.mTvLocationEnd = null;
    target.mDetailContainer = null;
    target.mPriceTvCancelRule = null;
    target.mPriceDividerContainer1 = null;
    target.mTvPrice = null;
    target.mTvChooseCoupon = null;
    target.mPriceContainer = null;
    target.mPriceTvCancelRule2 = null;
    target.mPriceDividerContainer2 = null;
    target.mTvStartPrice = null;
    target.mTvKmNum = null;
    target.mTvTimeLength = null;
    target.mTvCouponPrice = null;
    target.mTvStartPriceRight = null;
    target.mTvKmNumRight = null;
    target.mTvTimeLengthRight = null;
    target.mTvCouponPriceRight = null;
    target.mCenterContainer = null;
    target.mPayForBalance = null;
    target.mPayForWechat = null;
    target.mPayForAlipay = null;
    target.mRgPayWay = null;
    target.mTvHighWayRight = null;
    target.mTvParkRight = null;
    target.mTvExtraRight = null;
    target.mTvJourneyWay = null;
    target.mTvNightWay = null;
    target.mTvHighWay = null;
    target.mTvPark = null;
    target.mTvExtra = null;
    target.mTvJourneyWayFeeRight = null;
    target.mTvNightWayFeeRight = null;
    target.mTvThanksRight = null;
  }
}
