/*
 * Retrofit endpoints for the server. uploadPositioning posts a positioning request and decodes the
 * reply as a PositioningResponseBody. uploadLog posts log data and returns the raw response. The
 * paths are relative to the Retrofit instance's base URL.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.model.dto.LogRequestBody;
import com.bramerel.positioning.positioning.model.dto.PositioningRequestBody;
import com.bramerel.positioning.positioning.model.dto.PositioningResponseBody;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the positioning server.
 */
public interface PositioningApi {

    @POST("v4/sdk/positioning")
    Call<PositioningResponseBody> uploadPositioning(@Body PositioningRequestBody requestBody);

    @POST("v1/logging")
    Call<ResponseBody> uploadLog(@Body LogRequestBody bodyRequest);
}
