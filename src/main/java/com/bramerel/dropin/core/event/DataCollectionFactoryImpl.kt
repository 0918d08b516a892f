/*
 * Turns user actions into DataCollectionBean records: category and keyword searches,
 * direction-button clicks, venue entry, event clicks, POI views and shares. Every public builder
 * runs on Dispatchers.IO and wraps bean creation in a one-second limit, so callers get the bean or
 * null if time runs out. The class holds no state, so calls need no particular order and may run
 * concurrently.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.nameWithLocale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DataCollectionFactoryImpl : DataCollectionFactory {

    // Gives up and yields null when building the data takes longer than one second.
    private suspend fun <T> buildDataOverOneSecond(content: suspend CoroutineScope.() -> T): T? {
        // Passes the fixed limit of 1000 ms to the general helper below.
        return buildDataTimeoutHandle(1000, content)
    }

    /**
     * withTimeoutOrNull cancels the block and returns null when millis elapses. Cancellation is
     * cooperative, so the block stops only at a suspension point. If T is itself nullable, a null
     * from the block looks the same as a timeout.
     */
    private suspend fun <T> buildDataTimeoutHandle(
        millis: Long,
        content: suspend CoroutineScope.() -> T
    ): T? {
        return withTimeoutOrNull(millis, content)
    }

    override suspend fun buildCategorySearchCollection(
        venueId: String,
        buildingId: String?,
        category: String
    ) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            DataCollectionBean.SearchByCategory.newInstance(
                venueId, category, buildingId
            )
        }
    }

    override suspend fun buildDirectCollection(building: Building) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            DataCollectionBean.BtnDirectionClick.newInstance(
                DataCollectionBean.BtnDirectionClick.ClickPage.BUILDING, building.buildingId, building.getNameWithLocale(),
                building.venueId,
            )
        }
    }

    override suspend fun buildEnterVenueCollection(
        venueId: String,
        enterMethod: DataCollectionBean.EnterVenue.Method
    ) = withContext(Dispatchers.IO) {
        // The entry method is passed through unchanged with the venue id.
        buildDataOverOneSecond { DataCollectionBean.EnterVenue.newInstance(venueId, enterMethod) }
    }

    override suspend fun buildEventClickCollection(
        event: Event,
        from: DataCollectionBean.EventClick.From
    ) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            // Only the event's venue and id are recorded, along with where the click came from.
            DataCollectionBean.EventClick.newInstance(event.venueId, event.id, from)
        }
    }

    override suspend fun buildKeywordSearchCollection(
        venueId: String,
        from: String?,
        text: String,
        isCancel: Boolean,
        type: DataCollectionBean.SearchByKeyword.SearchType?
    ) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            // from may be null, and isCancel and type are forwarded as given.
            DataCollectionBean.SearchByKeyword.newInstance(venueId, from, text, isCancel, type)
        }
    }

    override suspend fun buildPoiCollection(
        poi: Poi,
        from: String
    ) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond { DataCollectionBean.POI.newInstance(poi.venueId, from, poi.poiId) }
    }


    override suspend fun buildShareCollection(venueInfo: VenueInfo) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            // For a venue share, the venue id fills both the venue slot and the target id slot.
            DataCollectionBean.Share.newInstance(venueInfo.venueId, ShareType.Venue, "venue", venueInfo.venueId)
        }
    }

    override suspend fun buildDirectCollection(poi: Poi) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            // POI clicks use the POI page and take the name from the nameWithLocale property
            // instead of the extension used for buildings.
            DataCollectionBean.BtnDirectionClick.newInstance(DataCollectionBean.BtnDirectionClick.ClickPage.POI, poi.poiId, poi.nameWithLocale, poi.venueId)
        }
    }

    override suspend fun buildShareCollection(buildingInfo: BuildingInfo) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            DataCollectionBean.Share.newInstance(buildingInfo.venueId, ShareType.Building, "building", buildingInfo.buildingId)
        }
    }

    override suspend fun buildShareCollection(poiInfo: PoiInfo) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            DataCollectionBean.Share.newInstance(poiInfo.venueId, ShareType.POI, "poi", poiInfo.poiId)
        }
    }

    override suspend fun buildShareCollection(eventInfo: EventInfo) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            DataCollectionBean.Share.newInstance(eventInfo.venueId, ShareType.Event, "event", eventInfo.eventId)
        }
    }

    /**
     * Location shares always carry the label "current location" and a null target id. The type
     * argument only chooses which ShareType is recorded. The when is exhaustive over the four
     * share types, so adding a ShareType makes it fail to compile until a branch is added.
     */
    override suspend fun buildShareCollection(locationInfo: ShareLocationInfo, type: ShareType) = withContext(Dispatchers.IO) {
        buildDataOverOneSecond {
            when(type) {
                ShareType.Venue -> {
                    DataCollectionBean.Share.newInstance(locationInfo.venueId, ShareType.Venue, "current location", null)
                }
                ShareType.Building -> {
                    DataCollectionBean.Share.newInstance(locationInfo.venueId, ShareType.Building, "current location", null)
                }
                ShareType.POI -> {
                    DataCollectionBean.Share.newInstance(locationInfo.venueId, ShareType.POI, "current location", null)
                }
                ShareType.Event -> {
                    DataCollectionBean.Share.newInstance(locationInfo.venueId, ShareType.Event, "current location", null)
                }
            }
        }
    }
}
