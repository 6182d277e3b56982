// Part of the stand-in for the support-ui library's content views (see ContentPresenter): an
// opaque panel with a picture, a title and a subtitle, centred.
package support.ui.content;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StateView extends LinearLayout {

    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;

    StateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        image = new ImageView(context);
        image.setVisibility(GONE);
        addView(image);
        title = text(context, 16, 0xFF666666);
        subtitle = text(context, 14, 0xFF999999);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    void setImage(int drawableResId) {
        image.setImageResource(drawableResId);
        image.setVisibility(VISIBLE);
    }

    void setTitle(String text) {
        show(title, text);
    }

    void setSubtitle(String text) {
        show(subtitle, text);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
