/*
 * Shows a three-page introduction, each page using the same fragment layout with a different
 * image. Pressing done calls App.enterApp and opens LocationActivity. startIntro opens this screen
 * and finishes the calling activity, so back does not return to the caller.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;

import tech.talberex.apps.android.ykxing.passengers.App;
import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.ui.fragment.AppIntroFragment;

public class IntroActivity extends AppIntro2 {

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        addSlide(AppIntroFragment.newInstance(R.layout.fragment_app_intro,R.drawable.ic_intro_ono));
        addSlide(AppIntroFragment.newInstance(R.layout.fragment_app_intro,R.drawable.ic_intro_two));
        addSlide(AppIntroFragment.newInstance(R.layout.fragment_app_intro, R.drawable.ic_intro_three));
    }

    @Override
    public void onDonePressed() {
        // LauncherActivity also calls App.enterApp just before startIntro, so on that path it runs
        // twice.
        App.enterApp();
        LocationActivity.startLocation(this);
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onSlideChanged() {

    }

    public static void startIntro(Activity activity){
        Intent intent = new Intent(activity,IntroActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
