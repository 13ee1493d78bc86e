/*
 * OkHttp interceptor that counts every request passing through it as an analytics event and then
 * forwards it unchanged.
 */
package com.bratelio.sticker.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpStatsInterceptor implements Interceptor {

    private static final String TAG = "HttpStatsInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // Counted before proceed, so requests that fail or throw are counted too.
        HttpApiStats.collectStart();
        return chain.proceed(chain.request());
    }
}
