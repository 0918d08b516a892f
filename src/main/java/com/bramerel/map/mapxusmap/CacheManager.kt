/*
 * Checks a server-side cache version and clears the map's ambient tile cache when the server
 * reports a newer tile version than the one stored on the device. fetchCacheVersion sends the
 * request asynchronously through the base class's enqueue; its response handler compares versions
 * and calls clearAmbientCache. The tileVersion field carries the new version from that handler to
 * the clear callback, which persists it. destroy calls cancelAll from the base class.
 */
package com.bramerel.map.mapxusmap

import android.content.Context
import android.content.SharedPreferences
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import retrofit2.Retrofit

internal class CacheManager(private val context: Context) :
    ApiCallHandler() {

    companion object {
        private const val PREFS_NAME = "cache_version"

        private const val TILE_VERSION_KEY = "tile_version"

        const val TAG = "CacheManager"
    }

    /**
     * Opened lazily, so preferences are not read from disk until the first successful version
     * response needs them.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Set in the response handler and read later in the clear-success callback, so it must hold
     * the server's value until clearing finishes.
     */
    private var tileVersion: Int = 0

    /**
     * Built on first use with the cache-control base URL taken from the Bramerel map context rather
     * than this class's own context.
     */
    private val cacheVersionService: CacheVersionService by lazy {
        Retrofit.Builder()
            .client(OkHttpClientFactory.createHttpClient(true))
            .baseUrl(ServerUrls.instance.getCacheControlBaseUrl(BramerelMapContext.getContext()))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build()
            .create(CacheVersionService::class.java)
    }

    fun destroy() {
        cancelAll()
    }

    @JvmName("cacheVersionService")
    fun getCacheVersionService(): CacheVersionService {
        return cacheVersionService
    }

    @JvmName("sharedPreferences")
    private fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    fun fetchCacheVersion() {
        enqueue(
            call = getCacheVersionService().getVersion(),
            onResponse = { _, response ->
                if (response.raw().isSuccessful) {
                    response.body()?.let {
                        // Defaults to -1 when nothing is stored, so on first run any non-negative
                        // server tile version triggers a clear. For example, stored 3 and server 4
                        // clears the cache, while stored 3 and server 3 does nothing.
                        tileVersion = getSharedPreferences().getInt(TILE_VERSION_KEY, -1)
                        // A newer tile version on the server invalidates the ambient cache
                        if (it.version.tile > tileVersion) {
                            tileVersion = it.version.tile
                            clearAmbientCache()
                        }
                    }
                } else {
                    response.errorBody().toString()
                }
            },
            onFailure = { _, t ->
                t.toString()
            }
        )
    }

    private fun clearAmbientCache() {
        val offlineManager = OfflineManager.getInstance(context)
        offlineManager.clearAmbientCache(object : OfflineManager.FileSourceCallback {
            override fun onSuccess() {
                // The new version is saved only after the clear succeeds, so the stored value
                // never names a version whose cache was not cleared.
                getSharedPreferences().edit()
                    .putInt(TILE_VERSION_KEY, tileVersion)
                    .apply()
            }

            override fun onError(message: String) {
                // The stored tile version stays unchanged, so the cache is cleared again next time
            }
        })
    }
}
