/*
 * The venue map as the drawer opens it: AWENavActivity with BRAMEREL_MAP hosts AWEBramerelFragment, which
 * starts the drop-in UI on the stand-in map with the app's venue, and its listeners open the detail screens
 * (from the venue sheet, the event card and the map), directions from the venue sheet open the route planner,
 * and a place's link and the member's location are shared.
 */
package com.prisavex.awe.ui.menu

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.bramerel.positioning.positioning.PositioningTestSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class VenueMapTest {
    @get:Rule val venue = VenueMap()

    @Test
    fun theVenueMapShowsTheAppsVenueWithItsBuildings() {
        venue.waitForTexts("Harbour Arena", "Arena Hall", "Arena Annex")
    }

    @Test
    fun aBuildingOfTheVenueOpensItsDetailThroughTheHostsListener() {
        venue.tap("Arena Annex")
        // the building's sheet replaces the venue's
        venue.waitFor("the building's sheet") { venue.texts().contains("Arena Annex") && !venue.texts().contains("Harbour Arena") }
    }

    @Test
    fun directionsToTheVenueOpenTheRoutePlanner() {
        venue.waitForTexts("Harbour Arena")
        venue.tap("Direction")
        // the planner's destination field holds the venue
        venue.waitFor("the venue as destination") {
            venue.composeNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Harbour Arena" }
        }
    }

    @Test
    fun aPoiOfTheVenueOpensItsDetail() {
        venue.tap("Box Office")
        venue.waitForTexts("Tickets and collection", "Direction", "Mon - Sun: 10:00-22:00")
    }

    @Test
    fun theEventCardOpensTheEventsDetail() {
        // the first event's card under the card's title bar, with its summary: the description's paragraph
        venue.waitForTexts("An evening concert in the Arena Hall.")
        venue.tap("Learn more about this event")
        venue.waitForTexts("About this event", "events@arena.example")
        // and About this event shows the paragraph (set between line breaks)
        assertTrue(venue.texts().toString(), venue.texts().contains("\nAn evening concert in the Arena Hall.\n"))
    }

    @Test
    fun aTapOnABuildingOnTheMapOpensItsDetailThroughTheHostsMapListener() {
        venue.waitForTexts("Harbour Arena")
        // inside the annex, off its name label (a tap on a label is not a tap on the building)
        venue.tapMap(22.3311, 113.9629)
        venue.waitFor("the building's sheet") { venue.texts().contains("Arena Annex") && !venue.texts().contains("Harbour Arena") }
    }

    /** Opens the Box Office's share sheet, taps [choice] and returns what the host sent. */
    private fun shareFromTheBoxOffice(choice: String): Intent {
        venue.tap("Box Office")
        // the share button stands right of the direction button
        var share: SemanticsNode? = null
        venue.waitFor("the share button") {
            val direction = venue.composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Direction" } == true }
                ?.let { venue.clickable(it) }?.boundsInRoot
            share = venue.composeNodes().firstOrNull { direction != null && it.config.getOrNull(SemanticsActions.OnClick) != null
                && it.boundsInRoot.left >= direction.right && it.boundsInRoot.center.y in direction.top..direction.bottom }
            share != null
        }
        venue.click(share!!)
        venue.tap(choice)
        var sent: Intent? = null
        venue.waitFor("a share") { sent = shadowOf(venue.activity).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        return sent!!
    }

    @Test
    fun sharingAPoiSendsTheLinkRewrittenForTheAppsSite() {
        assertEquals("https://wayfinding.venue.example/?poi=12101856&from=share", shareFromTheBoxOffice("Share Box Office").getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sharingTheMembersLocationSendsItsCoordinates() {
        // the member stands in the expo's hall A, by the Wi-Fi access points that the positioning stand-in knows
        venue.waitForTexts("Harbour Arena")
        venue.close()
        PositioningTestSupport.resetSingletons()
        PositioningTestSupport.prepareDevice(*PositioningTestSupport.ALL_SENSORS)
        PositioningTestSupport.setScan("02:00:00:00:0a:01", -50, "02:00:00:00:0a:02", -60, "02:00:00:00:0a:03", -70)
        venue.open()
        var map: MapboxMap? = null
        venue.views().filterIsInstance<MapView>().first().getMapAsync { map = it }
        venue.waitFor("the member's location on the map") { map?.locationComponent?.lastKnownLocation != null }
        val link = shareFromTheBoxOffice("Share location").getStringExtra(Intent.EXTRA_TEXT)!!
        // rewritten for the app's site, as a POI's link is
        assertTrue(link, Regex("https://wayfinding\\.venue\\.example/\\?lng=113\\.94\\d*&lat=22\\.32\\d*&buildingId=\\w+&floorId=\\w+&from=share").matches(link))
    }

    @Test
    fun theFloorSelectorSwitchesToAnotherBuildingOfTheVenue() {
        venue.tap("Arena Annex")
        // the map's floor button, with the building's floor, opens the floor selector over the sheet
        venue.tap("GF")
        venue.waitForTexts("Floor", "Arena Annex")
        // its building row leads to the venue's buildings; choosing one opens its detail
        venue.tap("Arena Annex")
        venue.waitForTexts("Choose a building", "Arena Hall")
        venue.tap("Arena Hall")
        venue.waitFor("Arena Hall's sheet") { venue.texts().contains("Arena Hall") && !venue.texts().contains("Floor") && !venue.texts().contains("Arena Annex") }
    }

    @Test
    fun theFloorSelectorSwitchesTheMapsFloor() {
        venue.tap("Arena Hall")
        venue.tap("GF")
        venue.waitForTexts("Floor", "1F")
        venue.tap("1F")
        // the selector closes and the map's floor button shows the floor now on the map
        venue.waitFor("the map on 1F") { venue.texts().contains("1F") && !venue.texts().contains("GF") && !venue.texts().contains("Floor") }
    }
}
