/*
 * Builds, but does not show, an indeterminate progress dialog with the given text that the user
 * cannot cancel; callers must show and dismiss it.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressUtils {

    public static MaterialDialog showHud(Context context, String title) {
        return new MaterialDialog.Builder(context)
                .content(title)
                .progress(true, 0).autoDismiss(false).cancelable(false)
                .progressIndeterminateStyle(true).build();
    }
}
