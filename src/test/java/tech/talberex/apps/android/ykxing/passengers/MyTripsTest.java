/*
 * Drives the trip list end to end under Robolectric. Trips are placed through the API and moved on
 * through the test server's stub paths. The list is opened from the account screen, and its rows
 * are read as text and clicked to see which screen each trip opens. Row access goes through
 * OrderTest's helpers, which lay the RecyclerView out first. Two tests work without the list: one
 * rebinds a row holder from a filled trip to a blank one, and one runs the status router over
 * statuses 0 to 8.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AccountActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CanceledActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PayFareActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.RatingActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TravelActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TripProcessingActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.TravelViewHolder;
import tech.talberex.apps.android.ykxing.passengers.utils.StatusRouterUtils;

public class MyTripsTest extends AppTest {

    /** 我的行程, opened from the account screen's row. */
    static TravelActivity openTrips(AccountActivity account) {
        RecyclerView rows = (RecyclerView) account.findViewById(R.id.account_rv);
        int i = 0;
        while (!texts(OrderTest.rowView(rows, i)).contains("我的行程")) i++;
        OrderTest.clickRow(rows, i);
        return follow(account, TravelActivity.class);
    }

    static String row(TravelActivity trips, int position) {
        return texts(OrderTest.rowView((RecyclerView) trips.findViewById(R.id.ravel_rv), position));
    }

    @Test
    public void listsMyTripsAndOpensEachByItsStatus() throws Exception {
        login(newMobile());
        AccountActivity account = open(AccountActivity.class, new Intent());
        TravelActivity empty = openTrips(account);
        // A new account has no orders yet, so the content container must show the empty notice
        // before any trip exists.
        waitUntil(() -> texts(empty.findViewById(R.id.support_ui_content_container)).contains("当前没有行程"));

        Trip cancelled = OrderTest.placeOrder();
        stub("POST", "/stub/trip/" + cancelled.id + "/cancel");
        Trip accepted = OrderTest.placeOrder();
        stub("POST", "/stub/trip/" + accepted.id + "/accept");

        // The list is opened again from the same account screen so it is fetched after both orders
        // exist and have been moved on.
        TravelActivity trips = openTrips(account);
        RecyclerView rv = (RecyclerView) trips.findViewById(R.id.ravel_rv);
        // The test expects two rows: the later-placed, accepted trip at position 0 and the
        // cancelled one at position 1.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(row(trips, 0), row(trips, 0).contains("进行中") && row(trips, 0).contains("(送机)"));
        assertTrue(row(trips, 1), row(trips, 1).contains("已取消") && row(trips, 1).contains("天府广场"));
        OrderTest.clickRow(rv, 0);
        // The processing screen must receive the accepted trip itself, checked by the id of its
        // flag_data_trip parcelable.
        assertEquals(accepted.id, follow(trips, TripProcessingActivity.class).getIntent()
                .<Trip>getParcelableExtra("flag_data_trip").id);
        OrderTest.clickRow(rv, 1);
        follow(trips, CanceledActivity.class);
    }

    @Test
    public void listShowsAgainWhenARefreshAfterAnEmptyOneFindsTrips() throws Exception {
        String mobile = newMobile();
        login(mobile);
        OrderTest.placeOrder();
        TravelActivity trips = open(TravelActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) trips.findViewById(R.id.ravel_rv);
        View list = trips.findViewById(R.id.swipe_refresh_layout);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Switching the account under the open screen makes the next refresh come back empty,
        // which hides the swipe layout. Logging back in and refreshing must bring the one trip
        // back and make the layout visible again.
        login(newMobile()); // another account, without trips
        trips.onRefresh();
        waitUntil(() -> list.getVisibility() == View.GONE);
        login(mobile);
        trips.onRefresh();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aReusedTripRowShowsNoAddressOfTheTripBefore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TravelViewHolder row = new TravelViewHolder(host, new FrameLayout(host));
        Trip first = new Trip();
        first.startAddr = "天府广场";
        first.destAddr = "成都东站";
        row.bindTo(0, first);
        // Binding a blank Trip into the same holder must clear the earlier addresses, as when a
        // recycled row is reused.
        row.bindTo(1, new Trip());
        assertFalse(texts(row.itemView), texts(row.itemView).contains("天府广场") || texts(row.itemView).contains("成都东站"));
    }

    @Test
    public void statusRouterOpensTheScreenOfEachStatus() {
        // The array is indexed by status: 0 and 1 open PublishedActivity, 2 and 3
        // TripProcessingActivity, 4 PayFareActivity, 5 and 6 RatingActivity, and 7
        // CanceledActivity. Status 8 lies past the array and must start nothing.
        Class<?>[] screens = {PublishedActivity.class, PublishedActivity.class, TripProcessingActivity.class,
                TripProcessingActivity.class, PayFareActivity.class, RatingActivity.class, RatingActivity.class,
                CanceledActivity.class};
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Trip trip = new Trip();
        for (int status = 0; status <= 8; status++) {
            trip.status = status;
            StatusRouterUtils.routeDetail(from, trip);
            // getNextStartedActivity also removes the intent, so each pass sees only what
            // routeDetail just started.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (status == 8) assertNull(next);
            else assertEquals("status " + status, screens[status].getName(), next.getComponent().getClassName());
        }
    }
}
