package tech.talberex.apps.android.ykxing.passengers;

import android.content.Context;
import android.content.SharedPreferences;

import com.smartydroid.android.starter.kit.account.Account;
import com.smartydroid.android.starter.kit.app.StarterKitApp;
import com.smartydroid.android.starter.kit.retrofit.RetrofitBuilder;

import tech.talberex.apps.android.ykxing.passengers.model.User;

/**
 * The application: points the shared Retrofit at the API base URL setting, restores the stored
 * account as a {@link User}, and remembers whether the intro has been shown.
 */
public class App extends StarterKitApp {

    private static final String PREFS = "app";
    private static final String KEY_FIRST_ENTER = "first_enter";

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitBuilder.get().baseUrl(getString(R.string.api_base_url));
    }

    @Override
    public Account accountFromJson(String json) {
        return User.fromJson(json);
    }

    /**
     * True until {@link #enterApp()} has been called once on this install.
     */
    public static boolean isFirstEnterApp() {
        return prefs().getBoolean(KEY_FIRST_ENTER, true);
    }

    public static void enterApp() {
        prefs().edit().putBoolean(KEY_FIRST_ENTER, false).apply();
    }

    private static SharedPreferences prefs() {
        return appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
