/*
 * Static hooks that JsonUtils calls with each exception it catches.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

public class ErrorUtils {


    public static void handleException(Exception e) {
    }

    public static void handleMessage(String msg) {
    }
}
