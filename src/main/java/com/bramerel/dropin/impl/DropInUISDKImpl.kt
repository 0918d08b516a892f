/*
 * Acts as the single process-wide entry point of the drop-in UI SDK. Each init sets up the map
 * context, starts a Koin container with the core, view-model, repository and export modules, and
 * then sets up file logging. The listener setters only pass each listener on to the event
 * dispatcher. Configuration and the bottom-sheet peek height are held in Compose state, so UI that
 * reads them updates when they change. getDataSearcher, and anything else resolved from Koin,
 * needs init to have run first.
 */
package com.bramerel.dropin.impl

import android.content.Context
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IDataSearcher
import com.bramerel.dropin.api.interfaces.IDropInUISDK
import com.bramerel.dropin.core.di.coreModule
import com.bramerel.dropin.core.di.exportApiModule
import com.bramerel.dropin.core.di.repoModule
import com.bramerel.dropin.core.di.vmModule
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
import com.bramerel.dropin.core.utils.logI
import com.bramerel.dropin.core.utils.setupLog
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

internal object DropInUISDKImpl : IDropInUISDK {

    private const val TAG = "DropInUISDKImpl"

    /**
     * True only between a successful initKoin and the next destroyKoin, so repeated init or
     * destroy calls do nothing.
     */
    private var isInitKoin = false

    private fun destroyKoin() {
        // Stops Koin only if this object started it, so a container started by other code is left
        // untouched here.
        if (isInitKoin) {
            stopKoin()
            isInitKoin = false
        }
    }

    private fun initKoin(context: Context) {
        if (!isInitKoin) {
            // Stops any global Koin container that is already running, because startKoin throws
            // when one exists; this replaces whatever another caller had started.
            stopKoin()
            startKoin {
                androidLogger()
                // The application context is passed so the container never holds the Activity or
                // other short-lived context given to init.
                androidContext(context.applicationContext)
                modules(coreModule, vmModule, repoModule, exportApiModule)
            }
            // Set only after startKoin returns, so if it throws, the next init tries again.
            isInitKoin = true
        }
    }

    private fun initXlog(context: Context) =
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the !! then
            // throws, the catch logs it, and init continues without file logging.
            setupLog(context.getExternalFilesDir("Logs")!!.absolutePath)
        } catch (e: Exception) {
            Log.e("UISDK", "initXlog: fail", e)
        }

    /**
     * 设置地图交互事件监听
     */
    override fun setMapEventListener(mapEventListener: MapEventListener) {
        // This object keeps no copy of the listener; the dispatcher alone holds it.
        getEventDispatcher().mapEventListener = mapEventListener
    }

    /**
     * 设置首页交互事件监听
     */
    override fun setLandingPageEventListener(landingPageEventListener: LandingPageEventListener) {
        getEventDispatcher().landingPageEventListener = landingPageEventListener
    }


    /**
     * 设置场馆交互事件监听
     */
    override fun setVenueEventListener(venueEventListener: VenueEventListener) {
        getEventDispatcher().venueEventListener = venueEventListener
    }


    /**
     * 设置建筑物交互事件监听
     */
    override fun setBuildingEventListener(buildingEventListener: BuildingEventListener) {
        getEventDispatcher().buildingEventListener = buildingEventListener
    }

    /**
     * 设置类目搜索(searchCategory)交互事件监听
     */
    override fun setSearchByCategoryEventListener(searchByCategoryEventListener: SearchByCategoryEventListener) {
        getEventDispatcher().searchByCategoryEventListener = searchByCategoryEventListener
    }

    /**
     * 设置关键词搜索(search)交互事件监听
     */
    override fun setSearchByKeywordEventListener(searchByKeywordEventListener: SearchByKeywordEventListener) {
        getEventDispatcher().searchByKeywordEventListener = searchByKeywordEventListener
    }

    /**
     * 设置poi详情交互事件监听
     */
    override fun setPoiEventListener(poiEventListener: PoiEventListener) {
        getEventDispatcher().poiEventListener = poiEventListener
    }

    override fun setDataCollectionListener(dataCollectionListener: DataCollectionListener) {
        getEventDispatcher().dataCollectionListener = dataCollectionListener
    }

    /**
     * 设置导航交互事件监听
     */
    override fun setNavigationEventListener(navigationEventListener: NavigationEventListener) {
        getEventDispatcher().navigationEventListener = navigationEventListener
    }

    override fun setShareLocationEventListener(shareLocationEventListener: ShareLocationEventListener) {
        getEventDispatcher().shareLocationEventListener = shareLocationEventListener
    }

    /**
     * 设置view交互事件监听
     */
    override fun setEventListener(eventListener: EventListener) {
        getEventDispatcher().eventListener = eventListener
    }


    override fun setShoplusEventListener(shoplusEventListener: ShoplusEventListener) {
        getEventDispatcher().shoplusEventListener = shoplusEventListener
    }

    override fun setSpecialEventListener(specialEventListener: SpecialEventListener) {
        getEventDispatcher().specialEventListener = specialEventListener
    }


    /**
     * Set only by the appid/secret init. The context-only init and destroy leave it unchanged, so
     * it may still hold keys from an earlier call or stay null.
     */
    internal var apiKeyInfo: Pair<String, String>? = null

    override fun init(context: Context, appid: String, secret: String) {
        BramerelMapContext.init(context, appid, secret)
        apiKeyInfo = appid to secret
        initKoin(context)
        initXlog(context)
        // Logged after initXlog, so the message can reach the log directory when that setup
        // succeeded.
        logI(msg = "init with appid & secret", tag = TAG)
    }

    override fun init(context: Context) {
        BramerelMapContext.init(context)
        initKoin(context)
        initXlog(context)
        logI(msg = "init without appid & secret", tag = TAG)
    }


    override fun destroy() {
        // Only the Koin container is stopped; config, peek height and apiKeyInfo keep their values
        // for a later init.
        destroyKoin()
        logI("destroy DropInUI")
    }


    /**
     * Backed by Compose state with the default structural-equality policy, so setting a config
     * equal to the current one triggers no recomposition.
     */
    internal var config: DIConfig by mutableStateOf(DIConfig())

    /**
     * Starts at -1 until setBottomSheetPeekHeight is called. It is exposed as MutableState, so UI
     * can both observe it and write it directly.
     */
    val bottomSheetPeekHeight = mutableStateOf(-1)

    override fun setBottomSheetPeekHeight(height: Int) {
        logI("setBottomSheetPeekHeight $height", TAG)
        bottomSheetPeekHeight.value = height
    }

    override fun setConfig(config: DIConfig) {
        this.config = config
    }

    override fun getDataSearcher(): IDataSearcher {
        // Resolves IDataSearcher from the global Koin container; before init or after destroy,
        // GlobalContext.get() throws IllegalStateException because no container is running.
        return GlobalContext.get().get()
    }
}
