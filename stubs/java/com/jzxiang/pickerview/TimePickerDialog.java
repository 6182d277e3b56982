// Stand-in for the pickerview library's TimePickerDialog, which no registry here serves: written
// from this app's calls. A year-month-day dialog over Android's DatePicker that reports the chosen
// day in milliseconds.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String title;
    private String sure;
    private String cancel;
    private int themeColor;
    private long minMillseconds = -1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        if (minMillseconds >= 0) {
            picker.setMinDate(minMillseconds);
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(sure, (d, which) -> {
                    Calendar day = Calendar.getInstance();
                    day.clear();
                    day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (callBack != null) {
                        callBack.onDateSet(this, day.getTimeInMillis());
                    }
                })
                .setNegativeButton(cancel, null)
                .create();
        if (themeColor != 0) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(themeColor);
            });
        }
        return dialog;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        /** Type has only YEAR_MONTH_DAY, which is what the dialog always picks. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setSureStringId(String sure) {
            dialog.sure = sure;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            dialog.cancel = cancel;
            return this;
        }

        /** A colour value (not a resource id) for the buttons. */
        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /** The earliest day that may be chosen, in milliseconds since the epoch. */
        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
