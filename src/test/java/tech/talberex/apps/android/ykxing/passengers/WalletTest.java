package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import support.ui.content.ErrorView;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.BalanceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponRuleDescActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ReChargeActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.WalletActivity;

public class WalletTest extends AppTest {

    private static String rows(BalanceActivity balance) {
        return texts(balance.findViewById(R.id.coupon_rv));
    }

    /** The same rider logs in on another phone: the server refuses this phone's token from then on. */
    static User loginElsewhere(String mobile) throws Exception {
        RxApiService.getLoginService().getVerifyCode(mobile).toBlocking().first();
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        return RxApiService.getLoginService().login(mobile, code, "", 0).toBlocking().first();
    }

    /** The error view the screen's content presenter shows in this container, or null. */
    static View errorView(Activity a, int container) {
        ViewGroup c = (ViewGroup) a.findViewById(container);
        for (int i = 0; i < c.getChildCount(); i++)
            if (c.getChildAt(i) instanceof ErrorView && c.getChildAt(i).getVisibility() == View.VISIBLE) return c.getChildAt(i);
        return null;
    }

    private static void recharge(long fen) throws Exception {
        String message = RxApiService.getReChargeApi().getReCharge("wx", fen).toBlocking().first().message;
        stub("POST", "/stub/charge/" + json(message).get("id").asText() + "/pay");
    }

    @Test
    public void rechargesThenSeesBalanceHistoryCouponsAndRules() throws Exception {
        login(newMobile()); // a new rider holds 500 yuan and four coupons
        WalletActivity wallet = open(WalletActivity.class, new Intent());

        clickRow(wallet, R.id.wallet_rv, "充值");
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null); // after the rules arrive
        ReChargeActivity recharge = follow(wallet, ReChargeActivity.class);
        clickRow(recharge, R.id.recyclerView, "充100送5元");
        recharge.findViewById(R.id.radio_recharge_alipay).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        String charge = payResult(recharge, false); // the Ping++ stand-in answers unpaid
        assertTrue(dialogText(), dialogText().contains("支付失败:支付渠道不可用"));
        assertFalse(recharge.isFinishing());
        stub("POST", "/stub/charge/" + charge + "/pay"); // the payment service confirms it later

        clickRow(wallet, R.id.wallet_rv, "余额");
        BalanceActivity balance = follow(wallet, BalanceActivity.class);
        waitUntil(() -> text(balance, R.id.tv_balance).equals("605元") && rows(balance).contains("充值赠送"));
        assertTrue(rows(balance), rows(balance).contains("充值 ") && rows(balance).contains("100.0元"));
        assertTrue(rows(balance), rows(balance).contains("5.0元"));

        clickRow(wallet, R.id.wallet_rv, "优惠券");
        CouponActivity coupons = follow(wallet, CouponActivity.class);
        waitUntil(() -> ((RecyclerView) coupons.findViewById(R.id.coupon_rv)).getAdapter().getItemCount() == 4);
        RecyclerView cards = (RecyclerView) coupons.findViewById(R.id.coupon_rv);
        assertTrue(texts(cards), texts(cards).contains("5.0元 现金券 新人拼车现金券  现金券仅拼车使用")); // 500 fen
        cards.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(cards), texts(cards).contains("10.0元 打车券 新人专车打车券 满30.0元可用 打车券仅专车使用")); // 100 jiao

        shadowOf(coupons).clickMenuItem(R.id.coupon_summary);
        CouponRuleDescActivity rules = follow(coupons, CouponRuleDescActivity.class);
        waitUntil(() -> text(rules, R.id.tv_rule).startsWith("1. 现金券仅限拼车行程使用"));
    }

    @Config(qualifiers = "w320dp-h360dp") // five history rows overflow the list, so it can scroll to more
    @Test
    public void balanceHistoryRefreshStartsAtPageOneAndLoadsMoreWithoutRepeats() throws Exception {
        login(newMobile());
        for (long amount : new long[]{10000, 20000, 50000}) { // three recharges with a bonus: six entries
            String message = RxApiService.getReChargeApi().getReCharge("wx", amount).toBlocking().first().message;
            stub("POST", "/stub/charge/" + json(message).get("id").asText() + "/pay");
        }
        BalanceActivity balance = open(BalanceActivity.class, new Intent());
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.coupon_rv);
        waitUntil(() -> text(balance, R.id.tv_balance).equals("1370元") && list.getAdapter().getItemCount() == 5);

        balance.onRefresh(); // pull to refresh: the list starts again at the first page
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        list.smoothScrollBy(0, 5000); // to the end: the next page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() >= 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, list.getAdapter().getItemCount()); // the sixth entry once, no page twice
    }

    @Test
    public void balanceRetriedAfterAFailedLoadShowsTheNewBalanceThenRefreshesWithTheSpinner() throws Exception {
        String mobile = newMobile();
        login(mobile);
        loginElsewhere(mobile);
        BalanceActivity balance = open(BalanceActivity.class, new Intent());
        waitUntil(() -> errorView(balance, R.id.support_ui_content_container) != null);
        login(mobile); // back on this phone, and 100 yuan recharged (5 yuan bonus) meanwhile
        recharge(10000);
        errorView(balance, R.id.support_ui_content_container).performClick();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) balance.findViewById(R.id.swipe_refresh_layout);
        // The balance and the list come back on their own, in either order.
        waitUntil(() -> rows(balance).contains("充值赠送") && !swipe.isRefreshing()
                && "605元".equals(text(balance, R.id.tv_balance)));

        balance.onRefresh(); // pull to refresh after the retry: the spinner shows while it loads
        // One task at a time, so a quick answer cannot hide the spinner before it is seen.
        for (int i = 0; i < 100 && !swipe.isRefreshing() && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void couponsToChooseForAWholeCarTripStayFilteredOnRetryAndStopWhenLeft() throws Exception {
        String mobile = newMobile();
        login(mobile);
        WalletActivity host = open(WalletActivity.class, new Intent());
        CouponActivity.startCoupon(host, 1, 0); // a whole-car trip takes only 打车券
        Intent choose = shadowOf(host).getNextStartedActivity();

        ActivityController<CouponActivity> left = Robolectric.buildActivity(CouponActivity.class, choose).create();
        left.destroy(); // left before its coupons arrive
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) left.get().findViewById(R.id.coupon_rv)).getAdapter().getItemCount());

        loginElsewhere(mobile);
        CouponActivity coupons = open(CouponActivity.class, choose);
        waitUntil(() -> errorView(coupons, R.id.support_ui_content_container) != null);
        login(mobile);
        errorView(coupons, R.id.support_ui_content_container).performClick();
        RecyclerView cards = (RecyclerView) coupons.findViewById(R.id.coupon_rv);
        waitUntil(() -> cards.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cards.getAdapter().getItemCount());
        assertFalse(texts(cards), texts(cards).contains("现金券"));
    }
}
