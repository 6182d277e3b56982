/*
 * Drives the settings screen through its list rows and the feedback screen, checking what each row
 * opens, what the server's feedback reply does to the input, and what logging out leaves behind.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tech.talberex.apps.android.ykxing.passengers.ui.activity.AboutUsActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.FeedBackActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LicenseActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.SettingsActivity;

public class SettingsTest extends AppTest {

    @Test
    public void aboutUsFeedbackTermsAndLogOut() throws Exception {
        login(newMobile());
        SettingsActivity settings = open(SettingsActivity.class, new Intent());

        // clickRow picks the settings row by its visible label, so a relabelled row breaks this
        // lookup.
        clickRow(settings, R.id.settings_rv, "关于我们");
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        assertTrue(text(about, R.id.about_text).length() > 0);

        clickRow(settings, R.id.settings_rv, "用户条款");
        follow(settings, LicenseActivity.class);

        clickRow(settings, R.id.settings_rv, "意见反馈");
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        EditText input = (EditText) feedback.findViewById(R.id.input_feedback);
        input.setText("司机很准时");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())); // the server's reply
        // After the server accepts the feedback, the input is cleared.
        assertEquals("", input.getText().toString());

        settings.findViewById(R.id.btn_submit).performClick(); // log out
        // Logging out removes the current account before the home screen is started.
        assertNull(AccountManager.getCurrentAccount());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TASK so no screen from the logged-in
        // session stays behind it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void feedbackTheServerRefusesIsShownAndKept() throws Exception {
        login(newMobile());
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        EditText input = (EditText) feedback.findViewById(R.id.input_feedback);
        input.setText("   "); // sent, as any text is
        feedback.findViewById(R.id.btn_submit).performClick();
        // The server refuses whitespace-only feedback, and its message appears as the latest
        // toast.
        waitUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission leaves the typed text untouched, so the rider can edit it and
        // resend.
        assertEquals("   ", input.getText().toString());
    }
}
