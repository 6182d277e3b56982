/*
 * Callback interface that receives a color, passed as a plain string, on click.
 */
package tech.talberex.apps.android.ykxing.common.ui.interfaces;

public interface OnColorClickListener {
    void onColorClick(String color);
}
