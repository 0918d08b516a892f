/*
 * Turns an HTTP error response body into an ErrorBody, using a lenient Gson that is built once on
 * first use.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bramerel.map.mapxusmap.services.model.ErrorBody
import okhttp3.ResponseBody

object ErrorBodyParser {

    val instance: ErrorBodyParser
        get() = this
    val gson: Gson by lazy { GsonBuilder().setLenient().create() }
    fun parseErrorBody(body: ResponseBody?): ErrorBody {
        // With no body, a fixed code of -1 and a generic message are returned.
        body ?: return ErrorBody(-1, "Unknown error")
        // The body is read once as a string and closed by use afterwards.
        return body.use {
            val bodyString = body.string()
            // If Gson throws or yields null, the raw body text becomes msg.
            return try {
                val errorBody = gson.fromJson(bodyString, ErrorBody::class.java)
                errorBody
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                null
            } ?: ErrorBody(message = bodyString)
        }
    }
}
