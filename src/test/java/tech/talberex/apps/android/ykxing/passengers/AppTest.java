package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import mediapicker.MediaItem;
import mediapicker.activities.MediaPickerActivity;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import stubserver.StubServer;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LauncherActivity;
import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

/** Runs the app under Robolectric against the replacement server, started once in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static boolean launched;

    @Before
    public void startServerAndLauncher() throws Exception {
        if (System.getProperty("stub.server") == null) {
            try {
                StubServer.start(StubServer.DEFAULT_PORT);
            } catch (BindException alreadyRunning) {
                // started by an earlier class loader of this JVM
            }
            System.setProperty("stub.server", String.valueOf(StubServer.DEFAULT_PORT));
        }
        // Robolectric keeps the screens of earlier tests alive: start from an app-wide bus and a HUD
        // without them, as a new process does.
        Field bus = RxBus.class.getDeclaredField("mBus");
        bus.setAccessible(true);
        bus.set(RxBus.getDefault(), new SerializedSubject<>(PublishSubject.create()));
        Field hud = SimpleHUD.class.getDeclaredField("dialog");
        hud.setAccessible(true);
        hud.set(null, null);
        if (!launched) { // the app lets no inner screen open before the launcher has run
            Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy(); // left, as a user does
            launched = true;
        }
    }

    /** A mobile number no other test has used. */
    protected static String newMobile() {
        return "139" + String.format("%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** Logs a new user in through the app's own LoginApi, with the code the server sent. */
    protected static User login(String mobile) throws Exception {
        RxApiService.getLoginService().getVerifyCode(mobile).toBlocking().first();
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        User user = RxApiService.getLoginService().login(mobile, code, "", 0).toBlocking().first();
        AccountManager.setCurrentAccount(user);
        AccountManager.store();
        return user;
    }

    /**
     * Orders a trip for the logged-in user through the app's own FormApi (airport drop-off in
     * Chengdu, in an hour, 18.5 km); the server publishes it at once (status 1).
     */
    protected static Trip order(int carpooled) {
        return RxApiService.getFormApi().OrderCar("天府广场", "成都双流国际机场", 30.6574, 104.0658, 30.5785, 103.9471,
                System.currentTimeMillis() / 1000 + 3600, 1, "", 0, "乘客", null, 0, "", "", 0, carpooled,
                "成都市", 1, 18.5, 0).toBlocking().first();
    }

    /** Calls the replacement server directly (the driver's side, SMS codes). */
    protected static String stub(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.DEFAULT_PORT + path).openConnection();
        c.setRequestMethod(method);
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    protected static JsonNode json(String text) throws Exception {
        return new ObjectMapper().readTree(text);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("condition not met in 10 s; dialog " + ShadowDialog.getLatestDialog() + ": " + dialogText());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the activity started, as a real activity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!cls.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        return open(cls, next);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All texts of the latest dialog (SimpleHUD, MaterialDialog). */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Taps the row of a list (RecyclerView) that shows this text. */
    protected static void clickRow(Activity a, int listId, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row \"" + text + "\" in: " + texts(list));
    }

    /** Answers the image picker that host started with one image, a real small JPEG in the cache, as the picker returns it. */
    protected static File pickImage(Activity host) throws Exception {
        ShadowActivity.IntentForResult request = startedForResult(host, MediaPickerActivity.class);
        File dir = new File(host.getCacheDir(), "mediapicker");
        dir.mkdirs();
        File image = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(Uri.fromFile(image), Uri.fromFile(image)));
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mediapicker.selected", items));
        shadowOf(Looper.getMainLooper()).idle();
        return image;
    }

    /** Answers the Ping++ payment screen that host starts (unpaid, as the stand-in answers, or paid and confirmed); returns the charge id. */
    protected static String payResult(Activity host, boolean paid) throws Exception {
        ShadowActivity.IntentForResult request = startedForResult(host, PaymentActivity.class);
        String charge = json(request.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).get("id").asText();
        if (paid) stub("POST", "/stub/charge/" + charge + "/pay"); // the payment service confirms before the SDK answers
        Pingpp.testPaid = paid;
        try {
            PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
            shadowOf(host).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        } finally {
            Pingpp.testPaid = false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return charge;
    }

    /** Waits for the screen of class cls started for a result, and takes it (and what was started before it) off the started lists. */
    private static ShadowActivity.IntentForResult startedForResult(Activity host, Class<?> cls) throws Exception {
        ShadowActivity.IntentForResult[] found = {null};
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(host).getNextStartedActivityForResult()) != null; )
                if (cls.getName().equals(r.intent.getComponent().getClassName())) found[0] = r;
            return found[0] != null;
        });
        for (Intent i; (i = shadowOf(host).getNextStartedActivity()) != null && i != found[0].intent; ) { }
        return found[0];
    }
}
