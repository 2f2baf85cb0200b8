/*
 * Requests current ticket statistics and hands singleData or an error text to a
 * StatisticsCallback. statisticsNow saves its model, builds the API and passes the call to
 * processApi under "STATISTICS". A 401 goes through BaseService.refreshToken, whose success hook
 * resends the saved model once.
 */
package com.melretra.motorbike.service;

import android.content.Context;

import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowReqModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowResModel;
import com.melretra.motorbike.service.api.StatisticsApi;
import com.melretra.motorbike.service.callback.StatisticsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsService extends BaseService {

    StatisticsCallback statisticsCallback;
    StatisticsApi statisticsApi;

    // --> apis
    StatisticsTicketNowReqModel statisticsTicketNowReq;

    public StatisticsService(StatisticsCallback statisticsCallback, Context mContext) {
        super(mContext);
        this.statisticsCallback = statisticsCallback;
    }

    public void statisticsNow(StatisticsTicketNowReqModel reqModel) {
        try {
            this.statisticsTicketNowReq = reqModel;
            statisticsApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(StatisticsApi.class);
            Call<ResponseModel<StatisticsTicketNowResModel>> req = statisticsApi.statisticsNow(reqModel);
            processApi("STATISTICS", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --> Proccess api
    private void processApi(String reqCode, Call req) {
            // Callbacks carry no code, which one request kind does not need; there is no
            // cancelled-call check, though nothing here cancels a call.
            req.enqueue(new Callback<ResponseModel<?>>() {
                @Override
                public void onResponse(Call<ResponseModel<?>> call, Response<ResponseModel<?>> response) {
                    if (response.code() != 401) {
                        // Clears the resend mark so a later 401 for this code can log in again.
                        resentCodes.remove(reqCode);
                        if (response.isSuccessful() && response.body() != null && response.body().singleData != null) {
                            // Xử lý kq
                            statisticsCallback.onApiSuccess(response.body().singleData);
                        } else {
                            // Retrofit leaves body() null for non-2xx statuses, so a failed status
                            // reports an empty string; only a 2xx with null singleData can carry
                            // mess.description.
                            String strError = "";
                            if (response.body() != null && response.body().mess != null && response.body().mess.description != null) {
                                strError = response.body().mess.description;
                            }
                            statisticsCallback.onApiError(strError);
                        }
                    } else {
                        // A second 401 after the resend finds the "STATISTICS" mark and reports
                        // onApiError("API_FAIL") instead of logging in again.
                        refreshToken(reqCode);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<?>> call, Throwable t) {
                    resentCodes.remove(reqCode);
                    statisticsCallback.onApiError("API_FAIL");
                }
            });
    }

    @Override
    public void refreshTokenSuccess(String reqCode) {
        // Only "STATISTICS" is used here; other codes do nothing.
        switch (reqCode) {
            case "STATISTICS":
                statisticsNow(statisticsTicketNowReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTokenError(String reqCode, String message) {
        // The message is "API_FAIL", or the refused login's error_description, or empty if that
        // error body could not be parsed.
        statisticsCallback.onApiError(message);
    }
}
