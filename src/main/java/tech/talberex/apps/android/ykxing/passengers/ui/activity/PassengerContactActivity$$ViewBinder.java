/*
 * Fills the activity's five view fields after its layout is set. bind finds each required view by
 * id, casts it to the field's declared type and assigns it. unbind nulls the same five fields. No
 * listeners are attached here; the activity sets up its submit and contact-picker clicks itself
 * through RxView.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class PassengerContactActivity$$ViewBinder<T extends PassengerContactActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout. castView fails when the
        // found view is not assignable to the field's type, such as when btn_submit is not a
        // TextView.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.choose_from_contact, "field 'mChooseFromContact'");
        target.mChooseFromContact = finder.castView(view, R.id.choose_from_contact, "field 'mChooseFromContact'");
        view = finder.findRequiredView(source, R.id.input_user_name, "field 'mInputUserName'");
        target.mInputUserName = finder.castView(view, R.id.input_user_name, "field 'mInputUserName'");
        view = finder.findRequiredView(source, R.id.input_phone_number, "field 'mInputPhoneNumber'");
        target.mInputPhoneNumber = finder.castView(view, R.id.input_phone_number, "field 'mInputPhoneNumber'");
    }

    /**
     * Clearing the fields releases the views, so a target must be bound again before these fields
     * are used.
     */
    @Override public void unbind(T target) {
        target.mBtnSubmit = null;
        target.mToolbar = null;
        target.mChooseFromContact = null;
        target.mInputUserName = null;
        target.mInputPhoneNumber = null;
    }
}
