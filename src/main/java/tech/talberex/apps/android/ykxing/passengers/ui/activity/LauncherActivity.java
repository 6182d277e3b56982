package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import tech.talberex.apps.android.ykxing.passengers.App;

public class LauncherActivity extends BaseActivity {

    private final static int SPLASH_DISPLAY_LENGTH = 2000;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After the 2000 ms splash, the first launch goes through the intro and every later one
        // goes straight to LocationActivity. Closing the splash before then cancels it.
        mHandler.postDelayed(() -> {

            if(App.isFirstEnterApp()){
                App.enterApp();
                IntroActivity.startIntro(this);
            }else{
                LocationActivity.startLocation(this);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
