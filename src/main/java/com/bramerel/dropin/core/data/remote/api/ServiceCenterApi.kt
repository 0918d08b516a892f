/*
 * Retrofit endpoint that asks the server whether a date and time is a public holiday in a given
 * country.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.MapServerResult

import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceCenterApi {
    @GET("api/v3/holidays/check")
    suspend fun checkIsPublicHoliday(
        @Query("countryCode") region: String,
        @Query("dateTime") datetime: String,
    ): MapServerResult<Boolean>
}
