/*
 * Maps each Throwable from a request to a ResponseError and passes it to the subclass's
 * call(ResponseError). An HTTP failure takes its code and message from the JSON error body and
 * falls back to the HTTP status. I/O failures and anything else get code -1 with a fixed message.
 * A 401 logs the account out and starts OfflineDialog before the subclass sees the error.
 */
package tech.talberex.apps.android.ykxing.passengers.api;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Action1;

import tech.talberex.apps.android.ykxing.passengers.App;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.OfflineDialog;

/**
 * onError handler for the Rx requests: turns the Throwable into a ResponseError and hands it to
 * {@link #call(ResponseError)}. A 401 (the server refused the login token) also clears the
 * account and opens OfflineDialog.
 */
public abstract class ErrorAction implements Action1<Throwable> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void call(Throwable throwable) {
        Log.e("ErrorAction", "request failed", throwable);
        ResponseError error;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            error = fromHttpException(httpException);
            if (httpException.code() == 401) {
                AccountManager.logout();
                Intent intent = new Intent(App.appContext(), OfflineDialog.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.appContext().startActivity(intent);
            }
        } else if (throwable instanceof IOException) {
            error = new ResponseError(-1, "网络连接失败,请检查网络后重试");
        } else {
            error = new ResponseError(-1, "未知错误");
        }
        call(error);
    }

    private static ResponseError fromHttpException(HttpException e) {
        ResponseError error = null;
        ResponseBody body = e.response().errorBody();
        if (body != null) {
            try {
                // string() consumes the body, so it cannot be read again later. A body that is not
                // the expected JSON leaves error null.
                error = MAPPER.readValue(body.string(), ResponseError.class);
            } catch (IOException ignored) {
                // Not the JSON error body: fall back to the HTTP status below.
            }
        }
        if (error == null) {
            error = new ResponseError();
        }
        // A body without statusCode leaves it at 0, so the HTTP code is used. For example, a 503
        // with {"message":"busy"} gives statusCode 503 and message "busy".
        if (error.statusCode == 0) {
            error.statusCode = e.code();
        }
        if (TextUtils.isEmpty(error.message)) {
            error.message = "服务器错误(" + e.code() + ")";
        }
        return error;
    }

    public abstract void call(ResponseError error);
}
