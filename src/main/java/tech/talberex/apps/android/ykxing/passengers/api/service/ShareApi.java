/*
 * A single parameterless GET that loads sharing info as a Share object.
 */
package tech.talberex.apps.android.ykxing.passengers.api.service;

import retrofit2.http.GET;

import rx.Observable;

import tech.talberex.apps.android.ykxing.passengers.model.Share;

public interface ShareApi {
    @GET("/passenger/share/info")
    Observable<Share> shareInfo();
}
