/*
 * Retrofit calls for ticket listing and ticket statistics; each posts a JSON request model and
 * returns a Call whose body is the result wrapped in ResponseModel.
 */
package com.melretra.motorbike.service.api;

import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.statistics.StatisticsModel;
import com.melretra.motorbike.model.statistics.StatisticsReqModel;
import com.melretra.motorbike.model.transTicket.TransTicketReqModel;
import com.melretra.motorbike.model.transTicket.TransTicketResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ParkingAPI {
    /**
     * Search filters travel in the request body, not the query string.
     */
    @POST("get-list-ticket")
    Call<ResponseModel<TransTicketResponseModel>> searchTicket(@Body TransTicketReqModel transTicketRequestModel);

    @POST("statistics-ticket")
    Call<ResponseModel<StatisticsModel>> statisticsTicket(@Body StatisticsReqModel statisticsReqModel);
}
