/*
 * Fetches an indoor code for a coordinate and floor through a lazily built Retrofit client. It
 * returns the result on success and null for a non-zero code, a missing result or any exception.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.interfaces.IIndoorCoding
import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult
import android.util.Log
import retrofit2.Retrofit
import kotlin.coroutines.cancellation.CancellationException

class IndoorCodingService : ApiCallHandler(), IIndoorCoding {

    companion object {
        private const val TAG = "IIndoorCoding"
    }

    /**
     * Built lazily, so the context strings that form the base URL are read only on the first
     * request.
     */
    private val remoteService: IndoorCodingApi by lazy {
        Retrofit.Builder().run {
            client(OkHttpClientFactory.createHttpClient(true))
            baseUrl(
                BramerelMapContext.getContext().getString(R.string.digital_map_base_url) +
                        BramerelMapContext.getContext().getString(R.string.mapserver_url)
            )
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            build()
        }.create(IndoorCodingApi::class.java)
    }

    override fun destroy() {
        // Delegates cancellation of outstanding calls to ApiCallHandler.
        cancelAll()
    }

    override suspend fun indoorCoding(lat: Double, lon: Double, ordinalFloor: Int): IndoorCodingResult? {
        return try {
            val response = remoteService.indoorCoding(lat = lat, lon = lon, ordinalFloor = ordinalFloor)
            // Only code 0 counts as success. Any other code yields null.
            if (response.code == 0) {
                val result = response.result
                if (result != null) {
                    // The returned floor's ordinal is overwritten with the requested ordinalFloor,
                    // so callers see the floor they asked for.
                    result.floor.ordinal = ordinalFloor
                }
                result
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            null
        }
    }
}
