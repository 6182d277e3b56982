/*
 * Checks two failure paths of the API layer. In the first, a login token is refused after the same
 * number logs in again; this must bring up the offline notice and clear the account. In the
 * second, ErrorAction turns each kind of failure into a ResponseError with a status code and a
 * message. The first test runs through real screens, while the second calls the API and then feeds
 * ErrorAction hand-built exceptions.
 */
package tech.talberex.apps.android.ykxing.passengers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.smartydroid.android.starter.kit.account.AccountManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CouponActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LocationActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.LoginActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.OfflineDialog;

/** The offline notice on a refused login token, and ErrorAction's mapping of failures. */
public class OfflineTest extends AppTest {

    @Test
    public void loginElsewhereSendsThisPhoneTheOfflineNotice() throws Exception {
        String mobile = newMobile();
        login(mobile);
        // the same user logs in on another phone: the server revokes this phone's token
        RxApiService.getLoginService().getVerifyCode(mobile).toBlocking().first();
        // The verification code is read from the JSON body of the sms stub, so the second login
        // uses a real code.
        String code = json(stub("GET", "/stub/sms?mobile=" + mobile)).get("code").asText();
        RxApiService.getLoginService().login(mobile, code, "", 0).toBlocking().first();

        CouponActivity coupons = open(CouponActivity.class, new Intent());
        // Any screen that calls the API with the old token will do here; the coupon screen's
        // request is refused, and the screen then starts the notice.
        waitUntil(() -> shadowOf(coupons).peekNextStartedActivity() != null);
        assertTrue(texts(coupons.findViewById(R.id.support_ui_content_container)).contains("登录已失效"));
        OfflineDialog notice = follow(coupons, OfflineDialog.class);
        assertEquals("您的登录已失效，请重新登录。", text(notice, R.id.content));
        notice.findViewById(R.id.btn_sure).performClick();
        LocationActivity home = follow(notice, LocationActivity.class);
        assertNull(AccountManager.getCurrentAccount()); // the refused account is cleared
        // With no account left, the toolbar's navigation opens the login screen instead of an
        // account page.
        HomeMapTest.clickNavigation((Toolbar) home.findViewById(R.id.toolbar));
        follow(home, LoginActivity.class);
    }

    @Test
    public void errorActionMapsServerBodiesAndNetworkFailures() throws Exception {
        login(newMobile());
        Trip trip = order(1);
        // This is a one-slot array because the anonymous ErrorAction can only write through an
        // effectively final local. Each check reads the last error it was given.
        ResponseError[] got = new ResponseError[1];
        ErrorAction keep = new ErrorAction() {
            @Override
            public void call(ResponseError error) {
                got[0] = error;
            }
        };
        // the server's JSON error body, and no offline notice for a refusal other than 401
        RxApiService.getPayApi().payByBalance(trip.id, 0).subscribe(m -> fail("paid an unfinished trip"), keep);
        // got[0] is read right after subscribe, so this check relies on the call completing on the
        // test thread.
        assertEquals(403, got[0].statusCode);
        assertEquals("行程尚未结束，暂不能支付", got[0].message);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a body that is not the JSON error: the HTTP status
        okhttp3.Response gateway = new okhttp3.Response.Builder().code(502).message("Bad Gateway")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://localhost/").build()).build();
        // This is a Retrofit error response built by hand: an HTML body under status 502, wrapped
        // the way the RxJava adapter reports HTTP failures. Since the body is not the JSON error,
        // only the status is left to report.
        keep.call(new HttpException(Response.error(ResponseBody.create(MediaType.parse("text/html"), "<h1>Bad Gateway</h1>"), gateway)));
        assertEquals(502, got[0].statusCode);
        assertEquals("服务器错误(502)", got[0].message);
        // no connection
        keep.call(new ConnectException("Connection refused"));
        // With no HTTP answer at all, the status code is -1 and the message asks the user to check
        // the network.
        assertEquals(-1, got[0].statusCode);
        assertEquals("网络连接失败,请检查网络后重试", got[0].message);
    }
}
