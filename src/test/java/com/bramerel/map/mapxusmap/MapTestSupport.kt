/*
 * Shared set-up for the map SDK's tests: the stand-in servers (map server under /map/), a host activity
 * with a MapView wrapped by MapboxMapViewProvider, and a real-time wait on the main looper (Retrofit's
 * replies, the style load and the building scans arrive there).
 */
package com.bramerel.map.mapxusmap

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import com.mapbox.mapboxsdk.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object MapTestSupport {
    init {
        // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
        System.setProperty("java.vm.name", "Dalvik")
    }

    /** The stand-in servers, and the SDK's context set up on them with its token, as a host's start does. */
    fun startServices(app: android.app.Application): stubserver.StubServer {
        settle(0.1)
        val server = stubserver.StubServer.start(8099)
        com.bramerel.map.mapxusmap.api.map.BramerelMapContext.init(app)
        settle(10.0) { com.bramerel.map.auth.CognitoContext.isTokenValid() }
        return server
    }

    /** Runs the main looper in real time until [done] holds or [seconds] pass; returns [done]'s last answer. */
    fun settle(seconds: Double = 5.0, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
        } while (System.currentTimeMillis() < end)
        return done()
    }

    class Host(val activity: Activity, val mapView: MapView, val provider: MapboxMapViewProvider, val map: BramerelMap)

    /** Hosts a map the way the drop-in UI does: a MapView in an activity, wrapped by the provider, ready after its first style. */
    fun host(options: BramerelMapOptions = BramerelMapOptions()): Host {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val mapView = MapView(activity)
        activity.setContentView(mapView, FrameLayout.LayoutParams(720, 1280))
        val provider = MapboxMapViewProvider(activity, mapView, options)
        var map: BramerelMap? = null
        provider.getBramerelMapAsync { map = it }
        check(settle(15.0) { map != null }) { "the map never became ready" }
        return Host(activity, mapView, provider, map!!)
    }
}
