// Stand-in for the android-starter-kit's MessageCallback, which no registry here serves: written
// from this app's calls. Hooks for one request run by NetworkUtils; a failure is shown as a toast.
package com.smartydroid.android.starter.kit.network.callback;

import android.app.Activity;
import android.widget.Toast;

public class MessageCallback<T> {

    protected final Activity activity;

    public MessageCallback(Activity activity) {
        this.activity = activity;
    }

    public void startRequest() {
    }

    public void respondSuccess(T data) {
    }

    /** The request failed; message is the server's message or a network error text. */
    public void respondWithError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Runs last, after success or failure. */
    public void endRequest() {
    }
}
