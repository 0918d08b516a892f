/*
 * The drop-in's positioning provider as the map controller starts it: the positioning client under
 * it reports, from shadowed sensors and a Wi-Fi scan, a location on the floor that the positioning
 * server stand-in fingerprints.
 */
package com.bramerel.dropin.core.location

import androidx.activity.ComponentActivity
import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.positioning.positioning.PositioningTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The base class starts the SDK and the stub servers for each test; this class adds the
 * positioning client's device and scan setup on top.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationPositioningProviderTest : DropInTestSupport() {

    private var provider: BramerelNavigationPositioningProvider? = null

    @After
    fun stopPositioning() {
        provider?.stop()
        // A condition that is never true makes settle just run the main looper for 200 ms, so
        // pending stop work ends before the singletons are reset.
        settle(200) { false }
        // The positioning singletons live across tests in the same process, so they are reset
        // after each test as well as before it.
        PositioningTestSupport.resetSingletons()
    }

    @Test
    fun startedProviderReportsTheFingerprintedFloor() {
        PositioningTestSupport.resetSingletons()
        PositioningTestSupport.prepareDevice(*PositioningTestSupport.ALL_SENSORS)
        // Each MAC address is followed by its signal strength in dBm; this scan is what the
        // positioning server matches to a floor.
        PositioningTestSupport.setScan("02:00:00:00:02:01", -55, "02:00:00:00:02:02", -48, "02:00:00:00:02:03", -68, "02:00:00:00:01:02", -88)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var location: LocationInfo? = null

        // The listener is set before start() so that the first fix reported after starting is not
        // missed.
        provider = BramerelNavigationPositioningProvider(null, activity).init(app, activity).apply {
            setLocationChangedListener(object : BramerelNavigationPositioningProvider.LocationChangeListener {
                override fun onLocationChanged(locationInfo: LocationInfo) { location = locationInfo }
            })
            start()
        }

        // The wait is 15 s because a fix needs sensor data, a scan and a server round trip.
        assertTrue("a location", settle(15_000) { location != null })
        assertEquals("c4494df49b584502bb2a639d98cedd0b", location!!.building)
        assertEquals("2F", location!!.floorInfo!!.code)
        // Latitude is checked to within 0.0002 degrees, because the fix comes from a fingerprint
        // match and not from an exact point.
        assertEquals(1.28674, location!!.latitude, 0.0002)
    }
}
