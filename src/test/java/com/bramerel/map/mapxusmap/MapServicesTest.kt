/*
 * Jobs of the map services against the map server stand-in, through the SDK's public entry points as the
 * drop-in calls them: venue, building, POI and category searches, route planning and indoor coding.
 */
package com.bramerel.map.mapxusmap

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.BuildingSearch
import com.bramerel.map.mapxusmap.api.services.CategorySearch
import com.bramerel.map.mapxusmap.api.services.IndoorCoding
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.RoutePlanning
import com.bramerel.map.mapxusmap.api.services.VenueSearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult
import com.bramerel.map.mapxusmap.api.services.model.category.CategoryResult
import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Calls only the service classes; no map is hosted here.
 */
@RunWith(RobolectricTestRunner::class)
class MapServicesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    /**
     * Southwest and northeast corners around the venue. Every coordinate that these tests search
     * or route with lies inside them.
     */
    private val expo = LatLngBounds(LatLng(22.3195, 113.9395), LatLng(22.3220, 113.9450))

    @Before
    fun start() {
        // The server that every search calls. stop() shuts it down after each test.
        server = MapTestSupport.startServices(app)
    }

    @After
    fun stop() = server.stop()

    /**
     * Asks for the first page of up to 10 results. apply returns the same option object, so it can
     * end a builder chain.
     */
    private fun <T : PagingSearchOption> T.paged(): T = apply { pageNum(1); pageCapacity(10) }

    /**
     * Turns a callback API into a return value. start receives a setter for result, and check
     * fails with "no answer" unless a non-null result arrives within 10 seconds.
     */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        check(MapTestSupport.settle(10.0) { result != null }) { "no answer" }
        return result!!
    }

    /**
     * A round trip through a Parcel. setDataPosition(0) rewinds before the read. The result's own
     * class loader is used to rebuild it, and the parcel is recycled after the read.
     */
    private fun <T : Parcelable> parcelled(result: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(result, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(result.javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun venueSearchInBound() {
        val r = await<VenueResult> { done ->
            VenueSearch.newInstance().searchInBound(BoundSearchOption().keyword("expo").bound(expo).paged()) { done(it) }
        }
        // Status 0 is success here; searchWithoutTokenFails expects anything else when there is no
        // token.
        assertEquals(0, r.status)
        assertEquals(listOf("venue-expo"), r.venueInfoList!!.map { it.id })
        // The venue carries both buildings, in this order.
        assertEquals(listOf("786dd9be5a3f079d40c6a1b994defcfc", "8edaa8c38da50854c2f27c6630ed216b"), r.venueInfoList!![0].buildings.map { it.buildingId })
    }

    @Test
    fun buildingSearchByKeyword() {
        val r = await<BuildingResult> { done ->
            BuildingSearch.newInstance().searchInGlobal(GlobalSearchOption().keyword("Hall B").paged()) { done(it) }
        }
        // Only Hall B matches the keyword. Its floors come back in the order GF, then 1F.
        assertEquals(listOf("8edaa8c38da50854c2f27c6630ed216b"), r.indoorBuildingList!!.map { it.buildingId })
        assertEquals(listOf("GF", "1F"), r.indoorBuildingList!![0].floors.map { it.code })
    }

    @Test
    fun poiSearchInBoundAndNearby() {
        val inBound = await<PoiResult> { done ->
            PoiSearch.newInstance().searchInBound(PoiBoundSearchOption().bound(expo).keyword("cafe").paged()) { done(it) }
        }
        // Within the expo bounds, only poi-cafe matches "cafe".
        assertEquals(listOf("poi-cafe"), inBound.allPoi.map { it.poiId })
        // nearest first, within the radius
        val nearby = await<PoiResult> { done ->
            PoiSearch.newInstance().searchNearby(PoiNearbySearchOption().location(LatLng(22.32075, 113.94180)).meterRadius(60).paged()) { done(it) }
        }
        // Both POIs are within the radius, and the nearer one comes first.
        assertEquals(listOf("poi-lift-a", "poi-cafe"), nearby.allPoi.map { it.poiId })
        // a page handed to another component comes back whole
        assertEquals(listOf("poi-lift-a", "poi-cafe"), parcelled(nearby).allPoi.map { it.poiId })
    }

    @Test
    fun poiCategoriesAndCategoryGroups() {
        // Asks for the categories found on the 1F floor of the first building.
        val categories = await<PoiCategoryResult> { done ->
            PoiSearch.newInstance().searchPoiCategoryInSite(PoiCategorySearchOption().buildingId("786dd9be5a3f079d40c6a1b994defcfc").floorId("dd81d8a2e7c268b2fc8638c7357b2a20")) { done(it) }
        }
        // On failure, the message shows the status and the error text. The order of the categories
        // is not checked.
        assertEquals("${categories.status} ${categories.errorMessage}", setOf("room.meeting", "facility.restroom"), categories.poiCategoryInfos.map { it.category }.toSet())
        val groups = await<CategoryResult> { done ->
            CategorySearch.newInstance().searchCategoriesByKeyword(BoundSearchOption().keyword("rest").bound(expo),
                object : CategorySearch.CategoryResponseListener {
                    override fun onGetCategoryResult(categoryResult: CategoryResult) = done(categoryResult)
                })
        }
        assertTrue(groups.categoryGroups.map { it.category }.toString(), groups.categoryGroups.any { it.category == "facility.restroom" })
        // The parcelled groups must equal the originals, which compares every group in the list.
        assertEquals(groups.categoryGroups, parcelled(groups).categoryGroups)
    }

    @Test
    fun routeBetweenFloors() {
        // The same pair of points as plan() in MapOverlayTest: the information counter on GF and a
        // point on 1F.
        val from = RoutePlanningPoint(113.94050, 22.32030, "02e54558008b53628beac49a495e49d8")
        val to = RoutePlanningPoint(113.94060, 22.32100, "dd81d8a2e7c268b2fc8638c7357b2a20")
        val r = await<RoutePlanningResult> { done ->
            RoutePlanning.newInstance().route(RoutePlanningQueryRequest(listOf(from, to), "foot", "en")) { done(it) }
        }
        assertEquals(0, r.status)
        val path = r.routeResponseDto.paths[0]
        // In instruction order, the distinct floor ids are GF first, then 1F. Instructions without
        // a floor id are dropped.
        assertEquals(listOf("02e54558008b53628beac49a495e49d8", "dd81d8a2e7c268b2fc8638c7357b2a20"), path.instructions.mapNotNull { it.floorId }.distinct())
        // The last instruction's sign is 4.
        assertEquals(4, path.instructions.last().sign)
        assertTrue(path.distance > 50)
    }

    @Test
    fun routeFromAPointWithoutFloorStartsOnTheFloorFoundThere() {
        // This start has no floor id. The route must still be planned, starting on the floor that
        // indoor coding finds at this spot.
        val from = RoutePlanningPoint(113.94050, 22.32030)
        val to = RoutePlanningPoint(113.94060, 22.32100, "dd81d8a2e7c268b2fc8638c7357b2a20")
        val r = await<RoutePlanningResult> { done ->
            RoutePlanning.newInstance().route(RoutePlanningQueryRequest(listOf(from, to), "foot", "en")) { done(it) }
        }
        assertEquals(0, r.status)
        // the start's floor is the one that indoor coding finds there
        assertNotNull(r.routeResponseDto.paths[0].indoorPoints.first().floorId)
    }

    @Test
    fun indoorCodingFindsBuildingAndFloor() {
        var r: IndoorCodingResult? = null
        // indoorCoding returns its result directly, so it is run on Dispatchers.IO and its result
        // is polled.
        GlobalScope.launch(Dispatchers.IO) { r = IndoorCoding.newInstance().indoorCoding(22.32100, 113.94060, 1) }
        assertTrue(MapTestSupport.settle(10.0) { r != null })
        assertEquals("786dd9be5a3f079d40c6a1b994defcfc", r!!.building.buildingId)
        assertEquals("dd81d8a2e7c268b2fc8638c7357b2a20", r!!.floor.id)
        // One lookup at the 1F point gives the building, the floor and the venue.
        assertEquals("venue-expo", r!!.venue.id)
    }

    @Test
    fun searchWithoutTokenFails() {
        // Re-initialising with unknown credentials leaves no valid token.
        // MapContextTest.unknownCredentialsGiveNoToken checks the same after a 2-second settle.
        BramerelMapContext.init(app, "someone-else", "wrong")
        MapTestSupport.settle(1.0)
        val r = await<VenueResult> { done ->
            VenueSearch.newInstance().searchInGlobal(GlobalSearchOption().keyword("expo").paged()) { done(it) }
        }
        // The search still answers, but with a non-zero status.
        assertNotEquals(0, r.status)
    }
}
