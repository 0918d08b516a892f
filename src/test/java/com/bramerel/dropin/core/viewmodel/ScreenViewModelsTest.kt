/*
 * The screens' view models as the UI gets them (Koin's view-model beans), against the stand-in
 * servers: building selector, building detail and event detail states (with an event's open hours
 * and description markup), the keyword search history (Room DropInDb) and the universal search's
 * paged events.
 */
package com.bramerel.dropin.core.viewmodel

import android.annotation.SuppressLint
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.utils.applyHtmlTag
import com.bramerel.dropin.core.utils.getEventOpenStatus
import com.bramerel.dropin.core.utils.getString
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * View models come from Koin as the UI gets them, and their state flows are polled with settle
 * while coroutines finish on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenViewModelsTest : DropInTestSupport() {

    @Test
    fun buildingSelectorAndDetailShowTheVenuesBuildings() {
        val selector = koin<BuildingSelectorViewModel>()
        val detail = koin<BuildingDetailViewModel>()

        selector.getBuildings("venue-expo")
        // getBuildingDetail takes no argument, so the building id is set before it is called.
        detail.setCurrentBuildingId("786dd9be5a3f079d40c6a1b994defcfc")
        detail.getBuildingDetail()

        // A single settle waits for both view models, since their requests run side by side.
        assertTrue(settle { selector.state.value.buildings.isNotEmpty() && detail.state.value.buildingInfo != null })
        assertEquals(listOf("786dd9be5a3f079d40c6a1b994defcfc", "8edaa8c38da50854c2f27c6630ed216b"), selector.state.value.buildings.map { it.id })
        assertEquals("Hall A", detail.state.value.buildingInfo!!.name.getString())
    }

    @Test
    fun eventDetailShowsTheEventAndItsPois() {
        val vm = koin<EventDetailViewModel>()

        // The second argument is left null; the event and its POIs load in the background and are
        // awaited below.
        vm.getEventsByEventId("event-tech-fair", null)

        assertTrue(settle { vm.state.value.event != null && vm.state.value.pois.isNotEmpty() })
        assertEquals("Tech Fair", vm.state.value.event!!.title)
        assertEquals(listOf("poi-stage"), vm.state.value.pois.map { it.id })
        // latlng is a pair whose first value is the latitude, compared with a tolerance of 1e-9.
        assertEquals(22.3208, vm.state.value.latlng!!.first, 1e-9)
        // what the detail shows of an event: open only between its hours, and a description's text after its link
        fun at(hour: Int) = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 19, hour, 0) }
        // Noon on 19 December falls between the 18th and the 20th and between 09:00 and 18:00, so
        // the event counts as open.
        assertTrue(getEventOpenStatus("2026-12-18", "2026-12-20", "09:00", "18:00", at(12)))
        // 20:00 on the same day is within the dates but after 18:00, so the event counts as
        // closed.
        assertFalse(getEventOpenStatus("2026-12-18", "2026-12-20", "09:00", "18:00", at(20)))
        // applyHtmlTag returns a pair whose first value carries the text with the anchor tag
        // removed and the link's words kept in place.
        assertEquals("The map shows the halls.", "<a href=\"https://example.org/map\">The map</a> shows the halls.".applyHtmlTag().first.text)
    }

    @Test
    fun pickedPoiIsKeptInTheVenuesSearchHistory() {
        val vm = koin<SearchByInputViewModel>()
        val poi = await { koin<PoiRepository>().getRichPoiById("poi-cafe") }.getOrThrow()

        // The POI is written to the Room history in the background; the 2 s settle with a
        // never-true condition gives that write time before loadHistories reads.
        vm.pushPoiIntoDb(poi)
        settle(2_000) { false }
        vm.loadHistories("venue-expo")

        assertTrue(settle { vm.state.value.histories.isNotEmpty() })
        // single() fails if the POI was stored twice or not at all.
        val history = vm.state.value.histories.single()
        assertEquals("poi-cafe", history.poiId)
        assertEquals("venue-expo", history.venueId)
    }

    @Test
    fun universalSearchPagesEventsInTheMapBounds() {
        val vm = koin<UniversalSearchViewModel>()
        // The bounds run from the south-west corner to the north-east corner, with a zoom of 17.0;
        // the first and third arguments are left null.
        vm.initBound(null, LatLngBounds(LatLng(22.31, 113.93), LatLng(22.33, 113.95)), null, 17.0)
        vm.updateKeyword("Fair")
        // The keyword update is given 200 ms of looper time before the page load reads it.
        settle(200) { false }

        vm.loadMoreEventPagingData()

        // The paged flow is turned into a plain list by items below, and only event-tech-fair
        // matches both the keyword and the bounds.
        assertEquals(listOf("event-tech-fair"), items(vm.uiState.value.eventFlow).map { it.eventId })
    }

    /** The items of the first page that a list showing the flow gets. */
    private fun <T : Any> items(flow: Flow<PagingData<T>>): List<T> {
        // AsyncPagingDataDiffer takes paging data without a RecyclerView; with both dispatchers on
        // Main, all its work runs on the looper that settle drives.
        val differ = AsyncPagingDataDiffer(
            diffCallback = object : DiffUtil.ItemCallback<T>() {
                // Items count as the same when they are equal, which is enough to read one page.
                override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            },
            updateCallback = object : ListUpdateCallback {
                // The update callbacks do nothing because only itemCount and the snapshot are read
                // afterwards.
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            mainDispatcher = Dispatchers.Main,
            workerDispatcher = Dispatchers.Main,
        )
        // collectLatest submits each new PagingData and cancels an earlier submit that is still
        // running.
        val job = CoroutineScope(Dispatchers.Main).launch { flow.collectLatest { differ.submitData(it) } }
        // The result of settle is ignored; if no page arrives, the snapshot is empty and the
        // caller's assertion fails.
        settle { differ.itemCount > 0 }
        // Cancelling stops the collection so that it does not keep running into later tests.
        job.cancel()
        return differ.snapshot().items
    }
}
