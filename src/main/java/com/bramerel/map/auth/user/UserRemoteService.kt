/*
 * Declares the single verification call, which sends a UserVerificationRequest and receives the
 * wrapped result.
 */
package com.bramerel.map.auth.user

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import retrofit2.Call

internal interface UserRemoteService {
    @o_2("sc/api/v1/apikeys/auth")
    fun verification(
        @a_2 userVerificationRequest: UserVerificationRequest
    ): Call<MapServerResult<UserVerificationResult?>>
}
