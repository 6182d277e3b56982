/*
 * A static screen: it sets the about-us layout, titles the toolbar and makes the toolbar's back
 * arrow close the activity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * Shows about us (text in the layout).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("关于我们");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // ActivityCompat plays the exit transition where the platform supports one and otherwise
        // simply finishes.
        toolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    public static void startAboutUs(Activity activity) {
        // A plain explicit intent with no extras, started from the caller's activity so the screen
        // opens in the caller's task.
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }
}
