/*
 * Follows single trips through their detail screens against the stub server: viewing a published
 * trip, reading the cancel rules, cancelling with a chosen reason, cancelling before a push-opened
 * screen has loaded, showing and dialling the driver while under way, and showing the driver's
 * reason for a cancellation. Server-side state changes are made with stub calls, and fetch
 * re-reads the trip so routeDetail sees its current status.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CancelRuleActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CanceledActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TravelActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TripProcessingActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.StatusRouterUtils;

/** Follow a trip — published, cancelled with a reason, under way with the driver, cancelled. */
public class TripFollowTest extends AppTest {

    /**
     * The pay-detail call returns the server's current trip, including status and cancel reason.
     * It blocks until the first answer arrives.
     */
    private static Trip fetch(int id) {
        return RxApiService.getPayApi().getPayDetail(id).toBlocking().first();
    }

    @Test
    public void publishedTripIsCancelledWithAChosenReason() throws Exception {
        login(newMobile());
        Trip trip = order(1);
        TravelActivity trips = open(TravelActivity.class, new Intent());
        // routeDetail chooses the detail screen from the trip's status; here it leads to
        // PublishedActivity.
        StatusRouterUtils.routeDetail(trips, trip);
        PublishedActivity published = follow(trips, PublishedActivity.class);
        assertEquals("天府广场", text(published, R.id.tv_location_start));
        assertEquals(View.GONE, published.findViewById(R.id.header_container).getVisibility());

        published.findViewById(R.id.tv_cancel_rule).performClick();
        CancelRuleActivity rules = follow(published, CancelRuleActivity.class);
        assertTrue(text(rules, R.id.tv_rule).contains("取消"));

        // Lets 100 ms of posted main-thread work run before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) published.findViewById(R.id.toolbar)).getMenu();
        // Triggering the menu's cancel item opens the list of cancel reasons.
        menu.performIdentifierAction(menu.findItem(R.id.menu_publish).getItemId(), 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消原因", reasons.getTitleView().getText().toString());
        // Idling lets the dialog's list lay out its rows. Without that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second reason. The server later stores that reason's text, as the last
        // assertion checks.
        reasons.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> dialogText().contains("取消订单成功"));
        // Two seconds of looper time let the delayed close after the success dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(published.isFinishing());

        Trip cancelled = fetch(trip.id);
        // After the cancellation the server reports status 7 with the chosen reason.
        assertEquals(7, cancelled.status);
        assertEquals("司机迟到", cancelled.reason);
    }

    @Test
    public void pushOpenedTripIsCancelledBeforeItHasLoaded() throws Exception {
        login(newMobile());
        Trip trip = order(1);
        TravelActivity trips = open(TravelActivity.class, new Intent());
        PublishedActivity.startPushMessagePublished(trips, trip);
        PublishedActivity published = Robolectric.buildActivity(PublishedActivity.class,
                shadowOf(trips).getNextStartedActivity()).create().start().resume().get(); // the trip is still loading
        // The handler is called directly because the menu may not exist yet. The reason dialog
        // must still open while the trip is loading.
        published.onOptionsItemSelected(new RoboMenuItem(R.id.menu_publish));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("取消原因", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void tripUnderWayShowsTheDriverAndCallsHim() throws Exception {
        login(newMobile());
        Trip trip = order(0);
        // The accept stub sets the driver's name, mobile and car details that the processing
        // screen shows.
        stub("POST", "/stub/trip/" + trip.id + "/accept?name=%E7%8E%8B%E5%BB%BA%E5%9B%BD&mobile=13912345678"
                + "&car_id=A12345&car_brand=Buick&car_color=Black");
        TravelActivity trips = open(TravelActivity.class, new Intent());
        StatusRouterUtils.routeDetail(trips, fetch(trip.id));
        TripProcessingActivity accepted = follow(trips, TripProcessingActivity.class);
        assertEquals("司机已接单", ((Toolbar) accepted.findViewById(R.id.toolbar)).getTitle());
        assertEquals("王建国", text(accepted, R.id.driver_name));
        // The car line joins brand, colour and plate with single spaces.
        assertEquals("Buick Black A12345", text(accepted, R.id.driver_car));
        accepted.findViewById(R.id.btn_call_driver).performClick();
        // Calling the driver starts ACTION_DIAL with a tel: URI of the driver's mobile, which
        // opens the dialler without placing a call.
        Intent dial = shadowOf(accepted).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getData().toString());

        stub("POST", "/stub/trip/" + trip.id + "/arrive");
        // After arrival the same route opens the processing screen again, now titled as under way.
        StatusRouterUtils.routeDetail(trips, fetch(trip.id));
        TripProcessingActivity underWay = follow(trips, TripProcessingActivity.class);
        assertEquals("行程中", ((Toolbar) underWay.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void tripCancelledByTheDriverShowsHisReasonAndCallsHim() throws Exception {
        login(newMobile());
        Trip trip = order(0);
        stub("POST", "/stub/trip/" + trip.id + "/accept?name=%E6%9D%8E%E5%BF%97%E5%BC%BA&mobile=13987654321");
        stub("POST", "/stub/trip/" + trip.id + "/cancel?reason=%E8%BD%A6%E8%BE%86%E6%95%85%E9%9A%9C");
        TravelActivity trips = open(TravelActivity.class, new Intent());
        StatusRouterUtils.routeDetail(trips, fetch(trip.id));
        CanceledActivity cancelled = follow(trips, CanceledActivity.class);
        // The driver's cancel reason is shown with a leading bullet character.
        assertEquals("●车辆故障", text(cancelled, R.id.cancel_reason));
        assertEquals("李志强", text(cancelled, R.id.tv_user_name));
        cancelled.findViewById(R.id.iv_tel).performClick();
        Intent dial = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13987654321", dial.getData().toString());
    }
}
