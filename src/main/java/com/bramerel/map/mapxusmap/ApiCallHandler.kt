/*
 * Base for service classes that issue Retrofit calls. Calls started through the Call.enqueue
 * extension are recorded in a shared, thread-safe list. Each call is wrapped so that its callback
 * first runs the caller's handler and then drops the call from that list. cancelAll walks the
 * list, cancels every call in it and empties it. toErrorBody and notFoundError give
 * subclasses ready-made ErrorBody values for failures.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.services.model.ErrorBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList

abstract class ApiCallHandler {
    val notFoundError = ErrorBody(1, SearchResult.ERRORNO.RESULT_NOT_FOUND.toString())
    /**
     * A CopyOnWriteArrayList lets network callback threads remove entries while cancelAll is
     * iterating.
     */
    private val activeCalls = CopyOnWriteArrayList<Call<*>>()

    fun toErrorBody(t: Throwable): ErrorBody {
        return if (t is SocketTimeoutException) ErrorBody(
            10,
            SearchResult.ERRORNO.NETWORK_TIME_OUT.toString()
        ) else ErrorBody(11, SearchResult.ERRORNO.NETWORK_ERROR.toString())
    }

    fun cancelAll() {
        if (activeCalls.isNotEmpty()) {
            activeCalls.forEach {
                it.cancel()
            }
            activeCalls.clear()
        }
    }

    // Forwards the result to the given handlers and stops tracking the call.
    private class CallbackWrapper<E>(
        private val onResponseHandler: (call: Call<E>, response: Response<E>) -> Unit,
        private val handler: ApiCallHandler,
        private val call: Call<E>,
        private val onFailureHandler: (call: Call<E>, t: Throwable) -> Unit
    ) :
        Callback<E> {
        override fun onFailure(call: Call<E>, t: Throwable) {
            onFailureHandler(call, t)
            handler.activeCalls.remove(this.call)
        }

        override fun onResponse(call: Call<E>, response: Response<E>) {
            onResponseHandler(call, response)
            handler.activeCalls.remove(this.call)
        }

    }

    /**
     * The call is registered before it is enqueued, so a callback that arrives at once still finds
     * the entry to remove.
     */
    @JvmName("enqueueCall")
    fun <E> enqueue(
        call: Call<E>,
        onResponse: (call: Call<E>, response: Response<E>) -> Unit,
        onFailure: (call: Call<E>, t: Throwable) -> Unit
    ) = call.enqueue(onResponse, onFailure)

    fun <E> Call<E>.enqueueSafely(
        onResponse: (call: Call<E>, response: Response<E>) -> Unit,
        onFailure: (call: Call<E>, t: Throwable) -> Unit
    ) = enqueue(onResponse, onFailure)

    fun <E> Call<E>.enqueue(
        onResponse: (call: Call<E>, response: Response<E>) -> Unit,
        onFailure: (call: Call<E>, t: Throwable) -> Unit
    ) {
        activeCalls.add(this)
        this.enqueue(CallbackWrapper(onResponse, this@ApiCallHandler, this, onFailure))
    }
}
