/*
 * Runs the two steps of an OAuth 2.0 authorization-code exchange with PKCE. getAuthorize sends the
 * code challenge and returns an AuthorizeCodeResponse. getCouponToken then posts the code as a
 * form, together with the code verifier that matches that challenge, to obtain a TokenResponse.
 * Both calls default to the same redirect_uri, which the token step must repeat so that it
 * matches.
 */
package com.prisavex.awe.net

import com.prisavex.awe.data.model.newcoupon.AuthorizeCodeResponse
import com.prisavex.awe.data.model.newcoupon.TokenResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AWEBasicCouponApiService {

    @FormUrlEncoded
    @POST("token.php")
    fun getCouponToken(
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("redirect_uri") redirectUri: String = "http://app.example/code.php",
        @Field("grant_type") grantType: String = "authorization_code"
    ): Call<TokenResponse>

    @GET("authorize.php")
    fun getAuthorize(
        @Query("code_challenge") codeChallenge: String,
        @Query("redirect_uri") redirectUri: String = "http://app.example/code.php",
        @Query("client_id") clientID: String = "YOUR_CLIENT_ID",
        @Query("response_type") responseType: String = "code",
        @Query("state") state: String = "STATE"
    ): Call<AuthorizeCodeResponse>

}
