/*
 * Robolectric tests of the passenger account screens against the local server. They cover viewing
 * and editing the nickname, sex and avatar, showing the messages the server sends back, dropping
 * an avatar reply that arrives after its screen closed, and the login screen's input checks. Each
 * test logs in a fresh mobile through the AppTest helpers. It taps RecyclerView rows by their
 * visible text and waits on the main looper for replies that arrive on other threads. After each
 * edit it reads back the current AccountManager account to see what was stored.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountDetailActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LoginActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.Md5Util;

public class AccountTest extends AppTest {

    /**
     * The logged-in account cast to the app's User. It is read again after each edit, so every
     * call sees the latest stored values.
     */
    private static User me() {
        return (User) AccountManager.getCurrentAccount();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps item i of the latest list dialog. */
    private static void chooseItem(int i) {
        // Idles first so the list dialog has laid out its rows before one is taken by position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog().getRecyclerView().getChildAt(i).performClick();
    }

    @Test
    public void viewsAccountAndEditsNicknameSexAndAvatar() throws Exception {
        String mobile = newMobile();
        login(mobile);
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        assertTrue(texts(account.findViewById(R.id.account_rv)).contains(mobile)); // no nickname yet: the mobile

        clickRow(account, R.id.account_rv, mobile);
        AccountDetailActivity detail = follow(account, AccountDetailActivity.class);

        clickRow(detail, R.id.wallet_rv, "昵称");
        dialog().getInputEditText().setText("小明");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The new name shows only after the server replies. waitUntil idles the looper until the
        // row text contains it.
        waitUntil(() -> texts(detail.findViewById(R.id.wallet_rv)).contains("小明"));
        assertEquals("小明", me().nickname);

        clickRow(detail, R.id.wallet_rv, "性别");
        chooseItem(1); // 女
        waitUntil(() -> texts(detail.findViewById(R.id.wallet_rv)).contains("女"));
        // Sex is stored as the list index: picking item 1 stores 1.
        assertEquals(1, me().sex);

        // Storage and camera permission are granted before the header is tapped, so tapping it
        // leads to the source list that chooseItem answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        clickRow(detail, R.id.wallet_rv, "电话"); // the phone cell does nothing
        assertNull(shadowOf(detail).getNextStartedActivity());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.wallet_rv);
        for (int i = 0; i < list.getChildCount(); i++) // the header row, which shows only the avatar
            if (list.getChildAt(i).findViewById(R.id.item_user_detail_avatar) != null) list.getChildAt(i).performClick();
        chooseItem(1); // from the gallery
        File image = pickImage(detail);
        waitUntil(() -> me().avatar != null && !me().avatar.isEmpty());
        // The stored avatar key is the MD5 of the mobile followed by the local image path, so the
        // test can compute it and compare.
        assertEquals(Md5Util.encode(me().mobile + image.getPath()), me().avatar);
        // A GET under /ekxing/ answers with NoSuchKey until the upload has arrived.
        assertFalse(stub("GET", "/ekxing/" + me().avatar).contains("NoSuchKey")); // uploaded to the OSS stand-in
        assertTrue(me().url().endsWith("/ekxing/" + me().avatar));

        controller.pause().resume(); // back on the account screen: the header shows the new name
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(account.findViewById(R.id.account_rv)).contains("小明"));
    }

    /** The same user logs in on another phone: the server revokes this phone's token. */
    static void loginElsewhere(String mobile) throws Exception {
        // Repeats the login request of AppTest.login but does not store the result, so the server
        // issues a new token while AccountManager keeps the old one.
        RxApiService.getLoginService().getVerifyCode(mobile).toBlocking().first();
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        RxApiService.getLoginService().login(mobile, code, "", 0).toBlocking().first();
    }

    @Test
    public void editsTheServerRefusesAreShown() throws Exception {
        String mobile = newMobile();
        login(mobile);
        AccountDetailActivity detail = open(AccountDetailActivity.class, new Intent());

        clickRow(detail, R.id.wallet_rv, "昵称");
        // A nickname of spaces only is sent. The server's length message is shown and the row
        // keeps showing the mobile.
        dialog().getInputEditText().setText("   ");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> dialogText().contains("昵称长度应为1到8个字"));
        assertTrue(texts(detail.findViewById(R.id.wallet_rv)).contains(mobile)); // unchanged

        // From here on, every request made with the stored token is refused, so the avatar upload
        // and the sex change both show the expired-login message.
        loginElsewhere(mobile);
        pickAvatar(detail);
        waitUntil(() -> dialogText().contains("登录已失效")); // the avatar upload

        clickRow(detail, R.id.wallet_rv, "性别");
        chooseItem(1);
        waitUntil(() -> dialogText().contains("登录已失效"));
        assertTrue(texts(detail.findViewById(R.id.wallet_rv)).contains("男")); // unchanged
    }

    @Test
    public void avatarReplyAfterTheScreenClosedIsDropped() throws Exception {
        login(newMobile());
        ActivityController<AccountDetailActivity> controller = Robolectric.buildActivity(AccountDetailActivity.class).setup();
        // Reads the screen's private mUser field by reflection, so the object before and after can
        // be compared by identity.
        Field shown = AccountDetailActivity.class.getDeclaredField("mUser");
        shown.setAccessible(true);
        Object before = shown.get(controller.get());
        pickAvatar(controller.get());
        // Polls the stored account without idling the main looper. The reply's screen update
        // therefore stays queued until after destroy.
        long end = System.currentTimeMillis() + 10000;
        while (me().avatar.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20); // stored, not yet on screen
        assertFalse(me().avatar.isEmpty());
        // The screen is destroyed first and the looper idled after, so the queued reply reaches a
        // closed screen. assertSame shows that reply did not replace mUser.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(before, shown.get(controller.get()));
    }

    /** Taps the header, chooses the gallery and picks an image. */
    private static void pickAvatar(AccountDetailActivity detail) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.wallet_rv);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.item_user_detail_avatar) != null) list.getChildAt(i).performClick();
        chooseItem(1);
        pickImage(detail);
    }

    @Test
    public void loginRefusesEmptyOrShortPhoneAndEmptyCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phone = (EditText) login.findViewById(R.id.login_phone);
        EditText code = (EditText) login.findViewById(R.id.login_verify_code);
        // With both fields empty only the phone gets an error; the code field is not checked at
        // all.
        login.findViewById(R.id.login_btn_login).performClick(); // both empty: the phone is blamed
        assertEquals(login.getString(R.string.login_phone_number_format_error), phone.getError().toString());
        assertNull(code.getError());

        phone.setError(null);
        phone.setText("1380013800");
        // Get-code applies the same length check. Ten digits fail, no request is made and no
        // dialog opens, so dialogText returns the empty string.
        login.findViewById(R.id.login_get_code).performClick(); // 10 digits: no code is asked for
        assertEquals(login.getString(R.string.login_phone_number_format_error), phone.getError().toString());
        assertEquals("", dialogText());

        LoginActivity second = open(LoginActivity.class, new Intent()); // its own button: no throttle
        EditText phone2 = (EditText) second.findViewById(R.id.login_phone);
        EditText code2 = (EditText) second.findViewById(R.id.login_verify_code);
        phone2.setText(newMobile());
        // A valid new mobile with no code passes the phone check and fails on the code. No login
        // happens and the screen stays open.
        second.findViewById(R.id.login_btn_login).performClick();
        assertNull(phone2.getError());
        assertEquals(second.getString(R.string.login_code_format_error), code2.getError().toString());
        assertFalse(second.isFinishing());
    }
}
