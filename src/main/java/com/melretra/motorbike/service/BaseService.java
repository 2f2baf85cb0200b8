package com.melretra.motorbike.service;

import android.content.Context;
import android.text.TextUtils;

import com.melretra.motorbike.config.LoginRetrofitClient;
import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.AccessTokenModel;
import com.melretra.motorbike.model.ErrorModel;
import com.melretra.motorbike.model.TokenModel;
import com.melretra.motorbike.service.api.LoginAPI;
import com.melretra.motorbike.utils.CommonUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base for services whose calls can come back with 401. The subclass overrides refreshTokenSuccess
 * to resend the request that reqCode names.
 */
public class BaseService {

    private AppPreferencesHelper mPreferencesHelper;

    public BaseService(Context mContext) {
        mPreferencesHelper = new AppPreferencesHelper(mContext);
    }

    /**
     * Logs in again with the stored account and password. reqCode is passed through unchanged so
     * the subclass knows which request to repeat. Only a successful response with a non-empty
     * access_token leads to refreshTokenSuccess; every other outcome ends here with no callback.
     */
    protected void refreshToken(String reqCode) {
        // login again
        String userNameStorage = mPreferencesHelper.getOldAccount();
        String userPassStorage = mPreferencesHelper.getOldPassword();

        Call<TokenModel> loginService = LoginRetrofitClient
                .getInstance( RetrofitClient.getURL_CRM_LOGIN(), false)
                .create(LoginAPI.class)
                .doLogin(userPassStorage, "password", userNameStorage, "mobile_app_tpv_public");
        loginService.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (!TextUtils.isEmpty(response.body().access_token)) {
                        // Decode JWT
                        AccessTokenModel accessTokenModel = CommonUtils.decodeJWT(response.body().access_token);
                        TokenModel tokenModel = response.body();
                        tokenModel.accessTokenModel = accessTokenModel;

                        // Lưu lại Access Token sau khi login
                        mPreferencesHelper.clearTokenModel();
                        mPreferencesHelper.setTokenModel(tokenModel);
                        // Called only after the new token has been stored.
                        refreshTokenSuccess(reqCode);
                    }
                } else if (response.errorBody() != null) {
                    try {
                        String json = response.errorBody().string();
                        ErrorModel model = new Gson().fromJson(json, ErrorModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
            }
        });
    }

    /**
     * Does nothing here; subclasses map reqCode back to the request to resend.
     */
    public void refreshTokenSuccess(String reqCode) {}
}
