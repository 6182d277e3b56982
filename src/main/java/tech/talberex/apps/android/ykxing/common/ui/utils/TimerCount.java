package tech.talberex.apps.android.ykxing.common.ui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button: it is disabled and shows the seconds left, then gets its
 * own text back and is enabled again.
 */
public class TimerCount extends CountDownTimer {

    private final TextView mButton;
    private final CharSequence mText;

    public TimerCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
