package tech.talberex.apps.android.ykxing.passengers.ui.data;

/**
 * The chosen departure time held by the time cell, as DateConvertUtils.convertDate gives it.
 */
public class DateData {
    public long time;
}
