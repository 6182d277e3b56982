package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AirInvoiceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.AirInvoiceDetailActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceHistoryActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceHistoryDetailActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.InVoiceTripActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.WalletActivity;

@Config(qualifiers = "w360dp-h900dp") // the whole invoice form on one screen
public class InvoiceTest extends AppTest {

    /** A drop-off to the airport, driven and paid from the balance: fare in fen. */
    private static void paidTrip(long fare) throws Exception {
        int id = order(0).id;
        for (String step : new String[]{"accept", "arrive", "finish?fare=" + fare}) stub("POST", "/stub/trip/" + id + "/" + step);
        RxApiService.getPayApi().payByBalance(id, 0).toBlocking().first();
    }

    private static void fill(AirInvoiceDetailActivity form, String cell, String value) {
        clickRow(form, R.id.ui_invoice_detail_recycler, cell);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(value);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void requestsAnInvoiceForChosenTripsPayingPostageThenReadsItInHistory() throws Exception {
        String mobile = newMobile();
        login(mobile);
        paidTrip(4560);
        paidTrip(3990);
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        clickRow(wallet, R.id.wallet_rv, "发票");
        InVoiceActivity hub = follow(wallet, InVoiceActivity.class);

        clickRow(hub, R.id.invoice_rv, "行程发票");
        AirInvoiceActivity trips = follow(hub, AirInvoiceActivity.class);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("2个行程", text(trips, R.id.total_trips));
        assertEquals(",共85元", text(trips, R.id.total_price)); // 85.50 yuan in whole yuan
        trips.findViewById(R.id.btn_submit).performClick();

        AirInvoiceDetailActivity form = follow(trips, AirInvoiceDetailActivity.class);
        String cells = texts(form.findViewById(R.id.ui_invoice_detail_recycler));
        assertTrue(cells, cells.contains(mobile) && cells.contains("85元"));
        fill(form, "收件人", "张三");
        fill(form, "所在地区", "广东省深圳市");
        fill(form, "详细地址", "南山区科技园1号");
        fill(form, "发票抬头", "某某科技有限公司");
        form.findViewById(R.id.ui_invoice_detail_submit).performClick(); // under 200 yuan: postage first
        payResult(form, true);
        waitUntil(() -> dialogText().contains("开票成功"));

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
        assertTrue(rows, rows.contains("45.6元") && rows.contains("39.9元") && rows.contains("(送机)"));
    }
}
