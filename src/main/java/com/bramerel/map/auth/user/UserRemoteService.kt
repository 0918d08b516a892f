/*
 * Declares the single verification call, which sends a UserVerificationRequest and receives the
 * wrapped result.
 */
package com.bramerel.map.auth.user

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Call

internal interface UserRemoteService {
    @POST("sc/api/v1/apikeys/auth")
    fun verification(
        @Body userVerificationRequest: UserVerificationRequest
    ): Call<MapServerResult<UserVerificationResult?>>
}
