package tech.talberex.apps.android.ykxing.passengers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.talberex.apps.android.ykxing.passengers.ui.activity.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void openAll() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo i : infos) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.name);
                Robolectric.buildActivity(c).setup();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("OPEN OK " + i.name);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                System.out.println("OPEN FAIL " + i.name + " : " + t + " / root " + r);
            }
        }
    }
}
