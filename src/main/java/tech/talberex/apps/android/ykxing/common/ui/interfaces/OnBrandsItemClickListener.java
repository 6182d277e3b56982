/*
 * Callback interface that receives the Brands object chosen by a click.
 */
package tech.talberex.apps.android.ykxing.common.ui.interfaces;

import tech.talberex.apps.android.ykxing.common.ui.model.Brands;

public interface OnBrandsItemClickListener {
    void onBrandsItemClick(Brands brands);
}
