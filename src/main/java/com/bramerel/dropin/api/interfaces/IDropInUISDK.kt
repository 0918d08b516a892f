/*
 * The public surface of the drop-in UI SDK: start and stop it, hand it the config and the bottom
 * sheet's peek height, get the data searcher, and set the host's event listeners.
 */
package com.bramerel.dropin.api.interfaces

import android.content.Context
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.event.BuildingEventListener
import com.bramerel.dropin.core.event.DataCollectionListener
import com.bramerel.dropin.core.event.EventListener
import com.bramerel.dropin.core.event.LandingPageEventListener
import com.bramerel.dropin.core.event.MapEventListener
import com.bramerel.dropin.core.event.NavigationEventListener
import com.bramerel.dropin.core.event.PoiEventListener
import com.bramerel.dropin.core.event.SearchByCategoryEventListener
import com.bramerel.dropin.core.event.SearchByKeywordEventListener
import com.bramerel.dropin.core.event.ShareLocationEventListener
import com.bramerel.dropin.core.event.ShoplusEventListener
import com.bramerel.dropin.core.event.SpecialEventListener
import com.bramerel.dropin.core.event.VenueEventListener

interface IDropInUISDK {

    /**
     * Starts the SDK with the map app id and secret.
     */
    fun init(context: Context, appid: String, secret: String)

    /**
     * Starts the SDK with the app id and secret of the manifest's meta-data.
     */
    fun init(context: Context)

    fun destroy()

    fun getDataSearcher(): IDataSearcher

    fun setBottomSheetPeekHeight(peekHeight: Int)

    fun setConfig(config: DIConfig)

    fun setMapEventListener(mapEventListener: MapEventListener)

    fun setLandingPageEventListener(landingPageEventListener: LandingPageEventListener)

    fun setVenueEventListener(venueEventListener: VenueEventListener)

    fun setBuildingEventListener(buildingEventListener: BuildingEventListener)

    fun setSearchByCategoryEventListener(searchByCategoryEventListener: SearchByCategoryEventListener)

    fun setSearchByKeywordEventListener(searchByKeywordEventListener: SearchByKeywordEventListener)

    fun setPoiEventListener(poiEventListener: PoiEventListener)

    fun setDataCollectionListener(dataCollectionListener: DataCollectionListener)

    fun setNavigationEventListener(navigationEventListener: NavigationEventListener)

    fun setShareLocationEventListener(shareLocationEventListener: ShareLocationEventListener)

    fun setEventListener(eventListener: EventListener)

    fun setShoplusEventListener(shoplusEventListener: ShoplusEventListener)

    fun setSpecialEventListener(specialEventListener: SpecialEventListener)
}
