/*
 * Retrofit login call that posts credentials as an HTML form and receives a TokenModel directly,
 * not wrapped in ResponseModel.
 */
package com.melretra.motorbike.service.api;

import com.melretra.motorbike.model.TokenModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginAPI {

    @POST("token")
    @FormUrlEncoded
    Call<TokenModel> doLogin(
            @Field("password") String password,
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("client_id") String clientId);

}
