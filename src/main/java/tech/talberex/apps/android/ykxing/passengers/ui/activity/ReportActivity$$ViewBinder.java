/*
 * Connects the report screen's layout to the activity: bind looks up five views by id in the given
 * source, casts each one to its field's type and assigns it to the target, and unbind sets those
 * same fields back to null so the activity no longer holds the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails at bind time; the quoted field
    // name is the text used in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.input_spec_instruction, "field 'mInputSpecInstruction'");
    target.mInputSpecInstruction = finder.castView(view, R.id.input_spec_instruction, "field 'mInputSpecInstruction'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind set.
    target.mToolbar = null;
    target.mInputSpecInstruction = null;
    target.mBtnPay = null;
    target.mBottomContainer = null;
    target.mRecycleView = null;
  }
}
