/*
 * Shows a fixed screen from a layout, with a toolbar whose back arrow closes it. Other activities
 * open it through startLicense.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Shows the user agreement (text in the layout).
 */
public class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("用户协议");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    /**
     * A plain intent with no extras is enough, because onCreate reads nothing from the intent.
     */
    public static void startLicense(Activity activity) {
        activity.startActivity(new Intent(activity, LicenseActivity.class));
    }
}
