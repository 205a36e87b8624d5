/*
 * Retrofit endpoint that POSTs to a fixed JSON path and parses the reply into AdStructure.
 */
package com.lanletec.bloodsugar.tracker.utils;

import retrofit2.Call;
import retrofit2.http.POST;

public interface APIService {
    @POST("/sampleid/ms/msbloodsugar/sugardiary.json")
    public Call<AdStructure> readJson();
}
