/*
 * Binds the views of SubmitCarActivity's layout to its fields, wires their click handlers, and
 * later clears those fields again. bind looks up each view by resource id in the source, casts it
 * to the field's type and stores it on the target. The three car-choice buttons all call switchCar
 * and the two title buttons both call titleSwitch, each through a debouncing listener. unbind sets
 * every field that bind assigned back to null, so the activity stops holding its views, while the
 * click listeners stay attached to the views themselves.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

// ButterKnife finds this binder by its class name, so the name must stay.
public class SubmitCarActivity$$ViewBinder<T extends SubmitCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // findRequiredView whose view it belongs to.
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a view removed from the XML shows up here at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.main_notice, "field 'mMainNotice'");
    target.mMainNotice = finder.castView(view, R.id.main_notice, "field 'mMainNotice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.main_recycler, "field 'mMainRecycler'");
    target.mMainRecycler = finder.castView(view, R.id.main_recycler, "field 'mMainRecycler'");
    // The description names both the field and the method because this one view serves both, so a
    // missing id is reported against both.
    view = finder.findRequiredView(source, R.id.choose_car_a, "field 'mChooseCarA' and method 'switchCar'");
    target.mChooseCarA = finder.castView(view, R.id.choose_car_a, "field 'mChooseCarA'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call switchCar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton for switchCar's first parameter; the
        // strings only label the error if that cast fails.
        target.switchCar(finder.<RadioButton>castParam(p0, "doClick", 0, "switchCar", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.choose_car_b, "field 'mChooseCarB' and method 'switchCar'");
    target.mChooseCarB = finder.castView(view, R.id.choose_car_b, "field 'mChooseCarB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCar(finder.<RadioButton>castParam(p0, "doClick", 0, "switchCar", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.choose_car_c, "field 'mChooseCarC' and method 'switchCar'");
    target.mChooseCarC = finder.castView(view, R.id.choose_car_c, "field 'mChooseCarC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCar(finder.<RadioButton>castParam(p0, "doClick", 0, "switchCar", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.choose_car_container, "field 'mChooseCarContainer'");
    target.mChooseCarContainer = finder.castView(view, R.id.choose_car_container, "field 'mChooseCarContainer'");
    view = finder.findRequiredView(source, R.id.choose_carpool, "field 'mChooseCarpool'");
    target.mChooseCarpool = finder.castView(view, R.id.choose_carpool, "field 'mChooseCarpool'");
    view = finder.findRequiredView(source, R.id.choose_whole_car, "field 'mChooseWholeCar'");
    target.mChooseWholeCar = finder.castView(view, R.id.choose_whole_car, "field 'mChooseWholeCar'");
    // Both title buttons share titleSwitch, which receives whichever RadioButton was clicked and
    // must tell the two apart itself.
    view = finder.findRequiredView(source, R.id.btn_pick, "field 'mBtnPick' and method 'titleSwitch'");
    target.mBtnPick = finder.castView(view, R.id.btn_pick, "field 'mBtnPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleSwitch(finder.<RadioButton>castParam(p0, "doClick", 0, "titleSwitch", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btn_trans, "field 'mBtnTrans' and method 'titleSwitch'");
    target.mBtnTrans = finder.castView(view, R.id.btn_trans, "field 'mBtnTrans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleSwitch(finder.<RadioButton>castParam(p0, "doClick", 0, "titleSwitch", 0));
      }
    });
    // mDivider is kept as a plain View, so no castView step is needed.
    target.mDivider = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = finder.findRequiredView(source, R.id.choose_carpool_progress_bar, "field 'mChooseCarpoolProgressBar'");
    target.mChooseCarpoolProgressBar = finder.castView(view, R.id.choose_carpool_progress_bar, "field 'mChooseCarpoolProgressBar'");
    view = finder.findRequiredView(source, R.id.choose_whole_car_progress_bar, "field 'mChooseWholeCarProgressBar'");
    target.mChooseWholeCarProgressBar = finder.castView(view, R.id.choose_whole_car_progress_bar, "field 'mChooseWholeCarProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    target.mTvCouponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    view = finder.findRequiredView(source, R.id.container_coupon_price, "field 'mContainerCouponPrice'");
    target.mContainerCouponPrice = finder.castView(view, R.id.container_coupon_price, "field 'mContainerCouponPrice'");
  }

  /**
   * Nulls every field that bind sets; a field added to bind without a matching line here would
   * keep its view alive after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mMainNotice = null;
    target.mBtnSubmit = null;
    target.mMainRecycler = null;
    target.mChooseCarA = null;
    target.mChooseCarB = null;
    target.mChooseCarC = null;
    target.mChooseCarContainer = null;
    target.mChooseCarpool = null;
    target.mChooseWholeCar = null;
    target.mBtnPick = null;
    target.mBtnTrans = null;
    target.mDivider = null;
    target.mChooseCarpoolProgressBar = null;
    target.mChooseWholeCarProgressBar = null;
    target.mTvCouponPrice = null;
    target.mContainerCouponPrice = null;
  }
}
