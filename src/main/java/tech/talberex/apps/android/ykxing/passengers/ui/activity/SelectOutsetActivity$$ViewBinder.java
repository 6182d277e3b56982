/*
 * Connects SelectOutsetActivity's four view fields to the views with the matching layout ids, and
 * clears them again. bind looks up each id in the source and fails with the quoted field name if
 * the view is missing, then casts the view to the field's declared type. unbind sets every field
 * back to null.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tech.talberex.apps.android.ykxing.passengers.R;

@SuppressWarnings("unchecked")
public class SelectOutsetActivity$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.activity.SelectOutsetActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.input_address, "field 'mInputAddress'");
    target.mInputAddress = finder.castView(view, R.id.input_address, "field 'mInputAddress'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  /**
   * After this runs, any use of the four view fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.mSpinner = null;
    target.mInputAddress = null;
    target.mToolbar = null;
    target.mRecycleView = null;
  }
}
