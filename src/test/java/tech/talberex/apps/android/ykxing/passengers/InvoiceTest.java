/*
 * Exercises the invoice flow against the stub backend, where paidTrip gives each freshly logged-in
 * number real trips, finished with a fare in fen and paid from the balance. The first test picks
 * two trips, fills the form through its input dialogs, pays postage and reads the invoice back in
 * the history and its trip list. The second makes the trips and history requests fail and recover
 * through the error view's retry. The third checks that a checkbox survives row recycling and is
 * cleared by a reload.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AirInvoiceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AirInvoiceDetailActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceHistoryActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceHistoryDetailActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceTripActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.WalletActivity;

/**
 * A RecyclerView only has child views for rows that fit on screen, so the tall screen keeps every
 * form cell present as a child.
 */
@Config(qualifiers = "w360dp-h900dp") // the whole invoice form on one screen
public class InvoiceTest extends AppTest {

    /** A drop-off to the airport, driven and paid from the balance: fare in fen. */
    private static int paidTrip(long fare) throws Exception {
        // order(0) creates the order, and payByBalance blocks until its result arrives, so the
        // trip is paid before the id is returned.
        int id = order(0).id;
        // For example, paidTrip(4560) posts to /stub/trip/{id}/accept, then /arrive, then
        // /finish?fare=4560, a fare of 45.60 yuan.
        for (String step : new String[]{"accept", "arrive", "finish?fare=" + fare}) stub("POST", "/stub/trip/" + id + "/" + step);
        RxApiService.getPayApi().payByBalance(id, 0).toBlocking().first();
        return id;
    }

    /** The rows of the chosen-trips list whose box is checked. */
    private static int checkedRows(RecyclerView list) {
        // Counts attached child views, not adapter items, so only rows on screen are seen; a
        // recycled row that kept a stale check would raise the count.
        int checked = 0;
        for (int i = 0; i < list.getChildCount(); i++)
            if (((AppCompatCheckBox) list.getChildAt(i).findViewById(R.id.item_cb)).isChecked()) checked++;
        return checked;
    }

    private static void fill(AirInvoiceDetailActivity form, String cell, String value) {
        clickRow(form, R.id.ui_invoice_detail_recycler, cell);
        // The newest dialog is taken to be the one the row click opened and is cast to
        // MaterialDialog; its input is set and confirmed with the positive button.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(value);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void requestsAnInvoiceForChosenTripsPayingPostageThenReadsItInHistory() throws Exception {
        String mobile = newMobile();
        login(mobile);
        // 4560 and 3990 fen add up to 8550 fen, the 85.50 yuan the form, the history and the
        // detail expect.
        paidTrip(4560);
        paidTrip(3990);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        clickRow(wallet, R.id.wallet_rv, "发票");
        InVoiceActivity hub = follow(wallet, InVoiceActivity.class);

        clickRow(hub, R.id.invoice_rv, "行程发票");
        AirInvoiceActivity trips = follow(hub, AirInvoiceActivity.class);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getChildCount() == 2);
        // Each tap checks one row, and both are chosen before the totals are read.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("2个行程", text(trips, R.id.total_trips));
        assertEquals(",共85元", text(trips, R.id.total_price)); // 85.50 yuan in whole yuan
        trips.findViewById(R.id.btn_submit).performClick();

        AirInvoiceDetailActivity form = follow(trips, AirInvoiceDetailActivity.class);
        String cells = texts(form.findViewById(R.id.ui_invoice_detail_recycler));
        // The message argument prints every cell text if the check fails.
        assertTrue(cells, cells.contains(mobile) && cells.contains("85元"));
        fill(form, "收件人", "张三");
        fill(form, "所在地区", "广东省深圳市");
        fill(form, "详细地址", "南山区科技园1号");
        fill(form, "发票抬头", "某某科技有限公司");
        form.findViewById(R.id.ui_invoice_detail_submit).performClick(); // under 200 yuan: postage first
        payResult(form, true);
        assertFalse(form.isFinishing()); // paid: the invoice goes out while the form stays
        waitUntil(() -> dialogText().contains("开票成功"));
        assertFalse(form.isFinishing());
        // Two seconds of main-looper time must pass after the success dialog before the form
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(form.isFinishing()); // closes once the invoice is in

        // The hub is still open, so its history row can be tapped without reopening it.
        clickRow(hub, R.id.invoice_rv, "开票历史");
        InVoiceHistoryActivity history = follow(hub, InVoiceHistoryActivity.class);
        waitUntil(() -> texts(history.findViewById(R.id.invoice_rv)).contains("85.5元"));
        clickRow(history, R.id.invoice_rv, "85.5元");
        InVoiceHistoryDetailActivity detail = follow(history, InVoiceHistoryDetailActivity.class);
        assertEquals("开票姓名：  张三", text(detail, R.id.invoice_trip_name));
        assertEquals("公司抬头：  某某科技有限公司", text(detail, R.id.company_title));
        assertEquals("发票金额： 85.5元", text(detail, R.id.invoice_money));
        assertEquals("所含行程（2）", text(detail, R.id.invoice_container_trip));

        detail.findViewById(R.id.invoice_container_trip).performClick();
        InVoiceTripActivity included = follow(detail, InVoiceTripActivity.class);
        String rows = texts(included.findViewById(R.id.invoice_trip));
        // Each included trip shows its own fare, 4560 fen as 45.6元 and 3990 fen as 39.9元, along
        // with the drop-off label.
        assertTrue(rows, rows.contains("45.6元") && rows.contains("39.9元") && rows.contains("(送机)"));
    }

    @Test
    public void tripsAndHistoryComeBackOnRetryAfterAFailedRequest() throws Exception {
        String mobile = newMobile();
        login(mobile);
        int invoiced = paidTrip(25000); // 250 yuan: no postage
        // Invoicing the first trip directly through the API leaves only the 4560 fen trip to
        // choose and one invoice in the history.
        RxApiService.getTripApi().submitTripInfo("某某科技有限公司", "张三", mobile, "广东省深圳市", "南山区科技园1号",
                new ArrayList<>(Collections.singletonList(String.valueOf(invoiced)))).toBlocking().first();
        paidTrip(4560);

        // After WalletTest.loginElsewhere, the next request is expected to fail and the screen to
        // show an error view in its content frame.
        WalletTest.loginElsewhere(mobile);
        AirInvoiceActivity trips = open(AirInvoiceActivity.class, new Intent());
        waitUntil(() -> WalletTest.errorView(trips, R.id.ui_content_container_frame) != null);
        // getLatestDialog has to be non-null here, so a dialog was shown while loading; it must be
        // closed after the failure, and the message gives its text if it is not.
        assertFalse(dialogText(), ShadowDialog.getLatestDialog().isShowing()); // no loading HUD left over the screen
        // Logging in again before tapping the error view lets the retry succeed; the wait also
        // requires the loading dialog to be gone.
        login(mobile);
        WalletTest.errorView(trips, R.id.ui_content_container_frame).performClick();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getChildCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        InVoiceHistoryActivity history = open(InVoiceHistoryActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.invoice_rv);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        WalletTest.loginElsewhere(mobile);
        history.onRefresh(); // pull to refresh fails
        waitUntil(() -> WalletTest.errorView(history, R.id.support_ui_content_container) != null);
        login(mobile);
        WalletTest.errorView(history, R.id.support_ui_content_container).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Queued main-looper work runs before the checks that the error view has gone and that the
        // swipe layout is visible again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(WalletTest.errorView(history, R.id.support_ui_content_container));
        assertEquals(View.VISIBLE, history.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }

    /**
     * Replaces the class's tall qualifiers with a short screen, so only a few rows are attached at
     * once.
     */
    @Config(qualifiers = "w360dp-h400dp") // a few rows at a time: rows are reused while scrolling
    @Test
    public void aChosenTripKeepsItsCheckWhileScrollingAndAReloadStartsAnew() throws Exception {
        login(newMobile());
        // Eight trips, at 1000 to 1700 fen in steps of 100.
        for (int i = 0; i < 8; i++) paidTrip(1000 + 100 * i);
        // Built through a controller rather than open, so that this same instance can later be
        // paused and resumed.
        ActivityController<AirInvoiceActivity> screen = Robolectric.buildActivity(AirInvoiceActivity.class, new Intent()).setup();
        AirInvoiceActivity trips = screen.get();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals("1个行程", text(trips, R.id.total_trips));
        // Ten scrolls of 150 px down and ten back up; after each one, exactly one visible row may
        // be checked when adapter position 0 is the top child, and none otherwise.
        for (int dy : new int[]{150, 150, 150, 150, 150, 150, 150, 150, 150, 150, -150, -150, -150, -150, -150, -150, -150, -150, -150, -150}) {
            list.scrollBy(0, dy);
            shadowOf(Looper.getMainLooper()).idle();
            int first = list.getChildAdapterPosition(list.getChildAt(0));
            assertEquals("rows from " + first, first == 0 ? 1 : 0, checkedRows(list)); // only the first trip's row
        }
        // Resuming reloads the trips and clears every choice, so the total reads 0个行程 and no
        // visible row is checked.
        screen.pause().resume(); // back from the form: the trips are loaded again, none chosen
        waitUntil(() -> text(trips, R.id.total_trips).equals("0个行程") && list.getChildCount() > 0);
        assertEquals(0, checkedRows(list));
    }
}
