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

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base for services whose calls can come back with 401. The subclass overrides refreshTokenSuccess
 * to resend the request that reqCode names.
 */
public class BaseService {

    private AppPreferencesHelper mPreferencesHelper;
    /** Codes of the requests resent after a fresh login whose answer has not come yet. */
    protected final Set<String> resentCodes = new HashSet<>();

    public BaseService(Context mContext) {
        mPreferencesHelper = new AppPreferencesHelper(mContext);
    }

    /**
     * Logs in again with the stored account and password. reqCode is passed through unchanged so
     * the subclass knows which request to repeat. A successful response with a non-empty
     * access_token leads to refreshTokenSuccess; a refused login or a failed connection leads to
     * refreshTokenError, and so does a resent request that gets 401 again.
     */
    protected void refreshToken(String reqCode) {
        if (resentCodes.remove(reqCode)) {
            refreshTokenError(reqCode, "API_FAIL");
            return;
        }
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
                        resentCodes.add(reqCode);
                        refreshTokenSuccess(reqCode);
                    }
                } else if (response.errorBody() != null) {
                    String message = "";
                    try {
                        String json = response.errorBody().string();
                        ErrorModel model = new Gson().fromJson(json, ErrorModel.class);
                        message = model.error_description;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshTokenError(reqCode, message);
                }
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                refreshTokenError(reqCode, "API_FAIL");
            }
        });
    }

    /**
     * Does nothing here; subclasses map reqCode back to the request to resend.
     */
    public void refreshTokenSuccess(String reqCode) {}

    /**
     * Does nothing here; subclasses hand the message to the callback waiting for reqCode.
     */
    public void refreshTokenError(String reqCode, String message) {}
}
