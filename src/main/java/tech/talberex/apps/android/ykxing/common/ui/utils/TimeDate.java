package tech.talberex.apps.android.ykxing.common.ui.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the driver application, in the device time zone.
 */
public class TimeDate {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Formats a unix time in seconds, given as a string, with format or yyyy-MM-dd when format is
     * null. No time gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT;
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Formats a time in milliseconds as yyyy-MM-dd. No time (0 or less) gives "".
     */
    public static String getDateToString(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(millis));
    }
}
