package com.solranex.client;

import android.os.Handler;
import android.os.Looper;

import com.solranex.DirectoryApp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on the app's base URL. Every request carries the app's token, and
 * callbacks run on the main looper, as Retrofit does on a device.
 */
public final class ApiClient {

    // One client, its connections and threads, for every service; the token is read per request.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", DirectoryApp.getInstance().getToken()).build()))
            .build();

    private ApiClient() {
    }

    public static ApiService create() {
        return new Retrofit.Builder()
                .baseUrl(DirectoryApp.getInstance().getBaseUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
