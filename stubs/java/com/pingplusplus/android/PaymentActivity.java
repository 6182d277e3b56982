// Stand-in for the Ping++ payment SDK's PaymentActivity, which no registry here serves: written
// from this app's calls. It answers at once: "fail", as no payment channel can be reached.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Returns RESULT_OK with the extras pay_result, error_msg and extra_msg, then closes. */
public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (Pingpp.testPaid) {
            result.putExtra("pay_result", "success");
            result.putExtra("error_msg", "");
            result.putExtra("extra_msg", "");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "支付渠道不可用");
            result.putExtra("extra_msg", "no payment channel reachable for charge "
                    + getIntent().getStringExtra(EXTRA_CHARGE));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
