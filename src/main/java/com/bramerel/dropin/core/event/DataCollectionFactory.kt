/*
 * Builds the analytics beans that EventDispatcher hands to DataCollectionListener. Each builder
 * gives null when the bean could not be made in time.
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

/**
 * The argument types pick the overload: buildDirectCollection takes a Building or a Poi, and
 * buildShareCollection takes a venue, building, POI or event bean. Only the shared-location form
 * also needs a ShareType. Every builder suspends and returns a nullable bean, so callers must skip
 * a null instead of forwarding it.
 */
interface DataCollectionFactory {

    /**
     * venueId and category are required while buildingId may be null.
     */
    suspend fun buildCategorySearchCollection(venueId: String, buildingId: String?, category: String): DataCollectionBean?

    suspend fun buildDirectCollection(building: Building): DataCollectionBean?

    suspend fun buildDirectCollection(poi: Poi): DataCollectionBean?

    suspend fun buildEnterVenueCollection(
        venueId: String,
        enterMethod: DataCollectionBean.EnterVenue.Method
    ): DataCollectionBean?

    suspend fun buildEventClickCollection(event: Event, from: DataCollectionBean.EventClick.From): DataCollectionBean?

    suspend fun buildKeywordSearchCollection(
        venueId: String,
        from: String?,
        text: String,
        isCancel: Boolean,
        type: DataCollectionBean.SearchByKeyword.SearchType?
    ): DataCollectionBean?

    suspend fun buildPoiCollection(poi: Poi, from: String): DataCollectionBean?

    suspend fun buildShareCollection(venueInfo: VenueInfo): DataCollectionBean?

    suspend fun buildShareCollection(buildingInfo: BuildingInfo): DataCollectionBean?

    suspend fun buildShareCollection(poiInfo: PoiInfo): DataCollectionBean?

    suspend fun buildShareCollection(eventInfo: EventInfo): DataCollectionBean?

    suspend fun buildShareCollection(locationInfo: ShareLocationInfo, type: ShareType): DataCollectionBean?
}
