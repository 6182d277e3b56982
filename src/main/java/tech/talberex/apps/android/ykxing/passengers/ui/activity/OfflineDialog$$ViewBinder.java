/*
 * Attaches the OfflineDialog's views once its layout is set. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target. Both buttons get a click listener
 * that passes the clicked view to target.onClick. unbind nulls the same three fields so the views
 * are no longer referenced.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tech.talberex.apps.android.ykxing.passengers.R;

public class OfflineDialog$$ViewBinder<T extends OfflineDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        // The label strings only name the field or method in the error that is raised when the id
        // is absent.
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
        target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The view variable is reused, so this listener goes on the cancel button and not the sure
        // button.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mContent = null;
        target.mBtnSure = null;
        target.mBtnCancel = null;
    }
}
