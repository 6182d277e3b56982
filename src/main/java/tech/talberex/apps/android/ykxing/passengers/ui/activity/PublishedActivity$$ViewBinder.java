/*
 * Connects each of the thirteen view fields of the page to the view holding the matching layout
 * id, and later releases them. bind looks up every id in the given source through the finder and
 * casts the view to the field's declared type. unbind sets those same thirteen fields back to
 * null, so the target no longer holds its views. bind has to run after the layout that holds these
 * ids is in place, because each lookup is a required one.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * The type parameter takes PublishedActivity or any subclass of it, so the same binder fills the
 * package-visible fields for both.
 */
public class PublishedActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view is reused for every lookup. The quoted text passed with each id names the
     * field, so a failed lookup or cast reports which field it was.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails when the id is absent from the source instead of returning null.
      // Every field assigned here is therefore non-null after bind returns.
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
      view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
      target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
      view = finder.findRequiredView(source, R.id.tv_location_start, "field 'mTvLocationStart'");
      target.mTvLocationStart = finder.castView(view, R.id.tv_location_start, "field 'mTvLocationStart'");
      view = finder.findRequiredView(source, R.id.tv_location_end, "field 'mTvLocationEnd'");
      target.mTvLocationEnd = finder.castView(view, R.id.tv_location_end, "field 'mTvLocationEnd'");
      view = finder.findRequiredView(source, R.id.tv_cancel_rule, "field 'mTvCancelRule'");
      target.mTvCancelRule = finder.castView(view, R.id.tv_cancel_rule, "field 'mTvCancelRule'");
      view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
      target.mHeaderContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
      view = finder.findRequiredView(source, R.id.detail_container, "field 'mDetailContainer'");
      target.mDetailContainer = finder.castView(view, R.id.detail_container, "field 'mDetailContainer'");
    }

    /**
     * Clears exactly the fields that bind set. A field left out here would keep a reference to the
     * view hierarchy after unbinding.
     */
    @Override public void unbind(T target) {
      target.mToolbar = null;
      target.mUserAvatar = null;
      target.mIvTel = null;
      target.mTvUserName = null;
      target.mCarNum = null;
      target.mCarType = null;
      target.mCarTypeDetail = null;
      target.mTvDate = null;
      target.mTvLocationStart = null;
      target.mTvLocationEnd = null;
      target.mTvCancelRule = null;
      target.mHeaderContainer = null;
      target.mDetailContainer = null;
    }
  }
