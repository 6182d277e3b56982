/*
 * Converts between formatted date strings and Unix timestamps in seconds. convertDate parses text
 * into seconds, and the other methods multiply seconds by 1000 to build a Date and format it with
 * their own pattern.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateConvertUtils {
    /**
     * 格式转换
     */
    public static long convertDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Date date;
        // On a ParseException the stack trace is printed and 0 is returned, so callers cannot tell
        // bad input from the epoch.
        long unixTime = 0l;
        try {
            date = formatter.parse(strDate);
            // Integer division drops the milliseconds, so 1478836800500 ms becomes 1478836800.
            unixTime = date.getTime() / 1000l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixTime;
    }

    /**
     * 12-12  10:20 转换
     */
    public static String convertUnixToString(long unixTime) {
        // These patterns use the device's default locale and time zone, while convertDate fixes
        // Locale.CHINA.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd  HH:mm");
        // The multiplication is done in long arithmetic because unixTime is a long, so second
        // values do not overflow as int math would.
        return formatter.format(new Date(unixTime * 1000));
    }

    /**
     * Unix 时间戳转换字符串
     * 2016.11.11
     */
    public static String convertDateUnixToString(long unixTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(new Date(unixTime * 1000));
    }

    /**
     * Unix 时间戳转换字符串
     * 2016-11-11
     * 发票处理
     */
    public static String convertDateUnixToStringForInvoice(long unixTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(unixTime * 1000));
    }

    /**
     * Unix 时间戳转换字符串
     * 2016.11.11  10:00
     * 发票处理
     */
    public static String convertDateUnixToStringForInvoiceDetail(long unixTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        return formatter.format(new Date(unixTime * 1000));
    }
}
