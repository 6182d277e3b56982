/*
 * Starts the app the way a user does and prints what it shows, with no assertions. It starts the
 * local server on its default port, grants permissions and gives the GPS provider a last known
 * location. It then resolves the launcher activity from the manifest and builds it. After that it
 * follows at most three started screens: each time it idles the looper, presses done on the intro,
 * builds the next started activity and prints every visible text on it. The server is stopped in
 * finally even when a screen throws.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.IntroActivity;

/**
 * The README's start command (not part of the test run): starts the replacement server, runs the
 * app under Robolectric from the manifest's launcher activity, follows it past the splash and the
 * first-launch intro to the home map, printing each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device: location permission granted and a position fix in Chengdu.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.6586);
            fix.setLongitude(104.0648);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The provider is enabled and holds one last known location. No location updates are
            // sent later.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // Uses the first launcher activity that the package declares; get(0) throws if the
            // manifest declares none.
            main.setClassName(app, launchers.get(0).activityInfo.name);

            Activity screen = Robolectric.buildActivity(
                    Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
            print(screen);
            // Allows at most three hops after the launcher screen. The loop ends early when a
            // screen starts nothing within 3 s of looper time.
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // The intro waits for the user, so its done action is called directly.
                if (screen instanceof IntroActivity) ((IntroActivity) screen).onDonePressed();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // 50 rounds of 100 ms looper time and 20 ms real sleep give about 5 s of looper
                // time and 1 s of real time for replies to be posted.
                for (int w = 0; w < 50; w++) { // network and geocoder replies arrive on other threads
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity screen) {
        StringBuilder b = new StringBuilder();
        texts(screen.getWindow().getDecorView(), b);
        System.out.println("== Screen: " + screen.getClass().getSimpleName() + " ==");
        System.out.println(b.toString().trim());
    }

    private static void texts(View v, StringBuilder b) {
        // Invisible and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Newlines become spaces, so each TextView prints on one line,
        // indented by two spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            b.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }
}
