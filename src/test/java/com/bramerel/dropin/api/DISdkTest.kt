/*
 * The SDK's public entry as the host calls it: init and destroy, config, the host's listeners with
 * their share links and analytics beans, and the data searcher against the map server stand-in.
 */
package com.bramerel.dropin.api

import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.event.PoiEventListener
import com.bramerel.dropin.core.event.VenueEventListener
import com.bramerel.dropin.core.utils.getEventDispatcher
import com.bramerel.map.auth.CognitoContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A plain Application is configured, so the SDK starts only through the base class's startSdk, the
 * way a host would start it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DISdkTest : DropInTestSupport() {

    /**
     * Holds (shared object, link) pairs from both listeners in call order; the copy-on-write list
     * takes adds from other threads while the test reads it.
     */
    private val shares = CopyOnWriteArrayList<Pair<Any, String>>()

    /**
     * Only onShare records anything; the other callbacks stay empty because these tests look at
     * share links alone.
     */
    private val venueListener = object : VenueEventListener {
        override fun onBuildingClick(buildingId: String) {}
        override fun onClose(param: Void?) {}
        override fun onDirect(desPoint: DirectPoint, boundVenueId: String) {}
        override fun onShopClick(poiId: String) {}
        override fun onShare(param: VenueInfo, link: String) { shares.add(param to link) }
        override fun onShareLocation(shareLocationInfo: ShareLocationInfo, link: String) {}
        override fun onSearchByCategory(id: String, category: Pair<String, String>) {}
        override fun onSearchByKeyword(venueId: String) {}
    }

    /**
     * Records POI shares into the same list as venue shares, so a test that shares both can read
     * them by index in dispatch order.
     */
    private val poiListener = object : PoiEventListener {
        override fun onEventClick(eventId: String) {}
        override fun onClose(param: PoiInfo?) {}
        override fun onDirect(desPoint: DirectPoint, boundVenueId: String) {}
        override fun onShare(param: PoiInfo, link: String) { shares.add(param to link) }
        override fun onShareLocation(shareLocationInfo: ShareLocationInfo, link: String) {}
    }

    @Test
    fun initStartsKoinWithTheMapTokenAndDestroyStopsIt() {
        assertNotNull(GlobalContext.getOrNull())
        // A token of three dot-separated parts has the shape of a JSON Web Token, which checks
        // that the key auth answered without reading the token.
        assertTrue("token from the map server's key auth", await { CognitoContext.getIdToken() }.split(".").size == 3)

        // After destroy the global Koin context must be gone, and init with an app key and secret
        // must be able to start it again in the same process.
        DISdk.destroy()
        assertNull(GlobalContext.getOrNull())
        DISdk.init(app, "stub-map-app", "stub-map-secret")
        assertNotNull(GlobalContext.getOrNull())
    }

    @Test
    fun configAndPeekHeightReachTheSdk() {
        val config = DIConfig(partnerCode = "expo", poiIdList = listOf("poi-info"))
        DISdk.setConfig(config)
        DISdk.bottomSheetPeekHeight = 240

        // assertSame shows that setConfig registers the very object it is given as the Koin bean,
        // not an equal copy.
        assertSame(config, koin<DIConfig>())
        // The poiIdList given to the config is read back through recommendPois.
        assertEquals(listOf("poi-info"), koin<DIConfig>().recommendPois)
        assertEquals(240, DISdk.bottomSheetPeekHeight)
    }

    @Test
    fun dataSearcherFindsPoisAndVenues() {
        val searcher = DISdk.getDataSearcher()

        // Each search suspends and is run by await on an IO coroutine while settle drives the main
        // looper that receives the replies.
        val poi = await { searcher.searchPoiById("poi-info") }
        val venues = await { searcher.searchVenueByIds("venue-expo") }
        val byName = await { searcher.searchVenueByName("Expo") }

        // The double bang fails the test if searchPoiById returns null for an unknown id.
        assertEquals("Information Counter", poi!!.poiName)
        assertEquals("02e54558008b53628beac49a495e49d8", poi.floorId)
        assertEquals(listOf("venue-expo"), venues.map { it.venueId })
        assertEquals(listOf("Hall A", "Hall B"), venues[0].buildings.map { it.buildingName })
        assertEquals(listOf("venue-expo"), byName.map { it.venueId })
    }

    @Test
    fun hostListenersGetShareLinksAndTheCollectorGetsBeans() {
        val beans = CopyOnWriteArrayList<DataCollectionBean>()
        DISdk.venueEventListener = venueListener
        DISdk.poiEventListener = poiListener
        DISdk.setDataCollectionListener(object : com.bramerel.dropin.core.event.DataCollectionListener {
            override fun onTrigger(bean: DataCollectionBean) { beans.add(bean) }
        })
        // single() fails unless the search returns exactly one venue for this id.
        val venue = await { DISdk.getDataSearcher().searchVenueByIds("venue-expo") }.single()

        // The link is asserted right after dispatch, so the listener must be called before
        // dispatch returns, while the analytics bean is waited for with settle.
        getEventDispatcher().dispatchVenueOnShare(venue)

        assertEquals("https://anywhere.bramerel.com/venue/venue-expo?from=share", shares.single().second)
        assertTrue(settle { beans.isNotEmpty() })
        assertEquals("share_btn_click", beans[0].name)
        // The bean's data is read with getString, a Bundle-like keyed map of the share's type and
        // venue id.
        assertEquals("venue", beans[0].data.getString("share_content_type"))
        assertEquals("venue-expo", beans[0].data.getString("venue_id"))
    }

    @Test
    fun shareLinksCarryTheProjectAndLeaveTheVenueOut() {
        DISdk.venueEventListener = venueListener
        DISdk.poiEventListener = poiListener
        // Setting a project code changes both links: the POI link gets the project as its first
        // path segment, and the venue link shrinks to the project root with no venue id.
        DISdk.setConfig(DIConfig(projectConfig = DIConfig.ProjectConfig("expo")))
        val poi = await { DISdk.getDataSearcher().searchPoiById("poi-info") }!!
        val venue = await { DISdk.getDataSearcher().searchVenueByIds("venue-expo") }.single()

        getEventDispatcher().dispatchPoiOnShare(poi)
        getEventDispatcher().dispatchVenueOnShare(venue)

        // shares[0] is the POI link and shares[1] the venue link because the two dispatches above
        // run in that order.
        assertEquals("https://anywhere.bramerel.com/expo/poi/poi-info?from=share", shares[0].second)
        assertEquals("https://anywhere.bramerel.com/expo?from=share", shares[1].second)
    }
}
