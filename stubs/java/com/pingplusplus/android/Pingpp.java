// Stand-in for the Ping++ payment SDK's Pingpp, which no registry here serves: written from this
// app's calls. No payment channel can be reached, so every payment comes back unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    /** The request code under which PaymentActivity's result reaches onActivityResult. */
    public static final int REQUEST_CODE_PAYMENT = 241;

    /** Test switch: when true PaymentActivity answers "success". Nothing in the app sets it. */
    public static boolean testPaid;

    /** Opens the payment screen for the charge; the result arrives under REQUEST_CODE_PAYMENT. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
