/*
 * Covers the splash screen and phone login. Each splash test runs two seconds of main-looper time
 * so the splash can finish. The first expects the intro on first launch and the home map on the
 * next launch, and the second closes the splash early and expects nothing to start. The login test
 * types a fresh number, reads the SMS code back from the stub endpoint and checks the signed-in
 * account.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tech.talberex.apps.android.ykxing.passengers.App;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.IntroActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LauncherActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LoginActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LicenseActivity;

public class LaunchLoginTest extends AppTest {

    @Test
    public void splashShowsIntroOnFirstLaunchOnlyThenHomeMap() {
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        IntroActivity intro = follow(first, IntroActivity.class);
        intro.onDonePressed();
        follow(intro, LocationActivity.class);

        // The second splash, launched after the intro was completed, goes straight to the home
        // map.
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        follow(second, LocationActivity.class);
    }

    @Test
    public void splashClosedBeforeItEndsOpensNothing() {
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back is pressed and the activity is destroyed before two seconds pass; the idle
        // afterwards runs any delayed work still queued.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Closing the splash early leaves App.isFirstEnterApp() true.
        assertTrue(App.isFirstEnterApp());
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        String mobile = newMobile();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((android.widget.EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        login.findViewById(R.id.login_get_code).performClick();
        // The stub response is fetched until it holds a code, then fetched once more and parsed as
        // JSON to read it.
        waitUntil(() -> stub("GET", "/stub/sms?mobile=" + mobile).contains("code"));
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        ((android.widget.EditText) login.findViewById(R.id.login_verify_code)).setText(code);
        login.findViewById(R.id.login_btn_login).performClick();
        // A successful login finishes the activity; the account is then checked through
        // AccountManager.
        waitUntil(login::isFinishing);
        assertEquals(mobile, ((User) AccountManager.getCurrentAccount()).mobile);
        assertTrue(AccountManager.isLogin());

        // The license link is tapped on the same activity, already finishing, and must still open
        // the license screen.
        login.findViewById(R.id.login_user_license).performClick();
        follow(login, LicenseActivity.class);
    }
}
