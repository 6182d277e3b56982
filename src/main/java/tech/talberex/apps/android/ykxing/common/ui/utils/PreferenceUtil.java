/*
 * Wraps one private SharedPreferences file, driver_common, with a setter per key and getters for
 * phone and password. Each write uses apply, so it lands in memory at once and on disk in the
 * background. The getters return null until their key has been written.
 */
package tech.talberex.apps.android.ykxing.common.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the driver application's phone, password and chosen car label in SharedPreferences.
 */
public class PreferenceUtil {

    private static final String PREFS = "driver_common";
    private static final String KEY_BRANDS = "brands";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password_common";

    /**
     * Each call looks the file up by name; Android gives one shared instance per name in a
     * process, so a getter sees what a setter just applied.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void cacheBrands(Context context, String brands) {
        prefs(context).edit().putString(KEY_BRANDS, brands).apply();
    }

    public static void cachePhone(Context context, String phone) {
        prefs(context).edit().putString(KEY_PHONE, phone).apply();
    }

    public static void cachePasswordCommon(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static String getPhone(Context context) {
        // The null default is how a caller tells that no phone was ever cached.
        return prefs(context).getString(KEY_PHONE, null);
    }

    public static String getPasswordCommon(Context context) {
        return prefs(context).getString(KEY_PASSWORD, null);
    }
}
