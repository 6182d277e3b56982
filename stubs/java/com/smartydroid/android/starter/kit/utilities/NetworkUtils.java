// Stand-in for the android-starter-kit's NetworkUtils, which no registry here serves: written from
// this app's calls. Runs a Retrofit Call and reports it to a MessageCallback on the main thread.
package com.smartydroid.android.starter.kit.utilities;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.smartydroid.android.starter.kit.model.ErrorModel;
import com.smartydroid.android.starter.kit.network.callback.MessageCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkUtils<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final MessageCallback<T> callback;

    private NetworkUtils(MessageCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> NetworkUtils<T> create(MessageCallback<T> callback) {
        return new NetworkUtils<>(callback);
    }

    public void enqueue(Call<T> call) {
        callback.startRequest();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.respondSuccess(response.body());
                } else {
                    callback.respondWithError(errorMessage(response));
                }
                callback.endRequest();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.respondWithError("网络连接失败,请检查网络后重试");
                callback.endRequest();
            }
        });
    }

    /** The message of the server's error body, or the HTTP status when there is none. */
    private static String errorMessage(Response<?> response) {
        try {
            ErrorModel error = MAPPER.readValue(response.errorBody().string(), ErrorModel.class);
            if (error.message != null) {
                return error.message;
            }
        } catch (IOException ignored) {
            // Not a JSON error body.
        }
        return "请求失败(" + response.code() + ")";
    }
}
