/*
 * Retrofit call that posts a StatisticsTicketNowReqModel as JSON and returns a Call yielding the
 * result wrapped in ResponseModel.
 */
package com.melretra.motorbike.service.api;

import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowReqModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowResModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatisticsApi {

    @POST("statistics-ticket-now")
    Call<ResponseModel<StatisticsTicketNowResModel>> statisticsNow(@Body StatisticsTicketNowReqModel model);
}
