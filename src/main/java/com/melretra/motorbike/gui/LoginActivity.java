/*
 * Login screen that checks for a network connection and non-empty fields, then sends the
 * credentials through LoginAPI.doLogin. On a token response it decodes the access token's JWT into
 * an AccessTokenModel attached to the returned TokenModel. loginSuccess stores that token with the
 * account name and password, opens RoadActivity and finishes this screen. Server and network
 * failures end in a toast after the loading dialog is hidden.
 */
package com.melretra.motorbike.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.melretra.motorbike.R;
import com.melretra.motorbike.config.LoginRetrofitClient;
import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.AccessTokenModel;
import com.melretra.motorbike.model.ErrorModel;
import com.melretra.motorbike.model.TokenModel;
import com.melretra.motorbike.service.api.LoginAPI;
import com.melretra.motorbike.utils.CommonUtils;
import com.melretra.motorbike.utils.NetworkUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    Button btnLogin;
    TextInputEditText txtUserName;
    TextInputEditText txtUserPass;
    private AppPreferencesHelper mPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        mPreferencesHelper = new AppPreferencesHelper(this);
        btnLogin = findViewById(R.id.btn_login);
        txtUserName = findViewById(R.id.edt_login_account);
        txtUserPass = findViewById(R.id.edt_login_password);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before the fields are read, so no request is made while offline.
                if (!NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                    showToast("Kiểm tra kết nối mạng", LoginActivity.this);
                } else {
                    String userName = txtUserName.getText().toString();
                    String userPass = txtUserPass.getText().toString();
                    // Both fields must be non-empty. A value of only spaces still counts as
                    // filled, since nothing trims it.
                    if (userName != null && !"".equals(userName) && userPass != null && !"".equals(userPass)) {
                        showLoading();
                        // The login client is built for the CRM login URL with the false flag, and
                        // LoginAPI is created from it on each tap.
                        LoginAPI loginAPI = LoginRetrofitClient.getInstance(RetrofitClient.getURL_CRM_LOGIN(), false).create(LoginAPI.class);

                        // Passes the password first, then the literal "password", the user name
                        // and a fixed client string, in the order doLogin declares them.
                        Call<TokenModel> call = loginAPI.doLogin(userPass, "password", userName, "mobile_app_tpv_public");

                        // Retrofit on Android delivers enqueue callbacks on the main thread, so
                        // they can update views and show toasts.
                        call.enqueue(new Callback<TokenModel>() {
                            @Override
                            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    // Only a non-empty access_token counts as success. Its payload
                                    // is decoded with CommonUtils.decodeJWT and set on the same
                                    // TokenModel that came back, so later screens read the user
                                    // name from tokenModel.accessTokenModel.
                                    if (!TextUtils.isEmpty(response.body().access_token)) {
                                        AccessTokenModel accessTokenModel = CommonUtils.decodeJWT(response.body().access_token);
                                        TokenModel tokenModel = response.body();
                                        tokenModel.accessTokenModel = accessTokenModel;
                                        loginSuccess(tokenModel, userName, userPass);
                                    }

                                } else {
                                    if (response.errorBody() != null) {
                                        hideLoading();
                                        try {
                                            String errStr = response.errorBody().string();
                                            ErrorModel err = new Gson().fromJson(errStr, ErrorModel.class);
                                            // A 401 whose error body parses to an ErrorModel means
                                            // wrong credentials. Any other status, or a body Gson
                                            // reads as null, such as an empty one, gets the
                                            // generic server-failure message.
                                            if (err != null && response.code() == 401) {
                                                showToast("Tên đăng nhập hoặc mật khẩu không chính xác", LoginActivity.this);
                                            } else {
                                                showToast("Kết nối đến server thất bại. Kết nối lại trong vòng ít phút.", LoginActivity.this);
                                            }
                                        } catch (Exception e) {
                                            // Reading the error body or parsing it as JSON can
                                            // throw; that case also falls back to the
                                            // server-failure message.
                                            showToast("Kết nối đến server thất bại. Kết nối lại trong vòng ít phút.", LoginActivity.this);
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<TokenModel> call, Throwable t) {
                                // Network errors, and exceptions thrown while building the request
                                // or processing the response, end up here.
                                hideLoading();
                                showToast("Kết nối đến server thất bại. Kết nối lại trong vòng ít phút.", LoginActivity.this);
                            }
                        });
                    } else {
                        showToast("Tên đăng nhập hoặc mật khẩu không được để trống", LoginActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The old token is cleared before the new one is written, and the account name and password
     * are saved alongside it. The loading dialog is hidden before RoadActivity opens, and this
     * screen is finished so Back does not return to it.
     */
    private void loginSuccess(TokenModel accessToken, String userName, String password) {
        mPreferencesHelper.clearTokenModel();
        mPreferencesHelper.setTokenModel(accessToken);
        mPreferencesHelper.setOldAccount(userName);
        mPreferencesHelper.setOldPassword(password);
        hideLoading();
        startActivity(new Intent(LoginActivity.this, RoadActivity.class));
        finish();
    }
}
