/*
 * Lazily builds one shared Retrofit over an OkHttp client with 15-second connect and read timeouts
 * and a lenient Gson converter, and hands out API proxies from it. The OkHttp builder is built
 * once in the constructor, so later changes to okHttpClient do not reach the existing Retrofit.
 */
package com.evderen.nettrap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
    private final Retrofit retrofit;
    /**
     * Read once at class load, with the default when the property is unset; Retrofit requires it
     * to end in a slash.
     */
    private static final String BASE_URL = System.getProperty("nettrap.api.url", "https://api.example/android/");

    private static RetrofitClient mretro = null;


    private RetrofitClient() {

        okHttpClient.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.readTimeout(15, TimeUnit.SECONDS);


        // Gson instance used by the converter factory
        // Lenient Gson accepts loosely formed JSON in responses.
        Gson gson = new GsonBuilder().setLenient().create();


        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

    }

    public ApiRetrofit getApi() {
        return retrofit.create(ApiRetrofit.class);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mretro == null) {
            mretro = new RetrofitClient();
        }
        return mretro;
    }
}
