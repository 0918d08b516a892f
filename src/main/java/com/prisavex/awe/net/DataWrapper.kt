/*
 * Holds the outcome of one network request: a status, an optional payload, an optional error body,
 * and optionally the Retrofit call and callback that produced it. Each constructor fills a
 * different subset of fields and leaves the rest null. The loading, success and error helpers are
 * instance methods, so an existing wrapper is needed to call them, and each returns a new wrapper.
 */
package com.prisavex.awe.net

import com.prisavex.awe.data.model.base.ErrorResponse
import retrofit2.Call
import retrofit2.Callback

class DataWrapper<T> {

    var status: APIStatus? = null
    var data: T? = null
    var errorResponse: ErrorResponse? =  null
    var call: Call<T>? = null
    var callBack: Callback<*>? = null

    constructor()

    constructor(status: APIStatus, data: T?, errorResponse: ErrorResponse?) {
        this.status = status
        this.data = data
        this.errorResponse = errorResponse
    }

    constructor(
        status: APIStatus?,
        call: Call<T>?,
        callBack: Callback<*>?,
        errorResponse: ErrorResponse?
    ) {
        this.status = status
        this.call = call
        this.callBack = callBack
        this.errorResponse = errorResponse
    }

    /**
     * This method's own T shadows the class's T, so the returned wrapper's type does not depend on
     * the receiver's.
     */
    fun <T> loading(data: T?): DataWrapper<T> {
        return DataWrapper(APIStatus.LOADING, data, null)
    }

    fun <T> success(data: T?): DataWrapper<T> {
        return DataWrapper(APIStatus.SUCCESS, data, null)
    }

    /**
     * Unlike loading and success, this takes no data, and the error body is null too.
     */
    fun <T> error(): DataWrapper<T> {
        return DataWrapper(APIStatus.FAILURE, null, null)
    }
}
