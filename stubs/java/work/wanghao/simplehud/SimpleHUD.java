// Stand-in for the SimpleHUD library, which no registry here serves: written from this app's
// calls. One HUD at a time: a small rounded dialog with a spinner (loading) or a mark (info, error,
// success) over a message. Marked messages close by themselves after about a second; a message's
// callback runs when its HUD is dismissed.
package work.wanghao.simplehud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleHUD {

    public interface SimpleHUDCallback {
        void onSimpleHUDDismissed();
    }

    /** The HUD's background, "#AARRGGBB" or "#RRGGBB"; read when a HUD is shown. */
    public static String backgroundHexColor = "#CC000000";

    private static final long MESSAGE_MILLIS = 1000;

    private static Dialog dialog;

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        show(context, null, message, cancelable, null);
    }

    public static void showInfoMessage(Context context, String message) {
        showInfoMessage(context, message, null);
    }

    public static void showInfoMessage(Context context, String message, SimpleHUDCallback callback) {
        show(context, "i", message, true, callback);
    }

    public static void showErrorMessage(Context context, String message) {
        showErrorMessage(context, message, null);
    }

    public static void showErrorMessage(Context context, String message, SimpleHUDCallback callback) {
        show(context, "\u2715", message, true, callback);
    }

    public static void showSuccessMessage(Context context, String message, SimpleHUDCallback callback) {
        show(context, "\u2713", message, true, callback);
    }

    /** Closes the HUD now; safe from any thread. */
    public static void dismiss() {
        Dialog current = dialog;
        dialog = null;
        if (current != null) {
            current.dismiss();
        }
    }

    /** mark == null shows a spinner and stays until dismiss(). */
    private static void show(Context context, String mark, String message, boolean cancelable,
                             final SimpleHUDCallback callback) {
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(backgroundHexColor));
        background.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(background);

        if (mark == null) {
            panel.addView(new ProgressBar(context));
        } else {
            panel.addView(text(context, mark, 32));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView text = text(context, message, 14);
            text.setPadding(0, (int) (10 * density), 0, 0);
            panel.addView(text);
        }

        final Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hud.setContentView(panel);
        hud.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hud.setCancelable(cancelable);
        hud.setCanceledOnTouchOutside(false);
        hud.setOnDismissListener(d -> {
            if (dialog == hud) {
                dialog = null;
            }
            if (callback != null) {
                callback.onSimpleHUDDismissed();
            }
        });
        dialog = hud;
        hud.show();

        if (mark != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog == hud) {
                    dismiss();
                }
            }, MESSAGE_MILLIS);
        }
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
