/*
 * Retrofit service for the home screen's network calls: each method builds a Call that the caller
 * enqueues or executes, sending a JSON request body and receiving the result wrapped in
 * ResponseModel. Paths carry no leading slash, so they resolve against the base URL of the
 * Retrofit instance that creates this service.
 */
package com.melretra.motorbike.service.api;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeApi {

    @POST("get-qr-info")
    Call<ResponseModel<QrInfoResModel>> getQrInfo(@Body QrInfoReqModel motoHomeReqModel);

    @POST("mobile/detect-plate")
    Call<ResponseModel<OcrPlaceNumberModel>> ocrPlaceNumber(@Body OcrPlaceNumberReqModel ocrPlaceNumberReqModel);

    @POST("check-in")
    Call<ResponseModel<CheckInTicketResModel>> checkInTicket(@Body CheckInTicketReqModel checkInTicketReqModel);

    @POST("info-by-qr-code")
    Call<ResponseModel<ScanTicketResModel>> scanQrCodeTicket(@Body ScanticketReqModel scanticketReqModel);

    /**
     * The server's answer here is a bare Long inside ResponseModel rather than a dedicated model
     * class.
     */
    @POST("paid-amount")
    Call<ResponseModel<Long>> getPaidAmountByLotCode(@Body PaidAmountReqModel paidAmountReqModel);

    @POST("create-ticket-more")
    Call<ResponseModel<ScanPrintTicketMoreResModel>> scanPrintTicketMore(@Body ScanPrintTicketMoreReqModel scanTicketStartModel);

    /**
     * Takes no body. This relative path spells out a longer prefix than the POST paths, yet it
     * still resolves against the same base URL.
     */
    @GET("motorbike-parking/api/v1/motorbike/check-version/V2S")
    Call<ResponseModel<AppUpdateModel>> checkAppUpdate();
}
