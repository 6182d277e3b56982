// Stand-in for the android-starter-kit's Account, which no registry here serves: written from this
// app's calls. The logged-in user; AccountManager stores it as toJson() text.
package com.smartydroid.android.starter.kit.account;

public interface Account {

    /** The login token sent as "Authorization: Bearer <token>". */
    String token();

    /** What identifies the account (for example its id). */
    Object key();

    String toJson();
}
