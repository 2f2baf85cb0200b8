/*
 * Fetches a list of RoadModel from the road-parking base URL and reports it to a RoadCallback. The
 * call is handled inline under the fixed code "ROAD_FOR_USER", with the same one-resend 401
 * handling through BaseService.
 */
package com.melretra.motorbike.service;

import android.content.Context;

import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.service.api.RoadAPI;
import com.melretra.motorbike.service.callback.RoadCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoadService extends BaseService {

    RoadCallback roadCallback;
    RoadAPI roadAPI;

    public RoadService(RoadCallback roadCallback, Context mContext) {
        super(mContext);
        this.roadCallback = roadCallback;
    }

    public void getRoadForUser() {
        try {
            roadAPI = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(RoadAPI.class);

            Call<ResponseModel<List<RoadModel>>> service = roadAPI.getRoadForUser();
            service.enqueue(new Callback<ResponseModel<List<RoadModel>>>() {
                @Override
                public void onResponse(Call<ResponseModel<List<RoadModel>>> call, Response<ResponseModel<List<RoadModel>>> response) {
                    // A non-401 answer clears the resend mark; any failure here, including a 2xx
                    // with null singleData, reports the fixed text "getAllBusNodeFail".
                    if (response.code() != 401) {
                        resentCodes.remove("ROAD_FOR_USER");
                        if (response.isSuccessful() && response.body() != null && response.body().singleData != null) {
                            roadCallback.onGetRoadForUserSuccess(response.body().singleData);
                        } else {
                            roadCallback.onGetRoadForUserError("getAllBusNodeFail");
                        }
                    } else {
                        // After a successful login refreshTokenSuccess calls getRoadForUser again;
                        // a second 401 finds the mark and reports "API_FAIL".
                        refreshToken("ROAD_FOR_USER");
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<List<RoadModel>>> call, Throwable t) {
                    // There is no cancelled-call check, so any transport failure, cancellation
                    // included, reports "getAllBusNodeTokenErr".
                    resentCodes.remove("ROAD_FOR_USER");
                    roadCallback.onGetRoadForUserError("getAllBusNodeTokenErr");
                }
            });
        } catch (Exception e) {
            // An exception while building the call is only printed and no callback fires.
            e.printStackTrace();
        }
    }

    @Override
    public void refreshTokenSuccess(String reqCode) {
        switch (reqCode) {
            case "ROAD_FOR_USER":
                getRoadForUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTokenError(String reqCode, String message) {
        // Login errors share this error method with the request's own errors, so its text may be a
        // fixed code, "API_FAIL" or the refused login's error_description.
        roadCallback.onGetRoadForUserError(message);
    }
}
