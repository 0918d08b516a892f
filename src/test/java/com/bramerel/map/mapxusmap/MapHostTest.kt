/*
 * Jobs of a hosted map: MapboxMapViewProvider over the MapLibre stand-in loads the map server's style, the
 * building and floor under the camera are detected and shown per floor.
 */
package com.bramerel.map.mapxusmap

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapHostTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        MapTestSupport.settle(0.1)
        server = StubServer.start(8099)
        BramerelMapContext.init(app)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun hostsMapAndDetectsBuildingAndFloor() {
        val host = MapTestSupport.host()
        assertTrue(MapTestSupport.settle(10.0) { host.map.selectedBuildingId != null })
        assertEquals("venue-expo", host.map.selectedVenueId)
        assertEquals(setOf("bld-hall-a", "bld-hall-b"), host.map.buildings.keys)
        assertEquals("GF", host.map.selectedFloor?.code)
    }
}
