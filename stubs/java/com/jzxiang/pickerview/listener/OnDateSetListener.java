// Stand-in for the pickerview library's OnDateSetListener, which no registry here serves: written
// from this app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    /** millseconds: the chosen day at 00:00 local time, in milliseconds since the epoch. */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
