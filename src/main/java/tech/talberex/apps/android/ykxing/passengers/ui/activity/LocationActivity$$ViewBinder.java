/*
 * Binds the nine view fields of a LocationActivity to views found by id in the given source, and
 * sets the same nine fields back to null on unbind. After bind, each field holds its view cast to
 * the field's declared type; after unbind, code that reads these fields gets null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent
        // from source. castView then converts the found view to the type of the field it is
        // assigned to. The fields are bound in the same order that unbind clears them.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.foot_view, "field 'mFootView'");
        target.mFootView = finder.castView(view, R.id.foot_view, "field 'mFootView'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.btn_air, "field 'mBtnAir'");
        target.mBtnAir = finder.castView(view, R.id.btn_air, "field 'mBtnAir'");
        view = finder.findRequiredView(source, R.id.btn_train, "field 'mBtnTrain'");
        target.mBtnTrain = finder.castView(view, R.id.btn_train, "field 'mBtnTrain'");
        view = finder.findRequiredView(source, R.id.btn_bus, "field 'mBtnBus'");
        target.mBtnBus = finder.castView(view, R.id.btn_bus, "field 'mBtnBus'");
        view = finder.findRequiredView(source, R.id.current_address, "field 'mCurrentAddress'");
        target.mCurrentAddress = finder.castView(view, R.id.current_address, "field 'mCurrentAddress'");
        view = finder.findRequiredView(source, R.id.btn_back_to_my_position, "field 'mBtnBackToMyPosition'");
        target.mBtnBackToMyPosition = finder.castView(view, R.id.btn_back_to_my_position, "field 'mBtnBackToMyPosition'");
        view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'mCircularProgressBar'");
        target.mCircularProgressBar = finder.castView(view, R.id.circular_progress_bar, "field 'mCircularProgressBar'");
    }

    /**
     * Clears exactly the nine fields that bind set, so the target drops its references to the
     * views; the views themselves are not changed.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mFootView = null;
        target.mMapView = null;
        target.mBtnAir = null;
        target.mBtnTrain = null;
        target.mBtnBus = null;
        target.mCurrentAddress = null;
        target.mBtnBackToMyPosition = null;
        target.mCircularProgressBar = null;
    }
}
