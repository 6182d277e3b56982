// Stand-in for the android-starter-kit's RecyclerViewUtils, which no registry here serves: written
// from this app's calls.
package com.smartydroid.android.starter.kit.utilities;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    /** A divider line below each row of a vertical list, in the theme's list divider. */
    public static RecyclerView.ItemDecoration buildItemDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }
}
