/*
 * Retrofit endpoints for the passenger account: one reads the account as a User, and the other
 * pages through balance entries.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.BalanceDetail;
import tech.talberex.apps.android.ykxing.passengers.model.User;

public interface BalanceApi {
    @GET("/passenger/account")
    Observable<User> getBalance();

    /**
     * Both paging values go into the query string; for example, page 1 and size 10 give
     * ?page=1&size=10.
     */
    @GET("/passenger/account/balance")
    Observable<List<BalanceDetail>> getBalanceDetail(@Query("page") int page,
                                                     @Query("size") int size);

}
