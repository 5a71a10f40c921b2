/*
 * Builds the Retrofit client for ApiInterface from a base URL read on every call. The client is
 * kept in a static field and is rebuilt only when the system property gives a different URL from
 * the one it was built with, so tests can set the property before the first call, or between
 * calls, and be heard.
 */
package com.dorbenix.agroindustrialtrust.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClient {

    /**
     * The API's address is a setting: this system property, else the API on this machine.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    /**
     * Used whenever the property is unset.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * Shared by every caller; null until the first getApiInterface call.
     */
    private static Retrofit retrofit;

    public static ApiInterface getApiInterface() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Retrofit requires a base URL that ends in "/", otherwise the builder throws. The
        // comparison uses Retrofit's normalized form of the URL, so a property written another way
        // is rebuilt on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Each call returns a new proxy over the cached client.
        return retrofit.create(ApiInterface.class);
    }
}
