/*
 * Binds the preference screen's views to the target activity. Each view is looked up in the source
 * by resource id, cast to its field's type and assigned to the matching field. The four tip radio
 * buttons also get click listeners that forward the clicked button to the activity's onTipsClick.
 * unbind clears the same nine fields that bind sets.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tech.talberex.apps.android.ykxing.passengers.R;

public class PassengerPreferenceActivity$$ViewBinder<T extends PassengerPreferenceActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found instead of returning null. The quoted text
    // names the field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // This view fills mTips5 and also receives a click listener, so the description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tips_5, "field 'mTips5' and method 'onTipsClick'");
    target.mTips5 = finder.castView(view, R.id.tips_5, "field 'mTips5'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onTipsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton, the type of onTipsClick's only
        // parameter. The names passed are used only to describe a failed cast.
        target.onTipsClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onTipsClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tips_10, "field 'mTips10' and method 'onTipsClick'");
    target.mTips10 = finder.castView(view, R.id.tips_10, "field 'mTips10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipsClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onTipsClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tips_15, "field 'mTips15' and method 'onTipsClick'");
    target.mTips15 = finder.castView(view, R.id.tips_15, "field 'mTips15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipsClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onTipsClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tips_other, "field 'mTipsOther' and method 'onTipsClick'");
    target.mTipsOther = finder.castView(view, R.id.tips_other, "field 'mTipsOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipsClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onTipsClick", 0));
      }
    });
    // The remaining views are bound as fields only, without listeners.
    view = finder.findRequiredView(source, R.id.tips_container, "field 'mTipsContainer'");
    target.mTipsContainer = finder.castView(view, R.id.tips_container, "field 'mTipsContainer'");
    view = finder.findRequiredView(source, R.id.sc_baggage, "field 'mScBaggage'");
    target.mScBaggage = finder.castView(view, R.id.sc_baggage, "field 'mScBaggage'");
    view = finder.findRequiredView(source, R.id.input_spec_instruction, "field 'mInputSpecInstruction'");
    target.mInputSpecInstruction = finder.castView(view, R.id.input_spec_instruction, "field 'mInputSpecInstruction'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the activity's references to the views after unbinding.
    target.mToolbar = null;
    target.mBtnSubmit = null;
    target.mTips5 = null;
    target.mTips10 = null;
    target.mTips15 = null;
    target.mTipsOther = null;
    target.mTipsContainer = null;
    target.mScBaggage = null;
    target.mInputSpecInstruction = null;
  }
}
