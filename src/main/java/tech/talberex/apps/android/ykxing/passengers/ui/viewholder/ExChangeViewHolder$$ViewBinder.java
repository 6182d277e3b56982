/*
 * Connects the views of an ExChangeViewHolder's layout to its fields and lets them go again. bind
 * looks up seven required ids in the source, casts each found view to its field's type and stores
 * it in the target; unbind sets those same seven fields back to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smartydroid.android.starter.kit.widget.ForegroundRelativeLayout;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Its type bound limits it to ExChangeViewHolder and its subclasses, so every field it writes is
 * known to exist on the target.
 */
public class ExChangeViewHolder$$ViewBinder<T extends ExChangeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast, in pairs; the quoted field name only labels the failure
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_position_a, "field 'mImgPositionA'");
    target.mImgPositionA = finder.castView(view, R.id.img_position_a, "field 'mImgPositionA'");
    view = finder.findRequiredView(source, R.id.tv_position_a, "field 'mTvPositionA'");
    target.mTvPositionA = finder.castView(view, R.id.tv_position_a, "field 'mTvPositionA'");
    view = finder.findRequiredView(source, R.id.item_position_a_container, "field 'mItemPositionAContainer'");
    target.mItemPositionAContainer = finder.castView(view, R.id.item_position_a_container, "field 'mItemPositionAContainer'");
    view = finder.findRequiredView(source, R.id.img_position_b, "field 'mImgPositionB'");
    target.mImgPositionB = finder.castView(view, R.id.img_position_b, "field 'mImgPositionB'");
    view = finder.findRequiredView(source, R.id.tv_position_b, "field 'mTvPositionB'");
    target.mTvPositionB = finder.castView(view, R.id.tv_position_b, "field 'mTvPositionB'");
    view = finder.findRequiredView(source, R.id.item_position_b_container, "field 'mItemPositionBContainer'");
    target.mItemPositionBContainer = finder.castView(view, R.id.item_position_b_container, "field 'mItemPositionBContainer'");
    view = finder.findRequiredView(source, R.id.iv_main_location_change, "field 'mIvMainLocationChange'");
    target.mIvMainLocationChange = finder.castView(view, R.id.iv_main_location_change, "field 'mIvMainLocationChange'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImgPositionA = null;
    target.mTvPositionA = null;
    target.mItemPositionAContainer = null;
    target.mImgPositionB = null;
    target.mTvPositionB = null;
    target.mItemPositionBContainer = null;
    target.mIvMainLocationChange = null;
  }
}
