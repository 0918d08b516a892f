/*
 * Prepares the map runtime for a context. It creates the Mapbox singleton with no API key against
 * the MapLibre tile server, then installs the factory-built OkHttp client and turns off HTTP
 * request logging.
 */
package com.bramerel.map.mapxusmap

import android.content.Context
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.WellKnownTileServer
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext

class BramerelMapContextInitializer : IBramerelMapContext {
    override fun init(context: Context) {
        Mapbox.getInstance(context, null, WellKnownTileServer.MapLibre)
        HttpRequestUtil.setOkHttpClient(OkHttpClientFactory.createHttpClient(false))
        HttpRequestUtil.setLogEnabled(false)
    }
}
