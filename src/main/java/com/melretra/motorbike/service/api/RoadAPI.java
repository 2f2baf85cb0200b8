/*
 * Retrofit call that fetches, with no parameters, the list of RoadModel entries from the
 * parking-lot endpoint inside a ResponseModel.
 */
package com.melretra.motorbike.service.api;

import com.melretra.motorbike.model.ResponseModel;
import com.melretra.motorbike.model.RoadModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RoadAPI {
    @GET("parking-lot")
    Call<ResponseModel<List<RoadModel>>> getRoadForUser();
}
