/*
 * Drives the home map screen under Robolectric. placeDevice grants the permissions and plants a
 * last known GPS fix. drag sends one synthetic down, move and up gesture to a view.
 * clickNavigation taps the toolbar's navigation icon. The first test follows the address label as
 * the map is panned, checks that the order form gets the panned point, returns to the device
 * position and uses the navigation icon before and after login; the second opens the map with
 * nothing granted and checks that an order button refuses.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LoginActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.SubmitCarActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TransLocationData;

public class HomeMapTest extends AppTest {

    /** Grants the home map's permissions and puts the device at the given point. */
    static void placeDevice(double lat, double lng) {
        // Both the grants and the fix live on the application and its LocationManager shadow, so
        // this must run before the screen is opened; the second test skips it and starts with
        // neither.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current wall-clock time.
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static void drag(View v, float dx, float dy) {
        // All three events share down time t and are 50 ms apart, and the finger goes from (100,
        // 100) to (100 + dx, 100 + dy), so drag(map, -400, 0) ends at (-300, 100);
        // dispatchTouchEvent delivers each event at once.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    static void clickNavigation(Toolbar toolbar) {
        // Clicks only the first ImageButton child, taken as the navigation icon, and fails the
        // test if there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        fail("toolbar has no navigation button");
    }

    @Test
    public void locatesMePansToAPickUpPointAndGoesBack() throws Exception {
        placeDevice(30.6574, 104.0658); // 天府广场, 成都
        LocationActivity home = open(LocationActivity.class, new Intent());
        waitUntil(() -> text(home, R.id.current_address).contains("天府广场"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.current_address).getVisibility());

        // drag the map 400 px to the left: the centre moves east, near 春熙路
        drag(home.findViewById(R.id.map_view), -400, 0);
        // The label is hidden as soon as the gesture ends, before any new address is known; the
        // next wait checks that it comes back with the new place.
        assertEquals(View.GONE, home.findViewById(R.id.current_address).getVisibility());
        waitUntil(() -> text(home, R.id.current_address).contains("春熙路"));

        // the chosen point, not the device position, goes to the order form
        home.findViewById(R.id.btn_air).performClick();
        SubmitCarActivity form = follow(home, SubmitCarActivity.class);
        TransLocationData chosen = form.getIntent().getParcelableExtra("submit_data");
        assertEquals(SubmitCarActivity.FLAG_TYPE_AIR, form.getIntent().getIntExtra("submit_type", 0));
        assertEquals("春熙路", chosen.mRegeocodeAddress.getPois().get(0).getTitle());
        // Starting from longitude 104.0658, the point that reaches the form must lie past 104.075,
        // not at the device fix.
        assertTrue(chosen.mLatLng.longitude > 104.075);

        home.findViewById(R.id.btn_back_to_my_position).performClick();
        // Runs one second of queued main-looper work before the device address is awaited again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitUntil(() -> text(home, R.id.current_address).contains("天府广场"));

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // Logged out, the icon leads to login; the same toolbar is clicked again after login and
        // then leads to the account screen.
        clickNavigation(toolbar);
        follow(home, LoginActivity.class);
        login(newMobile());
        clickNavigation(toolbar);
        follow(home, AccountActivity.class);
    }

    @Test
    public void orderButtonsRefuseWithoutAPosition() {
        LocationActivity home = open(LocationActivity.class, new Intent()); // no permission, no fix
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a permission request as a started intent whose action ends in
        // REQUEST_PERMISSIONS; reading it here also takes it off the queue, so the final
        // assertNull sees only what the train button starts.
        assertTrue(shadowOf(home).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        home.findViewById(R.id.btn_train).performClick();
        assertTrue(dialogText().contains("定位异常,请先选择位置后重试"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
