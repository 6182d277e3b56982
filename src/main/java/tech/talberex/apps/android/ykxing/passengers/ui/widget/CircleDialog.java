/*
 * A plain Dialog subclass whose constructors pass the context, and optionally a theme resource, to
 * Dialog.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.widget;

import android.app.Dialog;
import android.content.Context;

public class CircleDialog extends Dialog {


    public CircleDialog(Context context) {
        super(context);
    }

    public CircleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
