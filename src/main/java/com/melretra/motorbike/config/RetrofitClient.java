/*
 * Builds every Retrofit on OkHttp clients that share one pool. The token variant adds an
 * interceptor that reads the stored TokenModel through AppPreferencesHelper on each request. The
 * package-private build lets LoginRetrofitClient use the bare client. The URL getters add endpoint
 * prefixes to the server address, which is read from the system property on every call, so a
 * property set later changes the URLs returned after that.
 */
package com.melretra.motorbike.config;

import android.os.Handler;
import android.os.Looper;

import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.TokenModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the parking server. Every request carries the saved access token as a bearer
 * token, and every callback reaches the app on the main thread.
 */
public class RetrofitClient {
    /**
     * The one setting: the parking server's address, this machine unless the system property
     * parking.server.url names another.
     */
    public static final String SERVER_URL_SETTING = "parking.server.url";

    /** Shared by every Retrofit, as their requests go to the same servers. */
    static final OkHttpClient PLAIN_CLIENT = new OkHttpClient();

    /**
     * newBuilder keeps the plain client's connection pool and dispatcher, so both clients reuse
     * the same connections and threads and only this one adds the header.
     */
    private static final OkHttpClient TOKEN_CLIENT = PLAIN_CLIENT.newBuilder()
            .addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // The token is read from preferences on every request, so a token saved by a new
                // login is sent by the next call without rebuilding Retrofit. MotorbikeApplication
                // must have run onCreate first, or the context passed here is null.
                TokenModel tokenModel = new AppPreferencesHelper(MotorbikeApplication.getAppContext()).getTokenModel();
                // With no saved token, or one whose access_token is null, the request goes out
                // unchanged.
                if (tokenModel != null && tokenModel.access_token != null) {
                    request.header("Authorization", "Bearer " + tokenModel.access_token);
                }
                return chain.proceed(request.build());
            })
            .build();

    public static Retrofit getInstance(String baseUrl) {
        return build(baseUrl, TOKEN_CLIENT);
    }

    static Retrofit build(String baseUrl, OkHttpClient client) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }

    public static String getBASE_URL() {
        return System.getProperty(SERVER_URL_SETTING, "http://localhost:8089/");
    }

    /**
     * Unlike the other getters this is a relative path with no server address in front.
     */
    public static String getURL_ROAD_PARKING_BASE() {
        return "motorbike-parking/api/v1/motorbike/";
    }

    public static String getURL_CRM() {
        return getBASE_URL() + "crm/";
    }

    public static String getURL_CRM_LOGIN() {
        return getBASE_URL() + "auth/";
    }
}
