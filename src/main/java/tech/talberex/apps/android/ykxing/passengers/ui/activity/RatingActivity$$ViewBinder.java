/*
 * Connects the rating screen's sixteen view fields to the views of its inflated layout through
 * ButterKnife's Finder, and clears them again. bind handles each field the same way: it looks the
 * view up by id in the source, casts it to the field's type and stores it on the target activity.
 * unbind sets the same sixteen fields back to null, so the activity keeps no references to those
 * views afterwards. The id and field pairs here must match the @Bind annotations on
 * RatingActivity, because both describe the same mapping.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class RatingActivity$$ViewBinder<T extends RatingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails straight away when the id is missing from the
   * source. The description string, such as "field 'mToolbar'", names the field in that error and
   * in the castView error. Because the fields are assigned one after another, a failure partway
   * through leaves the fields that came earlier already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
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
    view = finder.findRequiredView(source, R.id.price_tv_cancel_rule, "field 'mPriceTvCancelRule'");
    target.mPriceTvCancelRule = finder.castView(view, R.id.price_tv_cancel_rule, "field 'mPriceTvCancelRule'");
    view = finder.findRequiredView(source, R.id.price_divider_container1, "field 'mPriceDividerContainer1'");
    target.mPriceDividerContainer1 = finder.castView(view, R.id.price_divider_container1, "field 'mPriceDividerContainer1'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
    target.mPriceContainer = finder.castView(view, R.id.price_container, "field 'mPriceContainer'");
    view = finder.findRequiredView(source, R.id.price_tv_cancel_rule2, "field 'mPriceTvCancelRule2'");
    target.mPriceTvCancelRule2 = finder.castView(view, R.id.price_tv_cancel_rule2, "field 'mPriceTvCancelRule2'");
    view = finder.findRequiredView(source, R.id.price_divider_container2, "field 'mPriceDividerContainer2'");
    target.mPriceDividerContainer2 = finder.castView(view, R.id.price_divider_container2, "field 'mPriceDividerContainer2'");
    // The rating bar is bound like the other views, but its field type is ProperRatingBar, so
    // castView must produce that widget type for this id.
    view = finder.findRequiredView(source, R.id.lowerRatingBar, "field 'mLowerRatingBar'");
    target.mLowerRatingBar = finder.castView(view, R.id.lowerRatingBar, "field 'mLowerRatingBar'");
    view = finder.findRequiredView(source, R.id.center_container, "field 'mCenterContainer'");
    target.mCenterContainer = finder.castView(view, R.id.center_container, "field 'mCenterContainer'");
  }

  /**
   * Nulls the same fields, in the same order, as bind assigns them. Views used after this call are
   * null on the target, and any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mUserAvatar = null;
    target.mIvTel = null;
    target.mTvUserName = null;
    target.mCarNum = null;
    target.mCarType = null;
    target.mCarTypeDetail = null;
    target.mHeaderContainer = null;
    target.mPriceTvCancelRule = null;
    target.mPriceDividerContainer1 = null;
    target.mTvPrice = null;
    target.mPriceContainer = null;
    target.mPriceTvCancelRule2 = null;
    target.mPriceDividerContainer2 = null;
    target.mLowerRatingBar = null;
    target.mCenterContainer = null;
  }
}
