package com.tuya.loguploader.tracker;

import android.content.Context;

import com.tuya.loguploader.builder.DotDogBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An HTTP interceptor that writes each request's URL and outcome into the log.
 */
public final class NetworkTracker implements Interceptor {

    private final Context context;

    public NetworkTracker(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        try {
            Response response = chain.proceed(chain.request());
            DotDogBuilder.networkBuilder(context).url(url).success(response.isSuccessful()).error(response.isSuccessful() ? "" : String.valueOf(response.code())).commit();
            return response;
        } catch (IOException e) {
            DotDogBuilder.networkBuilder(context).url(url).success(false).error(String.valueOf(e.getMessage())).commit();
            throw e;
        }
    }
}
