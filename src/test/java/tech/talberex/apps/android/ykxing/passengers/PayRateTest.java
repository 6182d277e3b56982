/*
 * Covers what follows a finished trip: paying by balance with a coupon, paying through the Pingpp
 * payment screen, rating, and complaining. Trips are moved through accept, arrive and finish with
 * the test server's stub paths. The fresh detail from getPayDetail is then handed to
 * StatusRouterUtils, so the router picks the screen. Screens opened for a result get it back
 * through returnResult. closeHud advances main-looper time until the result dialog has gone and
 * the screen has finished.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import retrofit2.adapter.rxjava.HttpException;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PayFareActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.RatingActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ReportActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TravelActivity;
import tech.talberex.apps.android.ykxing.passengers.utils.StatusRouterUtils;

/** Pay a finished trip (coupon, balance, Alipay/WeChat), rate it, complain about it. */
public class PayRateTest extends AppTest {

    /** A carpool trip driven and finished: fare 100 yuan, highway 5 fen, parking 12.50 yuan. */
    private static Trip finishedTrip() throws Exception {
        Trip trip = order(1);
        stub("POST", "/stub/trip/" + trip.id + "/accept?name=%E7%8E%8B%E5%BB%BA%E5%9B%BD");
        stub("POST", "/stub/trip/" + trip.id + "/arrive");
        // finish takes amounts in fen: fare 10000, highway 5 and parking 1250, 11255 in all.
        stub("POST", "/stub/trip/" + trip.id + "/finish?fare=10000&highway=5&park=1250");
        // The Trip is read after finish, so it has the fare and status a finished trip is routed
        // by.
        return RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first();
    }

    private static <T extends Activity> T route(Trip trip, Class<T> screen) {
        // The trip list only hosts the routing; follow then asserts that the router started the
        // expected screen.
        TravelActivity trips = open(TravelActivity.class, new Intent());
        StatusRouterUtils.routeDetail(trips, trip);
        return follow(trips, screen);
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // from's own intent stands for the request, so Robolectric finds the matching request
        // code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void menu(Activity a, int id) {
        // Idling 100 ms lets the toolbar menu be inflated before it is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.view.Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertNotNull("no menu item", menu.findItem(id));
        menu.performIdentifierAction(id, 0);
    }

    private static void closeHud() {
        // Two seconds of looper time let the result dialog close and the screen finish, which the
        // tests check next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void paysByBalanceWithAChosenCoupon() throws Exception {
        login(newMobile());
        PayFareActivity pay = route(finishedTrip(), PayFareActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the trip's detail is fetched
        // fen shown as yuan: 100.00 + 0.05 + 12.50 less the pre-selected 10-yuan cash coupon
        assertEquals("102.55元", text(pay, R.id.tv_price));
        assertEquals("0.05元", text(pay, R.id.tv_high_way_right));
        assertEquals("12.5元", text(pay, R.id.tv_park_right));
        assertEquals("-10.0元", text(pay, R.id.tv_coupon_price_right));
        assertEquals("0.0元", text(pay, R.id.tv_thanks_right));

        pay.findViewById(R.id.tv_choose_coupon).performClick();
        CouponActivity coupons = follow(pay, CouponActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.coupon_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2); // cash coupons only, for a carpool
        // A further 100 ms lets the rows be laid out, so getChildAt sees them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains("新人拼车现金券")) list.getChildAt(i).performClick();
        assertTrue(coupons.isFinishing());
        returnResult(coupons, pay);
        // With the 5-yuan coupon instead, 11255 less 500 is 10755 fen, shown as 107.55元.
        waitUntil(() -> text(pay, R.id.tv_price).equals("107.55元"));
        assertEquals("-5.0元", text(pay, R.id.tv_coupon_price_right));

        ((RadioButton) pay.findViewById(R.id.pay_for_balance)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> dialogText().contains("支付成功"));
        closeHud();
        assertTrue(pay.isFinishing());
        // The assertion expects 50000 fen before payment, less exactly the 10755 that was paid.
        assertEquals(50000 - 10755, RxApiService.getBalanceApi().getBalance().toBlocking().first().balance);
    }

    @Test
    public void paysTheFetchedFareNotTheOnePassedIn() throws Exception {
        login(newMobile());
        Trip trip = order(1);
        stub("POST", "/stub/trip/" + trip.id + "/accept");
        stub("POST", "/stub/trip/" + trip.id + "/arrive");
        // This Trip is taken before finish, so it has no fare or coupon, and the screen must fetch
        // the detail again.
        Trip underWay = RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first(); // no fare, no coupon yet
        stub("POST", "/stub/trip/" + trip.id + "/finish?fare=10000&highway=5&park=1250");
        TravelActivity trips = open(TravelActivity.class, new Intent());
        PayFareActivity.startPayFare(trips, underWay);
        PayFareActivity pay = follow(trips, PayFareActivity.class);
        waitUntil(() -> text(pay, R.id.tv_price).equals("102.55元")); // the fetched fare, less the pre-selected coupon
        ((RadioButton) pay.findViewById(R.id.pay_for_balance)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> dialogText().contains("支付成功"));
        // 10255 is 11255 less the pre-selected 1000, which shows that the fetched fare was paid.
        assertEquals(50000 - 10255, RxApiService.getBalanceApi().getBalance().toBlocking().first().balance);
    }

    @Test
    public void thirdPartyPaymentShowsTheChannelsAnswer() throws Exception {
        login(newMobile());
        PayFareActivity pay = route(finishedTrip(), PayFareActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the trip's detail is fetched
        ((RadioButton) pay.findViewById(R.id.pay_for_alipay)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Handing back the payment screen's result gives the failure shown while testPaid is
        // false.
        returnResult(follow(pay, PaymentActivity.class), pay);
        assertTrue(dialogText().contains("支付失败:支付渠道不可用"));
        assertFalse(pay.isFinishing());

        // testPaid is a static shared by all tests, so it is reset in finally even if a wait
        // fails.
        Pingpp.testPaid = true;
        try {
            closeHud();
            Thread.sleep(OrderTest.THROTTLE_MS); // the pay button takes one tap per 2 s
            ((RadioButton) pay.findViewById(R.id.pay_for_wechat)).setChecked(true);
            pay.findViewById(R.id.btn_pay).performClick();
            waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            returnResult(follow(pay, PaymentActivity.class), pay);
        } finally {
            Pingpp.testPaid = false;
        }
        assertTrue(dialogText().contains("支付成功"));
        closeHud();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void ratesAPaidTripThenComplainsAboutIt() throws Exception {
        login(newMobile());
        Trip trip = finishedTrip();
        RxApiService.getPayApi().payByBalance(trip.id, 0).toBlocking().first();
        RatingActivity rating = route(RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first(), RatingActivity.class);
        ((ViewGroup) rating.findViewById(R.id.lowerRatingBar)).getChildAt(3).performClick();
        menu(rating, R.id.submit_rating);
        waitUntil(() -> dialogText().contains("评分成功!"));
        closeHud();
        assertTrue(rating.isFinishing());

        Trip rated = RxApiService.getPayApi().getPayDetail(trip.id).toBlocking().first();
        // After rating, the status is 6, which the router still sends to RatingActivity, now with
        // the bar disabled.
        assertEquals(6, rated.status);
        assertEquals(4, rated.score);
        RatingActivity done = route(rated, RatingActivity.class);
        assertFalse(done.findViewById(R.id.lowerRatingBar).isEnabled());
        menu(done, R.id.canceled_complaints);
        ReportActivity report = follow(done, ReportActivity.class);
        RecyclerView reasons = (RecyclerView) report.findViewById(R.id.recycle_view);
        // 100 ms of looper time lets the reason list lay out before its first holder is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the checked reason is the whole complaint: the server refuses an empty one
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick(); // 服务态度恶劣
        report.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> dialogText().contains("举报成功！"));
        closeHud();
        assertTrue(report.isFinishing());
        try { // the server keeps one complaint a trip
            RxApiService.getReportApi().report(trip.id, "again").toBlocking().first();
            fail("second complaint accepted");
        } catch (RuntimeException e) {
            // toBlocking wraps the HttpException in a RuntimeException, so the status code is read
            // from the cause.
            assertEquals(403, ((HttpException) e.getCause()).code());
        }
    }
}
