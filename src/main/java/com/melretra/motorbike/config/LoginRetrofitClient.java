/*
 * Picks between the token-adding Retrofit and one built on the shared plain OkHttp client, so a
 * login request can go out with no stored token header.
 */
package com.melretra.motorbike.config;

import retrofit2.Retrofit;

/**
 * Retrofit for the form login. It sends the saved bearer token only when withToken is true.
 */
public class LoginRetrofitClient {

    public static Retrofit getInstance(String baseUrl, boolean withToken) {
        if (withToken) {
            return RetrofitClient.getInstance(baseUrl);
        }
        return RetrofitClient.build(baseUrl, RetrofitClient.PLAIN_CLIENT);
    }
}
