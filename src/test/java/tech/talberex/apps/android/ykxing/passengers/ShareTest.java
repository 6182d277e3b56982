/*
 * Checks the invitation screen: it loads the server's share page with the rider's token, and the
 * page's WeChat button opens a system chooser with the invitation subject and text once the share
 * info has arrived. A second test shows that an invalidated login is reported in a dialog instead.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ShareActivity;

public class ShareTest extends AppTest {

    @Test
    public void sharesTheServersInvitationThroughTheChooser() throws Exception {
        User me = login(newMobile());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        clickRow(account, R.id.account_rv, "分享邀请");
        ShareActivity share = follow(account, ShareActivity.class);
        WebView web = (WebView) share.findViewById(R.id.web);
        // The loaded URL is the configured API base followed by the share path, with the rider's
        // token as a query parameter.
        assertEquals(share.getString(R.string.api_base_url) + "passenger/share?token=" + me.token, shadowOf(web).getLastLoadedUrl());

        Object page = shadowOf(web).getJavascriptInterface("stub"); // what the page's buttons call
        // getMethod finds only public methods. setAccessible(true) lets invoke run even when the
        // interface object's class is not public.
        Method weChat = page.getClass().getMethod("shareToWeChat");
        weChat.setAccessible(true);
        // A one-element array lets the lambda below store the intent, since captured locals must
        // be effectively final.
        Intent[] chooser = {null};
        // Each poll presses the share button again and takes the latest started activity. It
        // succeeds only once the chooser's inner intent carries a subject, which happens after the
        // share info has loaded.
        waitUntil(() -> { // once the share info has come from the server
            weChat.invoke(page);
            chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT) != null
                    && ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT) != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("接送机邀请有礼", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must contain both the invitation code and a share link carrying that code.
        assertTrue(text, text.contains("邀请码YKX") && text.contains("passenger/share?code=YKX"));
    }

    @Test
    public void showsWhyTheInvitationCannotBeHad() throws Exception {
        String mobile = newMobile();
        login(mobile);
        // Logging in again elsewhere makes the server refuse this phone's token, so the share info
        // request fails.
        AccountTest.loginElsewhere(mobile);
        open(ShareActivity.class, new Intent());
        waitUntil(() -> dialogText().contains("登录已失效"));
    }
}
