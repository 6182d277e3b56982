package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.BalanceActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponRuleDescActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ReChargeActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.WalletActivity;

public class WalletTest extends AppTest {

    private static String rows(BalanceActivity balance) {
        return texts(balance.findViewById(R.id.coupon_rv));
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
}
