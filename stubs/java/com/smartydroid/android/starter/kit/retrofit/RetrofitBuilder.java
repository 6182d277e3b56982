// Stand-in for the android-starter-kit's RetrofitBuilder, which no registry here serves: written
// from this app's calls. One Retrofit (RxJava adapter, Jackson converter) whose OkHttp client sends
// the logged-in account's token; the app sets the base URL at start.
package com.smartydroid.android.starter.kit.retrofit;

import com.smartydroid.android.starter.kit.account.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitBuilder {

    private static final RetrofitBuilder INSTANCE = new RetrofitBuilder();

    private String baseUrl;
    private Retrofit retrofit;

    private RetrofitBuilder() {
    }

    public static RetrofitBuilder get() {
        return INSTANCE;
    }

    /** Sets the server root, e.g. "http://localhost:8765/"; the next retrofit() uses it. */
    public synchronized RetrofitBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        this.retrofit = null;
        return this;
    }

    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthorizationInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** Adds "Authorization: Bearer <token>" while an account is logged in. */
    private static class AuthorizationInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (AccountManager.isLogin()) {
                request = request.newBuilder()
                        .header("Authorization", "Bearer " + AccountManager.getCurrentAccount().token())
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
