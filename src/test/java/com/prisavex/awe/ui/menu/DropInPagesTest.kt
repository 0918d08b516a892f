/*
 * The drop-in pages that the app never opens, opened as a host opens them: through the navigation controller that
 * the drop-in view handed to the app's fragment, over the venue map, with the fragment's listeners: the landing
 * page with its top bar's universal search, and the share-location page of a shared point.
 */
package com.prisavex.awe.ui.menu

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.RegionElement
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute
import com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.prisavex.awe.App
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class DropInPagesTest {
    @get:Rule val venue = VenueMap()

    /** The landing page over the region that holds the expo and the arena, both recommended. */
    private fun openTheLandingPage() {
        venue.waitForTexts("Harbour Arena")
        val region = RegionElement("HK", Bounds(22.34, 113.97, 22.31, 113.93), listOf("venue-expo", "fe02a55ee01b491099b48772fa23ca3c"))
        venue.naviController().navigateTo(LandingPageRoute(region.bounds, listOf(region), region))
    }

    @Test
    fun theLandingPageShowsTheVenuesAndAVenueOpensItsDetail() {
        openTheLandingPage()
        venue.waitForTexts("Expo Venue", "Harbour Arena")
        venue.tap("Expo Venue")
        venue.waitForTexts("Hall A", "Hall B")
    }

    @Test
    fun backOnTheLandingPageClosesTheMap() {
        openTheLandingPage()
        venue.waitForTexts("Expo Venue", "Harbour Arena")
        venue.activity.onBackPressedDispatcher.onBackPressed()
        venue.waitFor("the map screen closed") { venue.activity.isFinishing }
    }

    @Test
    fun theUniversalSearchFindsPlacesAcrossTheVenuesAndAResultOpensItsDetail() {
        openTheLandingPage()
        venue.tap(ApplicationProvider.getApplicationContext<App>().getString(R.string.search_venue_and_building))
        venue.search("cafe")
        venue.waitForTexts("Hall A Cafe", "Arena Cafe")
        venue.tap("Arena Cafe")
        venue.waitFor("the cafe's detail") { venue.texts().containsAll(listOf("Arena Cafe", "Direction")) && "Hall A Cafe" !in venue.texts() }
    }

    @Test
    fun theShareLocationPageShowsThePointAndItsDirections() {
        venue.waitForTexts("Harbour Arena")
        // a point shared in the expo's hall A, by its cafe
        venue.naviController().navigateTo(ShareLocationRoute(ShareLocationInfo(22.3212, 113.9415, "786dd9be5a3f079d40c6a1b994defcfc", "venue-expo", "02e54558008b53628beac49a495e49d8")))
        venue.waitForTexts("Pinned location", "22.3212°N, 113.9415°E")
        var map: MapboxMap? = null
        venue.views().filterIsInstance<MapView>().first().getMapAsync { map = it }
        venue.waitFor("the map on the point") { map?.cameraPosition?.target?.let { abs(it.latitude - 22.3212) + abs(it.longitude - 113.9415) < 1e-5 } == true }
        venue.tap("Direction")
        // the route planner to the point, named in its read-only to field
        venue.waitFor("the planner to the point") { venue.composeNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Pinned Location" } }
    }
}
