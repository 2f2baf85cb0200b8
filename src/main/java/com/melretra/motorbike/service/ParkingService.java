/*
 * Sends ticket-statistics and ticket-search requests to the road-parking base URL and reports the
 * results to a ParkingCallback. Each public method saves its request model and passes the call to
 * processApi under a code. A 401 goes to BaseService.refreshToken, and after a fresh login
 * refreshTokenSuccess resends the saved model once. A second 401 or a failed login reaches onError
 * through refreshTokenError.
 */
package com.melretra.motorbike.service;

import android.content.Context;

import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.statistics.StatisticsModel;
import com.melretra.motorbike.model.statistics.StatisticsReqModel;
import com.melretra.motorbike.model.transTicket.TransTicketReqModel;
import com.melretra.motorbike.model.transTicket.TransTicketResponseModel;
import com.melretra.motorbike.service.api.ParkingAPI;
import com.melretra.motorbike.service.callback.ParkingCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkingService extends BaseService {

    ParkingCallback parkingCallback;
    /**
     * Built once in the constructor, so its base URL is fixed for the life of this service.
     */
    ParkingAPI parkingAPI;

    // --> apis
    StatisticsReqModel statisticsReq;
    TransTicketReqModel transTicketReq;
    /** The search in flight; a newer search cancels it, so its late page is not added. */
    Call searchCall;

    public ParkingService(ParkingCallback parkingCallback, Context mContext) {
        super(mContext);
        this.parkingCallback = parkingCallback;
        parkingAPI = RetrofitClient.getInstance( RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(ParkingAPI.class);
    }

    public void getDataStatistics(StatisticsReqModel reqModel) {
        try {
            // Statistics calls are never cancelled, so two in flight both answer, in whatever
            // order they arrive.
            this.statisticsReq = reqModel;
            Call<ResponseModel<StatisticsModel>> req = parkingAPI.statisticsTicket(reqModel);
            processApi("DATA_STATISTICS", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchTicket(TransTicketReqModel reqModel) {
        try {
            this.transTicketReq = reqModel;
            Call<ResponseModel<TransTicketResponseModel>> req = parkingAPI.searchTicket(reqModel);
            if (searchCall != null) {
                searchCall.cancel();
            }
            // A search resent after a login is stored here too, so a newer search cancels it as
            // well.
            searchCall = req;
            processApi("SEARCH_TICKET", req);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // ---> Proccess api
    private void processApi(String reqCode, Call req) {
            // Callbacks carry no reqCode, so the caller cannot tell which request an onSuccess or
            // onError answers. Every non-401 failure becomes "API_FAIL", including replies with a
            // server message. A cancelled call reports nothing.
            req.enqueue(new Callback<ResponseModel<?>>() {
                @Override
                public void onResponse(Call<ResponseModel<?>> call, Response<ResponseModel<?>> response) {
                    if (response.code() != 401) {
                        resentCodes.remove(reqCode);
                        if (response.isSuccessful() && response.body() != null && response.body().singleData != null) {
                            // Xử lý kq
                            parkingCallback.onSuccess(response.body().singleData);
                        } else {
                            parkingCallback.onError("API_FAIL");
                        }
                    } else {
                        // Example: a search gets 401, the login succeeds and marks
                        // "SEARCH_TICKET", and searchTicket resends transTicketReq; a second 401
                        // finds the mark and ends in onError("API_FAIL").
                        refreshToken(reqCode);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<?>> call, Throwable t) {
                    // Cleared before the cancel check, so a cancelled search also drops the
                    // "SEARCH_TICKET" mark.
                    resentCodes.remove(reqCode);
                    if (call.isCanceled()) {
                        return;
                    }
                    parkingCallback.onError("API_FAIL");
                }
            });
    }

    @Override
    public void refreshTokenSuccess(String reqCode) {
        // Both codes processApi uses here have a case; any other code does nothing.
        switch (reqCode) {
            case "DATA_STATISTICS":
                getDataStatistics(statisticsReq);
                break;
            case "SEARCH_TICKET":
                searchTicket(transTicketReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTokenError(String reqCode, String message) {
        // This is the one path where server text reaches onError: a refused login passes its
        // error_description, while a failed connection or a second 401 passes "API_FAIL".
        parkingCallback.onError(message);
    }
}
