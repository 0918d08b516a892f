/*
 * The repositories from the SDK's Koin container against the map server and service-centre
 * stand-ins: venues, buildings, POIs and events (the latter with the map token), and the
 * public-holiday check.
 */
package com.bramerel.dropin.core.data

import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoriesTest : DropInTestSupport() {

    @Test
    fun venuesBuildingsPoisAndEventsComeFromTheServers() {
        val venue = await { koin<VenueRepository>().getVenueDetail("venue-expo") }.getOrThrow()
        val building = await { koin<BuildingRepository>().getBuildingDetailById("bld-hall-b") }.getOrThrow()
        val poi = await { koin<PoiRepository>().getRichPoiById("poi-stage") }.getOrThrow()
        val events = await { koin<EventRepository>().getEventByVenueId("venue-expo") }.getOrThrow()
        val atStage = await { koin<EventRepository>().getEventByPoiId("poi-stage") }.getOrThrow()

        assertEquals(listOf("bld-hall-a", "bld-hall-b"), venue.buildings.map { it.id })
        assertEquals("venue-expo", building.venueId)
        assertEquals("b-gf", poi.floorId)
        assertEquals("the ended show is left out", setOf("event-tech-fair", "event-coffee-week", "event-book-market"),
            events.map { it.id }.toSet())
        assertEquals(listOf("event-tech-fair"), atStage.map { it.id })
    }

    @Test
    fun publicHolidayCheckAsksTheServiceCentre() {
        val venues = koin<VenueRepository>()

        assertTrue(await { venues.checkRegionPHState("HK", "2026-12-25") }.getOrThrow())
        assertFalse(await { venues.checkRegionPHState("HK", "2026-12-24") }.getOrThrow())
    }
}
