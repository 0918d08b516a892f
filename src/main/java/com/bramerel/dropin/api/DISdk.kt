/*
 * Serves as the public entry point of the SDK. It is a Kotlin object that implements IDropInUISDK
 * by forwarding every call unchanged to DropInUISDKImpl, so callers use one fixed instance while
 * the implementation stays behind the interface. State such as listeners and config is held by the
 * delegate, not here. The only member outside the interface, getIdentifier, reads from
 * CognitoContext instead of the delegate.
 */
package com.bramerel.dropin.api

import android.content.Context
import com.bramerel.dropin.api.interfaces.IDataSearcher
import com.bramerel.dropin.api.interfaces.IDropInUISDK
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
import com.bramerel.dropin.core.utils.getEventDispatcher
import com.bramerel.dropin.impl.DropInUISDKImpl
import com.bramerel.map.auth.CognitoContext

object DISdk : IDropInUISDK {

    /**
     * Holds the DropInUISDKImpl object itself; every override below passes its arguments straight
     * to it.
     */
    private val delegate = DropInUISDKImpl

    /**
     * This overload takes an app id and a secret. Each init form goes to the matching delegate
     * overload, so what each one needs before use is decided by the delegate.
     */
    override fun init(context: Context,appid:String,secret:String) {
        delegate.init(context,appid,secret)
    }

    override fun init(context: Context) {
        delegate.init(context)
    }

    /**
     * Forwards to the delegate's destroy; this object keeps no state of its own to release.
     */
    override fun destroy() {
        delegate.destroy()
    }

    /**
     * Returns whatever searcher the delegate supplies, without caching it here.
     */
    override fun getDataSearcher(): IDataSearcher {
        return delegate.getDataSearcher()
    }

    override fun setBottomSheetPeekHeight(peekHeight: Int) {
        delegate.setBottomSheetPeekHeight(peekHeight)
    }

    override fun setBuildingEventListener(buildingEventListener: BuildingEventListener) {
        delegate.setBuildingEventListener(buildingEventListener)
    }

    /**
     * Passes the DIConfig through exactly as given.
     */
    override fun setConfig(config: DIConfig) {
        delegate.setConfig(config)
    }

    override fun setDataCollectionListener(dataCollectionListener: DataCollectionListener) {
        delegate.setDataCollectionListener(dataCollectionListener)
    }

    override fun setEventListener(eventListener: EventListener) {
        delegate.setEventListener(eventListener)
    }

    override fun setLandingPageEventListener(landingPageEventListener: LandingPageEventListener) {
        delegate.setLandingPageEventListener(landingPageEventListener)
    }

    override fun setMapEventListener(mapEventListener: MapEventListener) {
        delegate.setMapEventListener(mapEventListener)
    }

    override fun setNavigationEventListener(navigationEventListener: NavigationEventListener) {
        delegate.setNavigationEventListener(navigationEventListener)
    }

    override fun setPoiEventListener(poiEventListener: PoiEventListener) {
        delegate.setPoiEventListener(poiEventListener)
    }

    override fun setSearchByCategoryEventListener(searchByCategoryEventListener: SearchByCategoryEventListener) {
        delegate.setSearchByCategoryEventListener(searchByCategoryEventListener)
    }

    override fun setSearchByKeywordEventListener(searchByKeywordEventListener: SearchByKeywordEventListener) {
        delegate.setSearchByKeywordEventListener(searchByKeywordEventListener)
    }

    override fun setShareLocationEventListener(shareLocationEventListener: ShareLocationEventListener) {
        delegate.setShareLocationEventListener(shareLocationEventListener)
    }

    override fun setShoplusEventListener(shoplusEventListener: ShoplusEventListener) {
        delegate.setShoplusEventListener(shoplusEventListener)
    }

    override fun setSpecialEventListener(specialEventListener: SpecialEventListener) {
        delegate.setSpecialEventListener(specialEventListener)
    }

    override fun setVenueEventListener(venueEventListener: VenueEventListener) {
        delegate.setVenueEventListener(venueEventListener)
    }


    /*
     * Property forms of the listener setters and of the peek height, for hosts that assign them
     * (`DISdk.venueEventListener = …`). Each reads back what the dispatcher holds and writes
     * through the matching setter; the JVM names keep them apart from the setters.
     */
    var venueEventListener: VenueEventListener?
        get() = getEventDispatcher().venueEventListener
        @JvmName("assignVenueEventListener") set(value) { value?.let { setVenueEventListener(it) } }

    var buildingEventListener: BuildingEventListener?
        get() = getEventDispatcher().buildingEventListener
        @JvmName("assignBuildingEventListener") set(value) { value?.let { setBuildingEventListener(it) } }

    var poiEventListener: PoiEventListener?
        get() = getEventDispatcher().poiEventListener
        @JvmName("assignPoiEventListener") set(value) { value?.let { setPoiEventListener(it) } }

    var navigationEventListener: NavigationEventListener?
        get() = getEventDispatcher().navigationEventListener
        @JvmName("assignNavigationEventListener") set(value) { value?.let { setNavigationEventListener(it) } }

    var searchByCategoryEventListener: SearchByCategoryEventListener?
        get() = getEventDispatcher().searchByCategoryEventListener
        @JvmName("assignSearchByCategoryEventListener") set(value) { value?.let { setSearchByCategoryEventListener(it) } }

    var searchByKeywordEventListener: SearchByKeywordEventListener?
        get() = getEventDispatcher().searchByKeywordEventListener
        @JvmName("assignSearchByKeywordEventListener") set(value) { value?.let { setSearchByKeywordEventListener(it) } }

    var mapEventListener: MapEventListener?
        get() = getEventDispatcher().mapEventListener
        @JvmName("assignMapEventListener") set(value) { value?.let { setMapEventListener(it) } }

    var eventListener: EventListener?
        get() = getEventDispatcher().eventListener
        @JvmName("assignEventListener") set(value) { value?.let { setEventListener(it) } }

    var landingPageEventListener: LandingPageEventListener?
        get() = getEventDispatcher().landingPageEventListener
        @JvmName("assignLandingPageEventListener") set(value) { value?.let { setLandingPageEventListener(it) } }

    var bottomSheetPeekHeight: Int
        get() = delegate.bottomSheetPeekHeight.value
        @JvmName("assignBottomSheetPeekHeight") set(value) { setBottomSheetPeekHeight(value) }

    /**
     * Returns CognitoContext.getIdentifier() directly and never touches the delegate.
     */
    fun getIdentifier():String{
       return CognitoContext.getIdentifier()
    }

}
