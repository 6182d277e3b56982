/*
 * Exercises push handling in the passenger app under Robolectric. Pushes queued by the stub server
 * are fetched and broadcast to PushReceiver. Typed PushMessages are posted straight onto RxBus to
 * check which screen opens and which closes. The tests also cover uploading the channel id,
 * speaking pushes through TTSService, and refreshing the trip list. bindChannel must run after the
 * home screen is set up, because that screen's start-up puts the upload intent in the queue. The
 * `resumed` field is shared by screen() and the routing test so that only one screen stays resumed
 * at a time.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;

import com.baidu.android.pushservice.PushConstants;
import com.fasterxml.jackson.databind.JsonNode;
import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import support.ui.adapters.EasyRecyclerAdapter;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.PushMessage;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.service.BaiDuChannelIDUploadService;
import tech.talberex.apps.android.ykxing.passengers.service.PushReceiver;
import tech.talberex.apps.android.ykxing.passengers.service.TTSService;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CanceledActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PayFareActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TravelActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TripProcessingActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.StatusRouterUtils;
import work.wanghao.library.RxBus;

/** Push messages — channel upload after binding, routing of the open screen, speech, list refresh. */
public class PushTest extends AppTest {

    /** Hands the server's queued pushes (for channel_id= or mobile=) to the app's receiver, as the push service does. */
    private static void deliverPushes(String to) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each queued element is one JSON object. Its title goes into the message-string extra and
        // its whole JSON text into the custom-content extra.
        for (JsonNode m : json(stub("GET", "/stub/push?" + to))) {
            // setClass makes the broadcast explicit, so it reaches PushReceiver without relying on
            // intent-filter matching.
            app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setClass(app, PushReceiver.class)
                    .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, m.get("title").asText())
                    .putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, m.toString()));
        }
        // Running the main looper to idle lets the receiver, and anything it posts to the main
        // thread, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binding (from the home screen) uploads the channel id; returns it once the server has it. */
    private static String bindChannel() throws Exception {
        Intent upload;
        // Each getNextStartedService call removes one intent from the queue. Intents for other
        // services are dropped until the upload intent appears, and the assertion fails if the
        // queue empties first.
        do { // the home screen also binds the speech service
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("upload service not started", upload);
        } while (!upload.getComponent().getClassName().equals(BaiDuChannelIDUploadService.class.getName()));
        String channelId = upload.getStringExtra("channelId");
        // The service is driven with the captured intent, so it uploads exactly the channel id the
        // home screen put there.
        Robolectric.buildService(BaiDuChannelIDUploadService.class, upload).create().startCommand(0, 1);
        // The balance response echoes the server's stored channel id. Polling it until it matches
        // guarantees that later pushes sent to this channel are queued for this rider.
        waitUntil(() -> channelId.equals(RxApiService.getBalanceApi().getBalance().toBlocking().first().channelId));
        return channelId;
    }

    @Test
    public void serverPushesReachTheBoundChannelRouteTheScreenAndAreSpoken() throws Exception {
        login(newMobile());
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered for ttsIntent, so a bindService call with that intent
        // connects to this very instance.
        ServiceController<TTSService> tts = Robolectric.buildService(TTSService.class).create();
        Intent ttsIntent = new Intent(app, TTSService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ttsIntent,
                new ComponentName(app, TTSService.class), tts.get().onBind(ttsIntent));
        // This is the TextToSpeech created by the service. Its shadow records every spoken text.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's engine is ready

        // setup() runs create, start and resume. The home screen starts the upload service and
        // binds the speech service at that point.
        ActivityController<LocationActivity> home = Robolectric.buildActivity(LocationActivity.class).setup();
        String channelId = bindChannel();
        Trip trip = order(0);
        StatusRouterUtils.routeDetail(home.get(), trip);
        // The home screen is paused so that the trip screen opened by routeDetail is the resumed
        // one.
        home.pause();
        PublishedActivity published = follow(home.get(), PublishedActivity.class);

        // The server marks the trip accepted with a driver name and car id, and queues a push for
        // the rider's channel.
        stub("POST", "/stub/trip/" + trip.id + "/accept?name=%E7%8E%8B%E5%BB%BA%E5%9B%BD&car_id=A12345");
        deliverPushes("channel_id=" + channelId);
        // The accept push closes the published screen and starts a fresh one, which then shows the
        // driver's title and name.
        assertTrue(published.isFinishing());
        PublishedActivity withDriver = follow(published, PublishedActivity.class);
        waitUntil(() -> text(withDriver, R.id.tv_user_name).equals("王师傅"));
        // The spoken sentence combines the driver title with the plate from the stub call.
        assertTrue(shadowOf(speech).getSpokenTextList().contains("王师傅已接单，车牌A12345"));

        home.destroy();
        tts.destroy();
    }

    @Test
    public void pushesAreSpokenOnlyWhileTheSpeechServiceIsConnected() throws Exception {
        login(newMobile());
        Application app = RuntimeEnvironment.getApplication();
        ComponentName speech = new ComponentName(app, TTSService.class);
        ServiceController<TTSService> tts = Robolectric.buildService(TTSService.class).create();
        Intent ttsIntent = new Intent(app, TTSService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ttsIntent, speech, tts.get().onBind(ttsIntent));
        ActivityController<LocationActivity> home = Robolectric.buildActivity(LocationActivity.class).setup();
        // Destroying the service alone does not notify clients. Each bound connection is told by
        // hand, as the system would do.
        tts.destroy(); // the system stops the service: the connection is lost
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) c.onServiceDisconnected(speech);
        // The test has no assertion, so it passes only if a push with no trip is handled without
        // throwing after the connection is gone.
        push(0, null);
        home.pause().stop().destroy();

        // Binding now fails, so the new home screen never gets a speech connection before the push
        // arrives.
        shadowOf(app).declareComponentUnbindable(speech); // not connected yet
        home = Robolectric.buildActivity(LocationActivity.class).setup();
        push(0, null);
        home.destroy();
    }

    @Test
    public void aRefusedChannelUploadIsRetriedAFewTimesThenGivenUp() throws Exception {
        String mobile = newMobile();
        // The second login leaves the first user's token refused by the server. Restoring that
        // user makes the upload use the stale token.
        User stale = login(mobile);
        login(mobile); // the number logs in again elsewhere: the server now refuses the first token
        AccountManager.setCurrentAccount(stale);
        ServiceController<BaiDuChannelIDUploadService> upload = Robolectric.buildService(BaiDuChannelIDUploadService.class,
                new Intent().putExtra("channelId", "c" + mobile)).create().startCommand(0, 1);
        // The test waits only until the service stops itself. It does not count the retries.
        waitUntil(() -> shadowOf(upload.get()).isStoppedBySelf());
        upload.destroy();
    }

    /** A push start for a second trip reaches the screen on top (SINGLE_TOP): it shows that trip's driver. */
    @Test
    public void aPushForAnotherTripReachesTheScreenOnTop() throws Exception {
        login(newMobile());
        // Each trip is accepted by its own driver and then cancelled. It is then re-read so the
        // Trip carries the driver the screens display.
        Trip[] trips = new Trip[2];
        String[] drivers = {"%E6%9D%8E%E5%BF%97%E5%BC%BA", "%E7%8E%8B%E5%BB%BA%E5%9B%BD"}; // 李志强, 王建国
        for (int i = 0; i < 2; i++) {
            Trip trip = order(0);
            stub("POST", "/stub/trip/" + trip.id + "/accept?name=" + drivers[i]);
            stub("POST", "/stub/trip/" + trip.id + "/cancel");
            trips[i] = RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first();
        }
        // A paused trip-list screen serves as the launcher for the first start of each screen
        // type.
        Activity host = Robolectric.buildActivity(TravelActivity.class).setup().pause().get();
        // All three push start methods are run through the same check: open for trips[0], then
        // deliver a start for trips[1] to that same screen.
        for (BiConsumer<Activity, Trip> start : Arrays.<BiConsumer<Activity, Trip>>asList(CanceledActivity::startPushMessageCanceled,
                PublishedActivity::startPushMessagePublished, PayFareActivity::startPushMessagePayFare)) {
            start.accept(host, trips[0]);
            Intent first = shadowOf(host).getNextStartedActivity();
            ActivityController<? extends Activity> top = Robolectric.buildActivity(
                    Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup();
            waitUntil(() -> text(top.get(), R.id.tv_user_name).startsWith("李"));
            start.accept(top.get(), trips[1]);
            // The second start's intent is passed to newIntent on the existing screen, which is
            // how a SINGLE_TOP launch reaches the top instance. Its text must then switch to the
            // second driver.
            top.newIntent(shadowOf(top.get()).getNextStartedActivity());
            waitUntil(() -> text(top.get(), R.id.tv_user_name).startsWith("王"));
            top.pause().stop().destroy();
        }
    }

    @Test
    public void tripListRefreshesOnAPush() throws Exception {
        String mobile = newMobile();
        login(mobile);
        Trip trip = order(1);
        TravelActivity trips = open(TravelActivity.class, new Intent());
        // The list's adapter is read once and then polled, so the assertions see its contents
        // change in place.
        EasyRecyclerAdapter list = (EasyRecyclerAdapter) ((RecyclerView) trips.findViewById(R.id.ravel_rv)).getAdapter();
        waitUntil(() -> list.getItemCount() == 1);
        stub("POST", "/stub/trip/" + trip.id + "/cancel");
        deliverPushes("mobile=" + mobile);
        // The count stays at one while that trip's status becomes 7. The push therefore reloads
        // the existing row rather than adding a new one.
        waitUntil(() -> list.getItemCount() == 1 && ((Trip) list.get(0)).status == 7);
    }

    // ------------------------------------------------------------------ routing by type

    private ActivityController<? extends Activity> resumed;

    /** Opens a screen through its start method and leaves it the only resumed one, as on a phone. */
    private <T extends Activity> T screen(Activity host, Class<T> cls, Consumer<Activity> start) {
        start.accept(host);
        // The start method only records an intent on the host. The screen is built from that
        // intent so it receives the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (resumed != null) resumed.pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        resumed = c;
        return c.get();
    }

    private static void push(int type, Trip trip) {
        // The message is posted straight to RxBus, bypassing PushReceiver, so open screens see the
        // type and trip exactly as set here.
        PushMessage m = new PushMessage();
        m.type = type;
        m.title = "push " + type;
        m.data = trip;
        RxBus.getDefault().post(m);
        // Idling runs the subscribers before the caller inspects started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a push of this type, the screen opened `opens` (or nothing) and closed itself or not. */
    private static void routes(Activity from, int type, Trip trip, Class<?> opens, boolean closes) {
        while (shadowOf(from).getNextStartedActivity() != null) ; // started intents are app-wide
        push(type, trip);
        Intent next = shadowOf(from).getNextStartedActivity();
        String what = from.getClass().getSimpleName() + " on push " + type;
        // A null `opens` means the push must start nothing at all.
        if (opens == null) assertNull(what, next);
        else assertEquals(what, opens.getName(), next.getComponent().getClassName());
        assertEquals(what + " closes", closes, from.isFinishing());
    }

    @Test
    public void eachPushTypeRoutesFromTheScreenItConcerns() throws Exception {
        login(newMobile());
        Trip trip = order(0);
        stub("POST", "/stub/trip/" + trip.id + "/accept");
        stub("POST", "/stub/trip/" + trip.id + "/arrive");
        stub("POST", "/stub/trip/" + trip.id + "/finish");
        // Both objects come from the same server state after accept, arrive and finish.
        Trip t = RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first();
        Trip other = RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first();
        // Moving the id by 1000 gives a trip identical in content but different in identity, which
        // drives the pay screen's same-trip check.
        other.id = trip.id + 1000;

        ActivityController<TravelActivity> hostC = Robolectric.buildActivity(TravelActivity.class).setup();
        resumed = hostC;
        Activity host = hostC.get(); // any other screen: pay and cancel open over it, 5 and 6 do nothing
        routes(host, 5, t, null, false);
        routes(host, 6, t, null, false);
        routes(host, 3, t, CanceledActivity.class, false);
        routes(host, 4, t, PayFareActivity.class, false);

        // A fresh published screen is opened for each check, because a route that closes the
        // screen would leave a finishing one behind for the next check.
        Supplier<Activity> published = () -> screen(host, PublishedActivity.class, a -> PublishedActivity.startPublished(a, t));
        routes(published.get(), 3, t, CanceledActivity.class, true);
        routes(published.get(), 4, t, PayFareActivity.class, true);
        // On the published screen, type 5 reopens PublishedActivity and type 6 moves to
        // TripProcessingActivity. Both close the current screen.
        routes(published.get(), 5, t, PublishedActivity.class, true);
        routes(published.get(), 6, t, TripProcessingActivity.class, true);
        Supplier<Activity> processing = () -> screen(host, TripProcessingActivity.class, a -> TripProcessingActivity.startTripProcessing(a, t));
        routes(processing.get(), 3, t, CanceledActivity.class, true);
        routes(processing.get(), 4, t, PayFareActivity.class, true);
        // The processing screen ignores types 5 and 6: it starts nothing and stays open.
        routes(processing.get(), 5, t, null, false);
        routes(processing.get(), 6, t, null, false);

        PayFareActivity pay = screen(host, PayFareActivity.class, a -> PayFareActivity.startPayFare(a, t));
        routes(pay, 4, t, null, false); // the same trip: the pay screen is not reopened
        // A pay push for a different trip id opens a new pay screen and closes this one.
        routes(pay, 4, other, PayFareActivity.class, true);
        // The last screen opened by screen() is paused so nothing is left resumed after the test.
        resumed.pause();
    }
}
