/*
 * The repositories from the SDK's Koin container against the map server and service-centre
 * stand-ins: venues, buildings, POIs and events (the latter with the map token), a venue's POI
 * categories, and the public-holiday check.
 */
package com.bramerel.dropin.core.data

import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each test reaches the repositories through the Koin container that startSdk filled, against the
 * stub servers on port 8099.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoriesTest : DropInTestSupport() {

    @Test
    fun venuesBuildingsPoisAndEventsComeFromTheServers() {
        // Each repository call returns a Result; getOrThrow fails the test with the call's own
        // exception instead of a later null or empty check.
        val venue = await { koin<VenueRepository>().getVenueDetail("venue-expo") }.getOrThrow()
        val building = await { koin<BuildingRepository>().getBuildingDetailById("8edaa8c38da50854c2f27c6630ed216b") }.getOrThrow()
        val poi = await { koin<PoiRepository>().getRichPoiById("poi-stage") }.getOrThrow()
        val events = await { koin<EventRepository>().getEventByVenueId("venue-expo") }.getOrThrow()
        val atStage = await { koin<EventRepository>().getEventByPoiId("poi-stage") }.getOrThrow()

        assertEquals(listOf("786dd9be5a3f079d40c6a1b994defcfc", "8edaa8c38da50854c2f27c6630ed216b"), venue.buildings.map { it.id })
        assertEquals("venue-expo", building.venueId)
        assertEquals("6d31255583f3c1339f9f42f9f1ff0f68", poi.floorId)
        // Event ids are compared as a set because the test does not fix their order; a show that
        // has already ended must not be in the venue's list.
        assertEquals("the ended show is left out", setOf("event-tech-fair", "event-coffee-week", "event-book-market"),
            events.map { it.id }.toSet())
        // Asking by POI narrows the events to those held at that POI, here a single one.
        assertEquals(listOf("event-tech-fair"), atStage.map { it.id })
    }

    @Test
    fun aVenueWithoutBuildingsHasNoPoiCategories() {
        // as the map server would send it
        val venue = Gson().fromJson("""{"id": "venue-hall", "buildings": []}""", Venue::class.java)

        // With no buildings there is nothing to ask categories for, and the repository returns an
        // empty set instead of failing.
        assertEquals(emptySet<Pair<String, String>>(), await { koin<CategoryRepository>().getPoiCategoriesInVenue(venue) }.getOrThrow())
    }

    @Test
    fun publicHolidayCheckAsksTheServiceCentre() {
        val venues = koin<VenueRepository>()

        // The same region is asked about two dates, and only one of them is reported as a holiday;
        // the boolean comes from the service centre's reply.
        assertTrue(await { venues.checkRegionPHState("HK", "2026-12-25") }.getOrThrow())
        assertFalse(await { venues.checkRegionPHState("HK", "2026-12-24") }.getOrThrow())
    }
}
