// Stand-in for the android-starter-kit's StarterKitApp, which no registry here serves: written
// from this app's calls. The app turns stored account JSON back into its account class here.
package com.smartydroid.android.starter.kit.app;

import com.smartydroid.android.starter.kit.account.Account;
import com.smartydroid.android.starter.kit.account.AccountManager;

import support.ui.app.SupportApp;

public abstract class StarterKitApp extends SupportApp {

    /**
     * Rebuilds the account that AccountManager stored with {@link Account#toJson()}.
     */
    public abstract Account accountFromJson(String json);

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.install(this);
    }
}
