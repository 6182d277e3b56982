/*
 * Robolectric tests of the become-a-driver flow against the local server. They cover the phone
 * check and the four-step wizard with its photo uploads, and the status screen after an
 * application the server refused. They also cover the brand, model and colour picker, failed
 * uploads and failed requests, the agreement web page and the full-size photo viewer. The helpers
 * find views by exact text, type into fields and pick images through AppTest.pickImage. They
 * confirm an upload by asking the server for the object under its MD5 key. Each click is followed
 * by idling the main looper, and anything that waits on the network uses waitUntil.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fasterxml.jackson.databind.JsonNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tech.talberex.apps.android.ykxing.common.ui.activity.BecomeDriverActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.BrowseBigPicActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.CarBrandActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.CarpoolAgreementActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.DriverPhoneActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.DriverStatusActivity;
import mediapicker.MediaItem;
import tech.talberex.apps.android.ykxing.common.ui.api.ApiService;
import tech.talberex.apps.android.ykxing.common.ui.model.Brands;
import tech.talberex.apps.android.ykxing.common.ui.utils.Md5Util;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity;

@Config(qualifiers = "w360dp-h1200dp") // every brand, model and colour row on screen
public class DriverTest extends AppTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing exactly this text. */
    private static void tap(View root, String text) {
        // Fails and lists the texts under root when nothing matches. Otherwise it idles after the
        // click, so the click's effects have run before the next step.
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in: " + texts(root), v);
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Depth-first in child order: the first TextView whose whole text equals the given one
        // wins. A partial match does not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a photo tile, confirms its tip and picks an image; waits until it is in the OSS stand-in, under the user's own key. */
    private static void photo(Activity wizard, int tile) throws Exception {
        wizard.findViewById(tile).performClick();
        // The tile first shows a tip dialog, and its sure button starts the image picker that
        // pickImage then answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        File image = pickImage(wizard);
        // The key is the MD5 of the cached phone followed by the image path. The poll ends once
        // the server stops answering NoSuchKey for that key, which proves the upload under this
        // user's key.
        waitUntil(() -> !stub("GET", "/ekxing/" + Md5Util.encode(PreferenceUtil.getPhone(wizard) + image.getPath())).contains("NoSuchKey"));
    }

    /** As photo, but the picked file is gone by the time it is uploaded: the user is told and the HUD closes. */
    private static void failedPhoto(Activity wizard, int tile) throws Exception {
        wizard.findViewById(tile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
        // The picker request is taken by hand instead of through pickImage, so a path that was
        // never written can be returned.
        ShadowActivity.IntentForResult request = shadowOf(wizard).getNextStartedActivityForResult();
        // Drains the plain started intents so that a later follow call does not pick up the
        // picker.
        while (shadowOf(wizard).getNextStartedActivity() != null) { }
        // nanoTime gives a fresh name and no file is created, so the upload has nothing to read.
        Uri gone = Uri.fromFile(new File(wizard.getCacheDir(), "mediapicker/IMG_" + System.nanoTime() + ".jpg"));
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(gone, gone));
        shadowOf(wizard).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mediapicker.selected", items));
        waitUntil(() -> "图片上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // The HUD shown for the upload must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Receives the label the brand picker posts. */
    public static class Label {
        /**
         * Stays null until a String event arrives. Only the last one posted is kept.
         */
        String text;

        @Subscribe
        public void on(String label) {
            text = label;
        }
    }

    /** The full-screen view holds a picked 64x48 image, decoded and fit to the screen. */
    private static void showsPickedPhoto(BrowseBigPicActivity big) throws Exception {
        waitUntil(() -> ((ImageView) big.findViewById(R.id.ui_view_zoom_image)).getDrawable() != null);
        Drawable shown = ((ImageView) big.findViewById(R.id.ui_view_zoom_image)).getDrawable();
        assertTrue(shown instanceof GlideBitmapDrawable);
        // The 64x48 image is scaled to the 360-wide screen: 360 / 64 = 5.625 and 48 × 5.625 = 270,
        // so the aspect ratio is kept.
        assertEquals(360, shown.getIntrinsicWidth());
        assertEquals(270, shown.getIntrinsicHeight());
    }

    /** Clicks next and expects the tip that keeps the wizard on its step. */
    private static void refused(Activity wizard, int next, int nextStepView) {
        wizard.findViewById(next).performClick();
        idle();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // The next step's button is missing from the view tree, which shows the wizard stayed on
        // its step.
        assertNull(wizard.findViewById(nextStepView));
    }

    /**
     * Reads one label from each laid-out child, in screen order. Rows that are not laid out are
     * missing, which is why the class asks for the tall screen.
     */
    private static List<String> rows(Activity a, int list, int label) {
        List<String> texts = new ArrayList<>();
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++)
            texts.add(((TextView) rv.getChildAt(i).findViewById(label)).getText().toString());
        return texts;
    }

    /** The next screen, its intent carried through a Parcel as between processes. */
    private static <T extends Activity> T followParcelled(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        next.writeToParcel(p, 0);
        // Rewinds to the start before reading. Without it, createFromParcel would read from the
        // end of the data.
        p.setDataPosition(0);
        // Going through a Parcel shows that the intent's extras survive being written and read
        // back, not only passed by reference.
        return open(cls, Intent.CREATOR.createFromParcel(p));
    }

    private static DriverPhoneActivity fromAccountToPhone(AccountActivity account, String mobile) throws Exception {
        DriverPhoneActivity phone = follow(account, DriverPhoneActivity.class);
        // The phone field holds the logged-in mobile and is disabled, so the check can only be
        // made for this account.
        assertEquals(mobile, text(phone, R.id.register_phone));
        assertFalse(phone.findViewById(R.id.register_phone).isEnabled());
        phone.findViewById(R.id.register_get_code).performClick();
        // Polls the server's SMS record until the code request has arrived.
        waitUntil(() -> stub("GET", "/stub/sms?mobile=" + mobile).contains("code"));
        type(phone, R.id.register_verify_code, json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText());
        type(phone, R.id.register_password, "secret1");
        type(phone, R.id.register_password_confirm, "secret1");
        phone.findViewById(R.id.register_btn).performClick();
        // Waits until the phone screen has started its next screen. peek leaves the intent in
        // place, so the caller's follow can still take it.
        waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        return phone;
    }

    @Test
    public void becomesADriverThroughPhoneCheckAndTheFourSteps() throws Exception {
        String mobile = newMobile();
        login(mobile);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        clickRow(account, R.id.account_rv, "成为司机"); // no application yet: the phone check
        waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        BecomeDriverActivity wizard = follow(fromAccountToPhone(account, mobile), BecomeDriverActivity.class);

        // On an empty step, next shows the tip and the second step's button does not appear.
        refused(wizard, R.id.approve_next_1, R.id.approve_next_22);
        type(wizard, R.id.edit_actual_name, "王小二");
        type(wizard, R.id.edit_actual_id_number, "44030519900101123X");
        refused(wizard, R.id.approve_next_1, R.id.approve_next_22); // no ID photos yet
        photo(wizard, R.id.relative_pic_1);
        photo(wizard, R.id.relative_pic_1_back);
        // With the name, ID number and both ID photos uploaded, the first step passes.
        wizard.findViewById(R.id.approve_next_1).performClick();
        idle();

        refused(wizard, R.id.approve_next_22, R.id.approve_next_3);
        type(wizard, R.id.edit_actual_name_driver, "王小二");
        type(wizard, R.id.edit_driving_number, "440305199001011234");
        photo(wizard, R.id.relative_pic_2);
        photo(wizard, R.id.relative_pic_4_car);
        wizard.findViewById(R.id.approve_next_22).performClick();
        idle();

        refused(wizard, R.id.approve_next_3, R.id.update_driver_detail);
        type(wizard, R.id.edit_driver_car_number, "粤B12345");
        type(wizard, R.id.edit_driver_car_owner, "王小二");
        wizard.findViewById(R.id.edit_driver_car_brands).performClick();
        CarBrandActivity brands = follow(wizard, CarBrandActivity.class);
        // Brands load from the server, so the test waits for the row before tapping it.
        waitUntil(() -> find(brands.findViewById(R.id.brands), "奥迪") != null);
        tap(brands.findViewById(R.id.brands), "奥迪");
        waitUntil(() -> find(brands.findViewById(R.id.car_cars), "A4L") != null);
        tap(brands.findViewById(R.id.car_cars), "A4L");
        tap(brands.findViewById(R.id.colour), "黑色");
        // Tapping a colour closes the picker and writes the model and colour into the wizard's
        // brand field.
        assertTrue(brands.isFinishing());
        assertEquals("A4L 黑色", text(wizard, R.id.edit_driver_car_brands));

        wizard.findViewById(R.id.edit_register_time).performClick();
        idle();
        Dialog dates = ShadowDialog.getLatestDialog();
        // The DatePicker is the first child of the dialog's custom frame.
        DatePicker picker = (DatePicker) ((ViewGroup) dates.findViewById(android.R.id.custom)).getChildAt(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("1996-01-01", day.format(picker.getMinDate())); // no earlier registration date
        // Months count from zero, so 5 is June and the field reads 2015-06-01.
        picker.updateDate(2015, 5, 1);
        ((AlertDialog) dates).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2015-06-01", text(wizard, R.id.edit_register_time));
        photo(wizard, R.id.relative_pic_4);
        photo(wizard, R.id.relative_pic_2_insurance);
        photo(wizard, R.id.relative_pic_2_insurance_b);
        wizard.findViewById(R.id.approve_next_3).performClick();
        idle();

        // The last step repeats what was entered, in read-only fields.
        assertEquals("王小二", text(wizard, R.id.text_actual_name1)); // the review step
        assertEquals("粤B12345", text(wizard, R.id.login_driver_car_number1));
        assertEquals("A4L 黑色", text(wizard, R.id.login_driver_car_brands1));
        assertEquals("2015-06-01", text(wizard, R.id.login_driver_register_time1));
        wizard.findViewById(R.id.driver_user_agreement).performClick();
        CarpoolAgreementActivity agreement = follow(wizard, CarpoolAgreementActivity.class);
        assertEquals(agreement.getString(R.string.api_base_url) + "contract/carpool",
                shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(stub("GET", "/contract/carpool").contains("合乘协议"));
        // Before submitting, a tapped photo opens the viewer on the local file.
        wizard.findViewById(R.id.login_id_card_photo1).performClick();
        BrowseBigPicActivity big = follow(wizard, BrowseBigPicActivity.class);
        assertEquals("身份证正面照", text(big, R.id.toolbar_main_center_tv));
        assertEquals("1/1", text(big, R.id.ui_view_page_text));
        showsPickedPhoto(big); // the local file

        wizard.findViewById(R.id.update_driver_detail).performClick();
        // Submitting waits for the server and then shows the submit tip. Its sure button closes
        // the wizard.
        waitUntil(() -> dialogText().contains(wizard.getString(R.string.submit_tips)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(wizard.isFinishing());
        JsonNode status = json(stub("POST", "/driver/cert/status?mobile=" + mobile));
        assertEquals(1, status.get("status").asInt()); // an application, under review
        assertEquals("A4L 黑色", status.get("data").get("vehicle_brand").asText());

        // Once an application exists, the same row opens the status screen instead of the phone
        // check.
        clickRow(account, R.id.account_rv, "成为司机"); // its status screen shows the stored photos full size
        waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        DriverStatusActivity review = followParcelled(account, DriverStatusActivity.class);
        review.findViewById(R.id.login_id_card_photo1).performClick();
        BrowseBigPicActivity stored = follow(review, BrowseBigPicActivity.class);
        // A stored photo is opened by a URL under the oss_endpoint string rather than by local
        // path, and it still decodes to the picked size.
        assertTrue(stored.getIntent().getStringExtra("image").startsWith(stored.getString(R.string.oss_endpoint) + "/"));
        showsPickedPhoto(stored);
    }

    @Test
    public void seesAFailedReviewThenConfirmsAndReapplies() throws Exception {
        String mobile = newMobile();
        login(mobile);
        // The earlier application is made through the common ApiService rather than the screens:
        // code request, verification, seven uploaded objects, then approveDriver.
        ApiService.createAuthService().postCode(mobile).execute(); // an application made before
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        ApiService.createAuthService().verifyCode(code).execute();
        String[] photos = new String[7];
        // Puts seven objects under the keys mobile-0 to mobile-6, which approveDriver then names
        // as the application's photos.
        for (int i = 0; i < 7; i++) stub("PUT", "/ekxing/" + (photos[i] = mobile + "-" + i));
        assertTrue(ApiService.createDriverService().approveDriver(mobile, "secret1", "李雷", "李雷", "44030519900101123X",
                photos[0], "D440305", photos[1], "粤B54321", "李雷", "宝马 3系 白色", "1433088000", photos[2], photos[3],
                photos[4], photos[5], photos[6]).execute().isSuccessful());
        stub("POST", "/stub/driver/" + mobile + "/review?dr_status=2&d_status=1&model=2"); // identity refused

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        clickRow(account, R.id.account_rv, "成为司机");
        waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        DriverStatusActivity status = followParcelled(account, DriverStatusActivity.class);
        assertEquals("认证失败", text(status, R.id.id_card_status));
        assertEquals("认证失败", text(status, R.id.driver_detail_status));
        assertEquals("认证成功", text(status, R.id.driving_detail_status));
        assertEquals("李雷", text(status, R.id.text_actual_name1));
        assertEquals("宝马 3系 白色", text(status, R.id.login_driver_car_brands1));
        assertEquals("", text(status, R.id.login_driver_car_brands1_type)); // refused: no car class given

        // Back on a refused status shows the tip dialog instead of closing the screen.
        status.onBackPressed();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(status.getString(R.string.tips_approve_fail), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.btn_sure).performClick(); // confirming leads back to the phone check
        assertTrue(status.isFinishing());
        // Reapplying starts again at the phone check and lands on the wizard's first step.
        BecomeDriverActivity again = follow(fromAccountToPhone(account, mobile), BecomeDriverActivity.class);
        assertNotNull(again.findViewById(R.id.approve_next_1));
    }

    @Test
    public void brandModelAndColourListsShowExactlyTheirItems() throws Exception {
        CarBrandActivity picker = open(CarBrandActivity.class, new Intent());
        JsonNode brands = json(stub("GET", "/car/brands"));
        // The list fills only after the reply, so the test waits for a first row before comparing.
        waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.brands)).getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (JsonNode b : brands) names.add(b.get("name").asText());
        // The screen must show the same names, in the same order, as the server's /car/brands
        // reply, with nothing left out or added.
        assertEquals(names, rows(picker, R.id.brands, R.id.tv_brand));

        tap(picker.findViewById(R.id.brands), names.get(names.size() - 1)); // the last brand can be picked
        waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.car_cars)).getChildCount() > 0);
        List<String> models = new ArrayList<>();
        // The expected models come from /car/types with the last brand's id.
        for (JsonNode t : json(stub("GET", "/car/types?id=" + brands.get(brands.size() - 1).get("id").asInt()))) models.add(t.get("name").asText());
        assertEquals(models, rows(picker, R.id.car_cars, R.id.tv_cars));

        tap(picker.findViewById(R.id.car_cars), models.get(models.size() - 1));
        List<String> colours = rows(picker, R.id.colour, R.id.tv_color);
        // Eleven colour rows, checked by count and by the first and last names.
        assertEquals(11, colours.size());
        assertEquals("黑色", colours.get(0));
        assertEquals("黄色", colours.get(10));
    }

    @Test
    public void aFailedPhotoUploadIsToldAndKeepsItsStep() throws Exception {
        BecomeDriverActivity wizard = open(BecomeDriverActivity.class, new Intent());
        // The wizard is opened directly, so the phone number that the upload key uses is cached by
        // hand.
        PreferenceUtil.cachePhone(wizard, newMobile());
        type(wizard, R.id.edit_actual_name, "王小二");
        type(wizard, R.id.edit_actual_id_number, "44030519900101123X");
        photo(wizard, R.id.relative_pic_1);
        failedPhoto(wizard, R.id.relative_pic_1_back);
        // After a failed upload the step still counts that photo as missing.
        refused(wizard, R.id.approve_next_1, R.id.approve_next_22);
        // Picking again after a failure uploads normally and the step passes.
        photo(wizard, R.id.relative_pic_1_back); // picked again, it uploads and the step passes
        wizard.findViewById(R.id.approve_next_1).performClick();
        idle();

        type(wizard, R.id.edit_actual_name_driver, "王小二");
        type(wizard, R.id.edit_driving_number, "440305199001011234");
        photo(wizard, R.id.relative_pic_2);
        failedPhoto(wizard, R.id.relative_pic_4_car);
        refused(wizard, R.id.approve_next_22, R.id.approve_next_3);
        photo(wizard, R.id.relative_pic_4_car);
        wizard.findViewById(R.id.approve_next_22).performClick();
        idle();

        type(wizard, R.id.edit_driver_car_number, "粤B12345");
        // Car number and owner are typed. Brand and date are then set straight on their fields,
        // without opening the pickers.
        type(wizard, R.id.edit_driver_car_owner, "王小二");
        ((TextView) wizard.findViewById(R.id.edit_driver_car_brands)).setText("A4L 黑色");
        ((TextView) wizard.findViewById(R.id.edit_register_time)).setText("2015-06-01");
        photo(wizard, R.id.relative_pic_4);
        photo(wizard, R.id.relative_pic_2_insurance);
        failedPhoto(wizard, R.id.relative_pic_2_insurance_b);
        // The third step also refuses while its last photo upload has failed.
        refused(wizard, R.id.approve_next_3, R.id.update_driver_detail);
    }

    @Test
    public void failedRequestsCloseTheirHud() throws Exception {
        CarBrandActivity picker = open(CarBrandActivity.class, new Intent());
        waitUntil(() -> find(picker.findViewById(R.id.brands), "奥迪") != null);
        Brands gone = new Brands(); // a brand the server no longer has
        gone.id = 9999;
        gone.name = "停产";
        // Calls the click handler directly with an id the server answers with 404. The toast
        // carries the status code and the picker's HUD closes.
        picker.onBrandsItemClick(gone);
        waitUntil(() -> "发生一些错误，错误码为：404".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        DriverPhoneActivity phone = open(DriverPhoneActivity.class, new Intent().putExtra("where", "driver"));
        type(phone, R.id.register_phone, "23800000000"); // eleven digits, but no mobile
        phone.findViewById(R.id.register_get_code).performClick();
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal shows as a toast, and the HUD opened for the request is closed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aModelOfAnEarlierBrandIsNotKeptForTheNextBrand() throws Exception {
        CarBrandActivity picker = open(CarBrandActivity.class, new Intent());
        waitUntil(() -> find(picker.findViewById(R.id.brands), "奥迪") != null);
        tap(picker.findViewById(R.id.brands), "奥迪");
        waitUntil(() -> find(picker.findViewById(R.id.car_cars), "A4L") != null);
        tap(picker.findViewById(R.id.car_cars), "A4L");
        // Switching brand after picking a model must not carry the earlier brand's A4L into the
        // label.
        tap(picker.findViewById(R.id.brands), "宝马");
        waitUntil(() -> find(picker.findViewById(R.id.car_cars), "3系") != null);
        Label label = new Label();
        // Registered only around the colour tap, so the label holds what that tap posts.
        EventBus.getDefault().register(label);
        try {
            tap(picker.findViewById(R.id.colour), "黑色"); // no model picked for this brand
        } finally {
            EventBus.getDefault().unregister(label);
        }
        // With no model picked for the current brand, the label is the brand name followed by the
        // colour.
        assertEquals("宝马 黑色", label.text);
    }

    @Test
    public void agreementBackGoesBackInThePageThenCloses() throws Exception {
        CarpoolAgreementActivity agreement = open(CarpoolAgreementActivity.class, new Intent());
        WebView web = (WebView) agreement.findViewById(R.id.web);
        // Two history entries give the first back press a page to return to.
        shadowOf(web).pushEntryToHistory(agreement.getString(R.string.api_base_url) + "contract/carpool");
        shadowOf(web).pushEntryToHistory(agreement.getString(R.string.api_base_url) + "contract/carpool#2"); // a link followed in the page
        agreement.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The first home press goes back in the page. The WebView is not destroyed and the screen
        // stays open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(agreement.isFinishing());
        assertFalse(shadowOf(web).wasDestroyCalled());
        agreement.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void aPhotoThatFailsToLoadStopsItsProgress() throws Exception {
        // A key under oss_endpoint that was never uploaded, so loading fails. The progress bar
        // must still end GONE.
        BrowseBigPicActivity big = open(BrowseBigPicActivity.class, new Intent()
                .putExtra("image", RuntimeEnvironment.getApplication().getString(R.string.oss_endpoint) + "/none-" + System.nanoTime())
                .putExtra("name", "驾驶证照"));
        waitUntil(() -> big.findViewById(R.id.ui_progress_bar).getVisibility() == View.GONE);
    }
}
