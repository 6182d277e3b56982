/*
 * Exercises the order form end to end. The home map opens the form with the device placed at 天府广场.
 * Cells are tapped to open pickers and dialogs whose results are handed back, and the fare quote
 * on the carpool and whole-car buttons is awaited. Submit is then tapped until the server accepts
 * the order or the form refuses it. The static helpers are shared with the other tests: rowView
 * and clickRow read and tap any RecyclerView row, and placeOrder creates a trip without the UI.
 * The submit button drops taps within 2 s of real time, so tests that submit more than once sleep
 * THROTTLE_MS between tries.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.cells.CellModel;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ClacMoneySummaryActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PassengerContactActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PassengerPreferenceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.SelectAirportActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.SelectOutsetActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.SubmitCarActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TravelActivity;

import static tech.talberex.apps.android.ykxing.passengers.ui.activity.SubmitCarActivity.*;

public class OrderTest extends AppTest {

    /** The submit button takes one tap in 2 s (RxView throttleFirst, real time). */
    static final long THROTTLE_MS = 2100;

    /** The order form as the home map opens it, the device at 天府广场 (成都). */
    static SubmitCarActivity openForm(int button) throws Exception {
        HomeMapTest.placeDevice(30.6574, 104.0658);
        LocationActivity home = open(LocationActivity.class, new Intent());
        // Waiting for the resolved address makes sure the map knows the placed device before a
        // button opens the form.
        waitUntil(() -> text(home, R.id.current_address).contains("天府广场"));
        home.findViewById(button).performClick();
        SubmitCarActivity form = follow(home, SubmitCarActivity.class);
        // Idling the main looper runs the form's posted setup, so its cells exist when callers
        // look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Lays the list out around a row and gives that row's view. */
    static View rowView(RecyclerView rv, int position) {
        // Scrolling first puts the wanted position into the next layout. Measuring and laying out
        // at a fixed 1080 by 4000 is what binds view holders here, since nothing else lays the
        // list out. A position that gets no holder makes the last line fail on null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView rv, int position) {
        rowView(rv, position).performClick();
    }

    /** The row of the form's cell with this tag, or -1. */
    static int cell(SubmitCarActivity form, int tag) {
        EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) list(form, R.id.main_recycler).getAdapter();
        // Only CellModel items carry a tag; all other items are skipped, and the first matching
        // row wins.
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.get(i) instanceof CellModel && ((CellModel) adapter.get(i)).tag == tag) return i;
        // Returns -1 when no cell has the tag. clickCell passes this on unchecked, so it is only
        // for cells that exist.
        return -1;
    }

    static void clickCell(SubmitCarActivity form, int tag) {
        clickRow(list(form, R.id.main_recycler), cell(form, tag));
    }

    /** What the form's cell with this tag shows, or null when the form has no such cell. */
    static String cellText(SubmitCarActivity form, int tag) {
        // The row is looked up twice: once for the existence check and once for its view.
        return cell(form, tag) < 0 ? null : texts(rowView(list(form, R.id.main_recycler), cell(form, tag)));
    }

    /** Hands a finished picker's result back to the screen that started it. */
    static void giveBack(Activity form, Activity picker) {
        // The picker must already have called finish, because its result is read from the
        // finishing screen.
        assertTrue(picker.isFinishing());
        // The picker's own intent stands for the request, so Robolectric can match it to the
        // startActivityForResult call and its request code. The idle afterwards lets the form
        // handle the result.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first airport or station of 成都市 in SelectAirportActivity. */
    static void pickStation(SubmitCarActivity form) throws Exception {
        SelectAirportActivity picker = follow(form, SelectAirportActivity.class);
        // The list fills asynchronously from the API, so the first row is clicked only once the
        // adapter has items. Which station that is depends on the server's order.
        waitUntil(() -> list(picker, R.id.recycle_view).getAdapter().getItemCount() > 0);
        clickRow(list(picker, R.id.recycle_view), 0);
        giveBack(form, picker);
    }

    /** Searches a place of 成都市 by keyword in SelectOutsetActivity and picks the first hit. */
    static void pickPlace(SubmitCarActivity form, String keyword) throws Exception {
        SelectOutsetActivity picker = follow(form, SelectOutsetActivity.class);
        // The spinner gets its selection asynchronously, and the keyword is typed only after it
        // has one.
        waitUntil(() -> ((Spinner) picker.findViewById(R.id.spinner)).getSelectedItem() != null);
        ((EditText) picker.findViewById(R.id.input_address)).setText(keyword);
        waitUntil(() -> list(picker, R.id.recycle_view).getAdapter().getItemCount() > 0);
        clickRow(list(picker, R.id.recycle_view), 0);
        giveBack(form, picker);
    }

    static String quoteAfter(SubmitCarActivity form, int radio, String before) throws Exception {
        // Waits for a price: the label must contain 元 and differ from the earlier text. Passing
        // the old quote therefore waits for a new one, and passing the bare label 拼车 waits for the
        // first.
        waitUntil(() -> text(form, radio).contains("元") && !text(form, radio).equals(before));
        return text(form, radio);
    }

    /** Tomorrow at this time through the date and time pickers. */
    static void pickTime(SubmitCarActivity form, int hour, int minute) {
        // The cell shows the date picker as a fragment, and executing pending transactions makes
        // it findable by its tag at once.
        clickCell(form, TYPE_ITEM_TIME_TO＿GO);
        form.getFragmentManager().executePendingTransactions();
        DatePickerDialog date = (DatePickerDialog) form.getFragmentManager().findFragmentByTag("datePicker");
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends; for example, the last day of a month gives
        // the first day of the next.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.onDayOfMonthSelected(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        // Pressing OK on the date makes the form show the time picker, which is again findable
        // only after the pending transactions run.
        form.getFragmentManager().executePendingTransactions();
        TimePickerDialog time = (TimePickerDialog) form.getFragmentManager().findFragmentByTag("timePicker");
        ((RadialPickerLayout) time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        // The time is set on the radial layout directly, OK confirms it, and the final idle lets
        // the form handle the chosen time.
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps submit and waits for a new dialog that tells this. */
    static void submit(SubmitCarActivity form, String expected) throws Exception {
        // The wait uses the dialog shown before the tap, so it passes only on a dialog created by
        // this tap, not on an older one with the same text.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && dialogText().contains(expected));
    }

    /** An airport drop-off from 天府广场 placed through the app's FormApi, as the form sends it. */
    static Trip placeOrder() {
        // The time is seconds since the epoch plus 86400, one day ahead. The start coordinates are
        // the ones openForm places the device at.
        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        return RxApiService.getFormApi().OrderCar("天府广场", "成都双流国际机场", 30.6574, 104.0658, 30.5785, 103.9471,
                tomorrow, 1, null, 4000, "", null, 0, null, null, 0, 1, "成都市", 1, 11.5, -1)
                .toBlocking().first();
    }

    static MaterialDialog latestMaterialDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails with a message, rather than a ClassCastException, when the latest dialog is of
        // another kind.
        assertTrue("no MaterialDialog", d instanceof MaterialDialog);
        return (MaterialDialog) d;
    }

    @Test
    public void ordersAnAirportPickUp() throws Exception {
        login(newMobile());
        SubmitCarActivity form = openForm(R.id.btn_air);
        // The airport button opens the form in pick-up mode.
        assertEquals("接机", text(form, R.id.btn_pick));

        clickCell(form, TYPE_ITEM_LOCATION_START);
        pickStation(form); // 成都双流国际机场
        clickCell(form, TYPE_ITEM_LOCATION_END);
        pickPlace(form, "春熙路");
        // The first quote is awaited against the bare label 拼車; after each later change that
        // affects the price, the test waits for a label different from the last one.
        String quote = quoteAfter(form, R.id.choose_carpool, "拼车");

        clickCell(form, TYPE_ITEM_PEOPLE_NUM);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The people-count sheet is a Dialog with its own RecyclerView; row 2 is the choice that
        // later shows as people=2 in the fare URL.
        clickRow((RecyclerView) sheet.findViewById(R.id.recyclerView), 2); // 2人
        quote = quoteAfter(form, R.id.choose_carpool, quote);

        clickCell(form, TYPE_ITEM_AIR_NO);
        MaterialDialog flight = latestMaterialDialog();
        flight.getInputEditText().setText("3U8888");
        // The flight number is kept only when the positive button is pressed.
        flight.getActionButton(DialogAction.POSITIVE).performClick();

        clickCell(form, TYPE_ITEM_TEL);
        PassengerContactActivity contact = follow(form, PassengerContactActivity.class);
        ((EditText) contact.findViewById(R.id.input_user_name)).setText("王五");
        ((EditText) contact.findViewById(R.id.input_phone_number)).setText("13800001111");
        contact.findViewById(R.id.btn_submit).performClick();
        // On submit, the contact screen finishes with the entered name and number, and giveBack
        // returns them to the form.
        giveBack(form, contact);

        clickCell(form, TYPE_ITEM_THANK_MONEY);
        PassengerPreferenceActivity prefs = follow(form, PassengerPreferenceActivity.class);
        // tips_10 becomes a thanks fee of 1000 fen, checked later as thanks_fee=1000 in the fare
        // URL and as payment.thanksFee on the trip.
        prefs.findViewById(R.id.tips_10).performClick();
        prefs.findViewById(R.id.sc_baggage).performClick();
        ((EditText) prefs.findViewById(R.id.input_spec_instruction)).setText("两个大箱子");
        prefs.findViewById(R.id.btn_submit).performClick();
        giveBack(form, prefs);
        // The preferences change the price, so a new quote must arrive before the fare screen is
        // opened.
        quoteAfter(form, R.id.choose_carpool, quote);

        // a tap on the already checked 拼车 opens the fare breakdown of this quote
        form.findViewById(R.id.choose_carpool).performClick();
        form.findViewById(R.id.choose_carpool).performClick();
        ClacMoneySummaryActivity fare = follow(form, ClacMoneySummaryActivity.class);
        // flag_url carries the parameters of the fare breakdown, and the WebView must load exactly
        // that URL.
        String url = fare.getIntent().getStringExtra("flag_url");
        assertTrue(url, url.contains("kind=carpool") && url.contains("people=2") && url.contains("thanks_fee=1000"));
        assertEquals(url, shadowOf((WebView) fare.findViewById(R.id.web_view)).getLastLoadedUrl());

        pickTime(form, 23, 30);
        submit(form, "行程已发布");
        // One second of main-looper time lets the form's delayed move to PublishedActivity happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        follow(form, PublishedActivity.class);

        // The account is new, so the first trip on page 1 is this order.
        Trip trip = RxApiService.getTripApi().getTripListFromServer(1, 20).toBlocking().first().get(0);
        assertEquals("成都双流国际机场", trip.startAddr);
        assertEquals("春熙路", trip.destAddr);
        assertEquals(0, trip.type); // the server takes a pick-up only with its flight_no
        assertEquals(1, trip.carpooled);
        assertEquals(1000, trip.payment.thanksFee);
    }

    @Test
    public void orderFormRefusesMissingInputs() throws Exception {
        login(newMobile());
        SubmitCarActivity form = openForm(R.id.btn_air); // 接机
        // Submit checks one field at a time, in order: start, destination, flight number, then
        // time. Each later try comes after the field before it has been filled.
        submit(form, "请选择起始出发点");
        clickCell(form, TYPE_ITEM_LOCATION_START);
        pickStation(form);
        // Without this sleep, the next tap would fall inside the throttle window and be dropped.
        Thread.sleep(THROTTLE_MS);
        submit(form, "请选择到达地点");
        clickCell(form, TYPE_ITEM_LOCATION_END);
        pickPlace(form, "春熙路");
        quoteAfter(form, R.id.choose_carpool, "拼车");
        Thread.sleep(THROTTLE_MS);
        submit(form, "请输入航班号");
        clickCell(form, TYPE_ITEM_AIR_NO);
        latestMaterialDialog().getInputEditText().setText("3U8888");
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Thread.sleep(THROTTLE_MS);
        submit(form, "请选择出行时间");
        pickTime(form, 22, 10); // refused for a carpool pick-up: no time is kept
        // The toast names the earliest evening time allowed, and the form still asks for a time on
        // the next submit.
        assertEquals("晚间请在22:20后发单", ShadowToast.getTextOfLatestToast());
        Thread.sleep(THROTTLE_MS);
        submit(form, "请选择出行时间");

        clickCell(form, TYPE_ITEM_TEL);
        PassengerContactActivity contact = follow(form, PassengerContactActivity.class);
        EditText phone = (EditText) contact.findViewById(R.id.input_phone_number);
        // A six-digit number is not accepted: the field gets an error and the screen stays open.
        phone.setText("123456");
        contact.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入手机号", String.valueOf(phone.getError()));
        assertFalse(contact.isFinishing());
    }

    @Test
    public void stationDropOffQuotesEachModeAndClassWithItsCoupon() throws Exception {
        login(newMobile());
        SubmitCarActivity form = openForm(R.id.btn_train);
        // btn_trans switches the station form to drop-off, and the start cell then takes the
        // address the map points at.
        form.findViewById(R.id.btn_trans).performClick(); // 送站: the start is where the map points
        assertEquals("送站", text(form, R.id.btn_trans));
        assertTrue(cellText(form, TYPE_ITEM_LOCATION_START).contains("天府广场"));
        clickCell(form, TYPE_ITEM_LOCATION_END);
        pickStation(form); // 成都东站
        quoteAfter(form, R.id.choose_carpool, "拼车");

        form.findViewById(R.id.choose_carpool).performClick();
        form.findViewById(R.id.choose_carpool).performClick();
        // The fare URL's distance and duration are sent to getTripPredict to get the same quote
        // the form shows, so the expected labels are computed rather than written out.
        Uri fare = Uri.parse(shadowOf(form).getNextStartedActivity().getStringExtra("flag_url"));
        PrevPrice quote = RxApiService.getFormApi().getTripPredict(Double.parseDouble(fare.getQueryParameter("distance")),
                Long.parseLong(fare.getQueryParameter("duration")), 1, 0).toBlocking().first();
        assertTrue(quote.carpool.discount > 0);
        // Amounts are in fen. The label shows amount less discount divided by 100.0; for example,
        // 3000 less 500 shows as 25.0元.
        assertEquals("拼车\n" + (quote.carpool.amount - quote.carpool.discount) / 100.0 + "元", text(form, R.id.choose_carpool));
        assertEquals("券已抵扣" + quote.carpool.discount / 100.0 + "元", text(form, R.id.tv_coupon_price));
        Spanned label = (Spanned) ((TextView) form.findViewById(R.id.choose_carpool)).getText();
        // The first TextAppearanceSpan must end at 2, the length of 拼车, so the title style covers
        // the whole word and none of the price.
        assertEquals(2, label.getSpanEnd(label.getSpans(0, 1, TextAppearanceSpan.class)[0])); // the whole 拼车 in the title style

        form.findViewById(R.id.choose_whole_car).performClick();
        // 400 ms of looper time lets the slide-in animation of the class row finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the class row slides in
        assertEquals(View.VISIBLE, form.findViewById(R.id.choose_car_container).getVisibility());
        assertEquals("专车\n" + (quote.normal.amount - quote.normal.discount) / 100.0 + "元", text(form, R.id.choose_whole_car));
        // A whole car has no people-count cell, so cellText finds none.
        assertNull(cellText(form, TYPE_ITEM_PEOPLE_NUM));
        // choose_car_c switches to the deluxe quote, so both the label and the coupon line take
        // its amount and discount.
        form.findViewById(R.id.choose_car_c).performClick();
        assertEquals("专车\n" + (quote.deluxe.amount - quote.deluxe.discount) / 100.0 + "元", text(form, R.id.choose_whole_car));
        assertEquals("券已抵扣" + quote.deluxe.discount / 100.0 + "元", text(form, R.id.tv_coupon_price));
        form.findViewById(R.id.choose_whole_car).performClick();
        // A tap on the already checked 专车 opens the deluxe quote's own URL.
        assertEquals(quote.deluxe.url, shadowOf(form).getNextStartedActivity().getStringExtra("flag_url"));
        form.findViewById(R.id.choose_carpool).performClick(); // back to 拼车 and again 专车: the class's fee is sent
        form.findViewById(R.id.choose_whole_car).performClick();

        pickTime(form, 23, 30);
        submit(form, "行程已发布");
        Trip trip = RxApiService.getTripApi().getTripListFromServer(1, 20).toBlocking().first().get(0);
        // The trip keeps the full deluxe amount, before the coupon discount, and the trip_fee
        // returned by the accept stub matches it.
        assertEquals(quote.deluxe.amount, trip.payment.amount);
        assertEquals(quote.deluxe.amount, json(stub("POST", "/stub/trip/" + trip.id + "/accept")).get("trip_fee").asLong());
        assertEquals("天府广场", trip.startAddr);
        assertEquals("成都东站", trip.destAddr);
        assertEquals(3, trip.type);
        assertEquals(0, trip.carpooled);
    }

    @Test
    public void unfinishedTripIsAnnouncedAndBlocksANewOrder() throws Exception {
        login(newMobile());
        // An order placed through the API before the form opens gives the form an unfinished trip
        // to find.
        placeOrder();
        SubmitCarActivity form = openForm(R.id.btn_bus);
        waitUntil(() -> dialogText().contains("您有一笔订单正在进行中"));
        // Besides the dialog, the form shows the main_notice banner.
        assertEquals(View.VISIBLE, form.findViewById(R.id.main_notice).getVisibility());
        MaterialDialog first = latestMaterialDialog();
        first.getActionButton(DialogAction.POSITIVE).performClick(); // 进入到该订单中
        follow(form, PublishedActivity.class);

        // The form's own submit_data extra is reused to start a second form with the same data.
        SubmitCarActivity.startSubmitCar(form, FLAG_TYPE_BUS, form.getIntent().getParcelableExtra("submit_data"));
        SubmitCarActivity again = follow(form, SubmitCarActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && dialogText().contains("您有一笔订单正在进行中"));
        MaterialDialog prompt = latestMaterialDialog();
        prompt.getActionButton(DialogAction.NEGATIVE).performClick(); // 不再提醒
        assertFalse(prompt.isShowing());

        SubmitCarActivity.startSubmitCar(again, FLAG_TYPE_BUS, form.getIntent().getParcelableExtra("submit_data"));
        SubmitCarActivity third = follow(again, SubmitCarActivity.class);
        waitUntil(() -> third.findViewById(R.id.main_notice).getVisibility() == View.VISIBLE);
        // After 不再提醒, the third form shows only the banner. The latest dialog is still the
        // dismissed prompt, so no new dialog was created.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        third.findViewById(R.id.main_notice).performClick();
        follow(third, TravelActivity.class);

        // Submitting while a trip is unfinished is refused with this message, and a second later
        // the form moves to that trip's PublishedActivity.
        submit(third, "您有一笔未完成的订单");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        follow(third, PublishedActivity.class);
    }

    /** The phone's contacts: 1 张三 (13800002222) and 2 李四, who has no number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone queries are told apart by URI prefix. The contact id arrives in args[0], and
            // only id 1 yields a number, so id 2 gets an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("1".equals(args[0])) phones.addRow(new Object[]{"13800002222"});
                return phones;
            }
            // Any other URI is a contact lookup whose id is its last path segment; it is answered
            // with that id and a name.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "1".equals(uri.getLastPathSegment()) ? "张三" : "李四"});
            return contact;
        }
        /**
         * The screen only queries the provider, so the other operations return nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aContactWithoutANumberKeepsNoNumberOfAnEarlierOne() throws Exception {
        // The contacts permission is granted up front so the screen can query the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers Contacts under the contacts authority, so the screen's queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        PassengerContactActivity contact = open(PassengerContactActivity.class, new Intent());
        for (String id : new String[]{"1", "2"}) {
            // The pick button is throttled too, so each pass waits past the window before tapping.
            Thread.sleep(THROTTLE_MS);
            contact.findViewById(R.id.choose_from_contact).performClick();
            // The pick request is taken from the shadow and answered with a contact URI ending in
            // the id.
            ShadowActivity.IntentForResult pick = shadowOf(contact).getNextStartedActivityForResult();
            shadowOf(contact).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
        }
        assertEquals("李四", text(contact, R.id.input_user_name));
        // The contact picked second has no number, so the number field must be emptied rather than
        // keep contact 1's number.
        assertEquals("", text(contact, R.id.input_phone_number));
    }
}
