// Stand-in for the pickerview library's Type, which no registry here serves: written from this
// app's calls. Which fields the TimePickerDialog lets the user choose.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
