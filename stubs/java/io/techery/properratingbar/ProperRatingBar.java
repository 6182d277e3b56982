// Stand-in for the ProperRatingBar library, which no registry here serves: written from this app's
// calls. Five stars (★ filled, ☆ empty); tapping the n-th sets the rating to n while the bar is
// enabled and clickable.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int STARS = 5;

    private int rating;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            star.setTextColor(0xFFF5A623);
            star.setPadding(pad, 0, pad, 0);
            star.setOnClickListener(v -> {
                if (isEnabled() && isClickable()) {
                    setRating(stars);
                }
            });
            addView(star);
        }
        showRating();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "\u2605" : "\u2606");
        }
    }
}
