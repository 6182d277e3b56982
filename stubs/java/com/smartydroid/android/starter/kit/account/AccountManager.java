// Stand-in for the android-starter-kit's AccountManager, which no registry here serves: written
// from this app's calls. Keeps the current account, saved as JSON in SharedPreferences and
// restored on start through the app's accountFromJson.
package com.smartydroid.android.starter.kit.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.smartydroid.android.starter.kit.app.StarterKitApp;

public class AccountManager {

    private static final String PREFS = "starter_kit_account";
    private static final String KEY_JSON = "account_json";

    private static SharedPreferences sPrefs;
    private static Account sCurrentAccount;

    private AccountManager() {
    }

    /** Called by StarterKitApp.onCreate: restores the stored account, if any. */
    public static void install(StarterKitApp app) {
        sPrefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = sPrefs.getString(KEY_JSON, null);
        sCurrentAccount = TextUtils.isEmpty(json) ? null : app.accountFromJson(json);
    }

    public static Account getCurrentAccount() {
        return sCurrentAccount;
    }

    /** Replaces the current account in memory; {@link #store()} saves it. */
    public static void setCurrentAccount(Account account) {
        sCurrentAccount = account;
    }

    public static void store() {
        if (sCurrentAccount == null) {
            sPrefs.edit().remove(KEY_JSON).apply();
        } else {
            sPrefs.edit().putString(KEY_JSON, sCurrentAccount.toJson()).apply();
        }
    }

    /** Forgets the account in memory and in storage. */
    public static void logout() {
        sCurrentAccount = null;
        sPrefs.edit().remove(KEY_JSON).apply();
    }

    public static boolean isLogin() {
        return sCurrentAccount != null && !TextUtils.isEmpty(sCurrentAccount.token());
    }

    /**
     * The current account's data changed. Nothing in this app listens for it, so this only makes
     * the stored copy match the account in memory.
     */
    public static void notifyDataChanged() {
        store();
    }
}
