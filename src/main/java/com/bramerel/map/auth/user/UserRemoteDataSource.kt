/*
 * Fetches a verification token from the server and turns it into a UserVerificationInfo, either
 * through a Retrofit callback or by blocking on a task run on a three-thread pool. Both paths
 * accept a response only when HTTP succeeds and the envelope code is 0. They then decode the
 * token's payload and work out how long it stays valid, measured against the server's Date header.
 */
package com.bramerel.map.auth.user

import android.content.Context
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.bramerel.map.auth.OkhttpClientFactory
import com.bramerel.map.auth.R
import com.bramerel.map.auth.UserVerificationInfo
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import retrofit2.converter.gson.GsonConverterFactory
import okio.ByteString.Companion.decodeBase64
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

internal class UserRemoteDataSource(context: Context) {

    /**
     * Built once per instance, with the base URL taken from the verification_server string
     * resource.
     */
    private val userRemoteService: UserRemoteService = Retrofit.Builder()
        .client(OkhttpClientFactory.getNotAuthOkhttpClient())
        .baseUrl(context.getString(R.string.verification_server))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(UserRemoteService::class.java)

    /**
     * Shared by every blocking call, so at most three requests run at once and the rest wait in
     * the queue.
     */
    private val networkIO: Executor = Executors.newFixedThreadPool(3)

    /**
     * onSuccess fires only when HTTP succeeds, code is 0 and the token payload parses; other
     * responses invoke neither callback, while transport errors reach onFailed wrapped in an
     * Exception.
     */
    fun getVerification(
        request: UserVerificationRequest,
        onSuccess: (UserVerificationInfo) -> Unit,
        onFailed: (Exception) -> Unit
        ) {
        userRemoteService.verification(request).enqueue(object : Callback<MapServerResult<UserVerificationResult?>> {
            override fun onResponse(
                call: Call<MapServerResult<UserVerificationResult?>>,
                response: Response<MapServerResult<UserVerificationResult?>>
            ) {
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 0) {
                        // The server's Date header, in epoch milliseconds, is the reference time
                        // when present; the local clock is used otherwise.
                        generateUserVerificationInfo(body, response.raw().headers.getDate("Date")?.time)?.let(onSuccess)
                    }
                } else {
                    Objects.toString(response.errorBody())
                }
            }

            override fun onFailure(call: Call<MapServerResult<UserVerificationResult?>>, t: Throwable) {
                onFailed(Exception(t))
            }

        })
    }
    /**
     * Blocks the caller until the pooled task finishes; any exception, a non-zero code or an
     * unreadable token all yield null.
     */
    @WorkerThread
    fun getVerification(request: UserVerificationRequest): UserVerificationInfo? {
        val fetchVerification = Callable {
            try {
                val response: Response<MapServerResult<UserVerificationResult?>> = userRemoteService
                    .verification(request).execute()
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 0) {
                        return@Callable generateUserVerificationInfo(
                            body,
                            response.raw().headers.getDate("Date")?.time
                        )
                    }
                } else {
                    Objects.toString(response.errorBody())
                }
            } catch (e: Exception) {
                return@Callable null
            }
            null
        }
        val future = FutureTask(fetchVerification)
        networkIO.execute(future)
        return try {
            future.get()
        } catch (e: ExecutionException) {
            null
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that future.get cleared, so callers can still see it.
            Thread.currentThread().interrupt()
            null
        }
    }


    /**
     * Remaining lifetime is exp in milliseconds minus the reference time, so exp 1000 s and Date
     * 400000 ms give 600000 ms; it is stored together with elapsedRealtime taken at this moment.
     */
    private fun generateUserVerificationInfo(
        body: MapServerResult<UserVerificationResult?>,
        dateNetworkRespond: Long?
    ): UserVerificationInfo? {
        return body.result?.let {
            val idToken = it.idToken
            getPayloadFromIdtoken(idToken)?.let { payload ->
                // "exp" is in seconds; appending "000" turns it into milliseconds
                val tokenExpireTime = "${payload.getLong("exp")}000".toLong()
                UserVerificationInfo(
                    idToken,
                    tokenExpireTime - (dateNetworkRespond ?: System.currentTimeMillis()),
                    SystemClock.elapsedRealtime()
                )
            }
        }
    }

    private fun getPayloadFromIdtoken(idToken: String): JSONObject? {
        // The payload is the second dot-separated segment, base64-decoded and parsed as UTF-8
        // JSON; a payload that will not decode or is not JSON returns null.
        val splittedToken = idToken.split(".")
        val byte = splittedToken[1].decodeBase64() ?: return null
        return try {
            return JSONObject(byte.utf8())
        } catch (e: JSONException) {
            null
        }
    }
}
