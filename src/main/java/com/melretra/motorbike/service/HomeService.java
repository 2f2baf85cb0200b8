/*
 * Sends seven kinds of request over Retrofit and reports each answer to one HomeCallback under a
 * fixed request code. Each public method saves its request model in a field, builds the API for
 * its base URL and hands the call to processApi. A 401 sends the code to BaseService.refreshToken.
 * After a fresh login, refreshTokenSuccess maps the code back to its method, which resends the
 * saved model. The resentCodes set shared with BaseService allows one such resend per code, so a
 * second 401 ends in onError with "API_FAIL".
 */
package com.melretra.motorbike.service;

import android.content.Context;

import com.melretra.motorbike.config.RetrofitClient;
import com.melretra.motorbike.model.AppUpdateModel;
import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.checkin.CheckInTicketReqModel;
import com.melretra.motorbike.model.checkin.CheckInTicketResModel;
import com.melretra.motorbike.model.checkin.OcrPlaceNumberModel;
import com.melretra.motorbike.model.checkin.OcrPlaceNumberReqModel;
import com.melretra.motorbike.model.checkin.PaidAmountReqModel;
import com.melretra.motorbike.model.scanTicket.ScanPrintTicketMoreReqModel;
import com.melretra.motorbike.model.scanTicket.ScanPrintTicketMoreResModel;
import com.melretra.motorbike.model.scanTicket.ScanTicketResModel;
import com.melretra.motorbike.model.scanTicket.ScanticketReqModel;
import com.melretra.motorbike.model.transTicket.QrInfoReqModel;
import com.melretra.motorbike.model.transTicket.QrInfoResModel;
import com.melretra.motorbike.service.api.HomeApi;
import com.melretra.motorbike.service.callback.HomeCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeService extends BaseService {

    /**
     * Set once in the constructor; every result and error of this service ends here, including a
     * failed re-login passed on by refreshTokenError.
     */
    HomeCallback homeCallback;
    /**
     * Reassigned on every call because the calls use different base URLs: the bare base URL for
     * the update check, the CRM URL for OCR, and base plus road-parking path for the rest.
     */
    HomeApi homeApi;

    // --> apis
    PaidAmountReqModel paidAmountReq;
    /**
     * These fields hold the last request model of each kind so refreshTokenSuccess can resend it
     * after a login; a newer call of the same kind overwrites it, so a resend carries the newest
     * model, not necessarily the one that got 401.
     */
    OcrPlaceNumberReqModel ocrPlaceNumberReq;
    ScanticketReqModel scanticketReq;
    CheckInTicketReqModel checkInTicketReq;
    QrInfoReqModel qrInfoReq;
    ScanPrintTicketMoreReqModel scanPrintTicketMoreReq;
    /** The price request in flight; a newer one cancels it, so only the newest price answers. */
    Call paidAmountCall;

    public HomeService(HomeCallback homeCallback, Context mContext) {
        super(mContext);
        this.homeCallback = homeCallback;
    }

    public void checkAppUpdate() {
        try {
            // Nothing is saved here, as the update check takes no request model and its resend
            // needs none.
            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL()).create(HomeApi.class);
            Call<ResponseModel<AppUpdateModel>> req = homeApi.checkAppUpdate();
            processApi("APP_UPDATE", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPaidAmountByLotCode(PaidAmountReqModel reqModel) {
        try {
            this.paidAmountReq = reqModel;
            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(HomeApi.class);
            Call<ResponseModel<Long>> req = homeApi.getPaidAmountByLotCode(reqModel);
            // Cancelling the older call makes its onFailure return without a callback; on the
            // first price request the field is null and nothing is cancelled.
            if (paidAmountCall != null) {
                paidAmountCall.cancel();
            }
            paidAmountCall = req;
            processApi("GIA_VE", req);
        } catch (Exception e) {
            // An exception while building or enqueuing is only printed, so no callback fires for
            // that request.
            e.printStackTrace();
        }
    }

    public void ocrPlaceNumber(OcrPlaceNumberReqModel reqModel) {
        try {
            ocrPlaceNumberReq = reqModel;
            homeApi = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(HomeApi.class);
            Call<ResponseModel<OcrPlaceNumberModel>> req = homeApi.ocrPlaceNumber(reqModel);
            processApi("OCR_BSX", req);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void scanQrCodeTicket(ScanticketReqModel reqModel) {
        try {
            // Save request to retry after token refresh
            scanticketReq = reqModel;

            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(HomeApi.class);
            Call<ResponseModel<ScanTicketResModel>> req = homeApi.scanQrCodeTicket(reqModel);
            processApi("SCAN_TICKET", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scanPrintTicketMore(ScanPrintTicketMoreReqModel reqModel) {
        try {
            // Save request to retry after token refresh
            scanPrintTicketMoreReq = reqModel;

            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(HomeApi.class);
            Call<ResponseModel<ScanPrintTicketMoreResModel>> req = homeApi.scanPrintTicketMore(reqModel);
            processApi("SCAN_TICKET_PRINT_MORE", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkInTicket(CheckInTicketReqModel reqModel) {
        try {
            this.checkInTicketReq = reqModel;

            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(HomeApi.class);
            Call<ResponseModel<CheckInTicketResModel>> req = homeApi.checkInTicket(reqModel);
            processApi("CHECK_IN", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getQrInfo(QrInfoReqModel reqModel) {
        try {
            qrInfoReq = reqModel;
            homeApi = RetrofitClient.getInstance(RetrofitClient.getBASE_URL() + RetrofitClient.getURL_ROAD_PARKING_BASE()).create(HomeApi.class);
            Call<ResponseModel<QrInfoResModel>> req = homeApi.getQrInfo(reqModel);
            processApi("QR_INFO", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --> Proccess api
    private void processApi(String reqCode, Call req) {
            // A 401 triggers refreshToken with reqCode and no callback yet. A non-401 response
            // with non-null singleData goes to onSuccess. Any other response goes to onError with
            // the server's mess.description, or an empty string. A transport failure reports
            // "API_FAIL", and a cancelled call reports nothing. Every callback carries reqCode so
            // one HomeCallback can tell the calls apart.
            req.enqueue(new Callback<ResponseModel<?>>() {
                @Override
                public void onResponse(Call<ResponseModel<?>> call, Response<ResponseModel<?>> response) {
                    // Any non-401 answer first clears this code's resend mark, so a later 401 for
                    // the same code may log in again.
                    if (response.code() != 401) {
                        resentCodes.remove(reqCode);
                        // Success needs a 2xx status, a body and non-null singleData; a 2xx whose
                        // singleData is null goes to onError like a failed status.
                        if (response.isSuccessful() && response.body() != null && response.body().singleData != null) {
                            // Xử lý kq
                            homeCallback.onSuccess(reqCode, response.body().singleData);
                        } else {
                            // Retrofit leaves body() null for non-2xx statuses, so a description
                            // is only found on a 2xx reply with null singleData; a failed status
                            // always reports an empty string.
                            String strError = "";
                            if (response.body() != null && response.body().mess != null && response.body().mess.description != null) {
                                strError = response.body().mess.description;
                            }
                            homeCallback.onError(reqCode, strError);
                        }
                    } else {
                        // Example: scanQrCodeTicket(A) gets 401; refreshToken("SCAN_TICKET") finds
                        // no mark, logs in, marks the code and calls refreshTokenSuccess, which
                        // resends A. If that resend also gets 401, refreshToken finds the mark,
                        // removes it and reports onError("SCAN_TICKET", "API_FAIL"). A successful
                        // login answer with an empty access_token triggers neither hook, so no
                        // callback fires.
                        refreshToken(reqCode);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<?>> call, Throwable t) {
                    // The mark is cleared before the cancel check, so a cancelled price call also
                    // clears the "GIA_VE" mark.
                    resentCodes.remove(reqCode);
                    if (call.isCanceled()) {
                        return;
                    }
                    homeCallback.onError(reqCode, "API_FAIL");
                }
            });
    }

    @Override
    public void refreshTokenSuccess(String reqCode) {
        // Each of the seven codes processApi uses here has a case; the default branch does
        // nothing.
        switch (reqCode) {
            case "APP_UPDATE":
                checkAppUpdate();
                break;
            case "GIA_VE":
                // Calling the public method again re-saves the same model and, for the price,
                // takes the cancel-and-replace path above.
                getPaidAmountByLotCode(paidAmountReq);
                break;
            case "OCR_BSX":
                ocrPlaceNumber(ocrPlaceNumberReq);
                break;
            case "SCAN_TICKET":
                scanQrCodeTicket(scanticketReq);
                break;
            case "SCAN_TICKET_PRINT_MORE":
                scanPrintTicketMore(scanPrintTicketMoreReq);
                break;
            case "CHECK_IN":
                checkInTicket(checkInTicketReq);
                break;
            case "QR_INFO":
                getQrInfo(qrInfoReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTokenError(String reqCode, String message) {
        // The message is "API_FAIL" for a failed connection or a second 401; otherwise it is what
        // the refused login's error body gave as error_description, or empty if that body could
        // not be parsed.
        homeCallback.onError(reqCode, message);
    }
}
