/*
 * The drop-in route planner from the venue map as the drawer opens it: a start point picked by search, the
 * map stand-in's walkways with no path between the points, the route drawn on the map and removed when the
 * planner closes, and public transport handed to the browser.
 */
package com.prisavex.awe.ui.menu

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class RoutePlannerTest {
    @get:Rule val venue = VenueMap()

    /** The member picks the start by searching for it in the planner. */
    private fun startFrom(keyword: String, place: String) {
        venue.tap("From")
        venue.search(keyword)
        venue.tap(place)
        venue.waitFor("the planner from $place") { place in fields() }
    }

    /** The planner's from and to fields are read-only text fields. */
    private fun fields() = venue.composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }

    private fun style(): Style {
        var map: MapboxMap? = null
        venue.views().filterIsInstance<MapView>().first().getMapAsync { map = it }
        venue.waitFor("the map") { map?.style != null }
        return map!!.style!!
    }

    @Test
    fun aRouteFromAPlaceFoundBySearchIsDrawnAndRemovedOnClose() {
        venue.directionsToTheShop()
        startFrom("box", "Box Office")
        // the stand-in walks box office - hub - shop
        venue.waitFor("a route") { "107 m" in venue.texts() && "Go" in venue.texts() }
        venue.waitFor("the route on the map") { style().getSource("maphive-route-line-source") != null }
        assertTrue(style().getLayer("maphive-route-indoor-line-layer") != null)
        venue.activity.onBackPressedDispatcher.onBackPressed()
        venue.waitFor("the route removed") { style().getLayer("maphive-route-indoor-line-layer") == null }
        assertEquals(null, style().getSource("maphive-route-line-source"))
    }

    @Test
    fun noWalkwayToTheAnnexShowsNoRoute() {
        venue.directionsToTheShop()
        startFrom("annex", "Annex Cafe")
        venue.waitFor("no route") { "No route found" in venue.texts() && "Go" !in venue.texts() }
    }

    @Test
    fun publicTransportOpensTheBrowser() {
        venue.directionsToTheShop()
        venue.tap("Public transport")
        venue.tap("Open in maps")
        val intent = shadowOf(venue.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!, intent.dataString!!.contains("destination=22.3312,113.9615"))
    }
}
