/*
 * Callback interface that receives a car, passed as a plain string, on click.
 */
package tech.talberex.apps.android.ykxing.common.ui.interfaces;

public interface OnCarsItemClickListener {
    void onCarClick(String car);
}
