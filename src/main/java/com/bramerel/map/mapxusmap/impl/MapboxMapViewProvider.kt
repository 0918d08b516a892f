/*
 * Wraps a Mapbox MapView into the Bramerel map. The constructor asks for the MapboxMap
 * asynchronously. Once it arrives, the provider builds the floor selector, camera, floor
 * controller, UI settings, listeners and annotation manager, wires them into one
 * BramerelMapMapboxImpl, and then loads a style. A shared BramerelMapState carries the options and the
 * current style URL. Clients register through getImplMapAsync and are told when the first style
 * finishes loading. Most public setters use fields that exist only after the MapboxMap has
 * arrived, so they must not be called before then.
 */
package com.bramerel.map.mapxusmap.impl

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.Style
import com.bramerel.map.mapxusmap.CacheManager
import com.bramerel.map.mapxusmap.CopyrightLogoLayout
import com.bramerel.map.mapxusmap.FloorSelectorView
import com.bramerel.map.mapxusmap.MapLabelLocalizer
import com.bramerel.map.mapxusmap.MapListenerRegistry
import com.bramerel.map.mapxusmap.MapOptionsApplier
import com.bramerel.map.mapxusmap.MapCamera
import com.bramerel.map.mapxusmap.BramerelFloorController
import com.bramerel.map.mapxusmap.BramerelListeners
import com.bramerel.map.mapxusmap.BramerelMapMapboxImpl
import com.bramerel.map.mapxusmap.PointAnnotationManager
import com.bramerel.map.mapxusmap.ServerUrls
import com.bramerel.map.mapxusmap.UiSettingsImpl
import com.bramerel.map.mapxusmap.api.map.MapViewProvider
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap
import com.bramerel.map.mapxusmap.api.map.interfaces.OnImplementBramerelMapReadyCallback
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class MapboxMapViewProvider @JvmOverloads constructor(
    private val mContext: Context,
    private val mapboxMapview: MapView,
    private val bramerelMapOptions: BramerelMapOptions = BramerelMapOptions(),
) : MapViewProvider() {

    companion object {

        private const val TAG = "MapboxMapViewProvider"
        private const val DEFAULT_FONT_FAMILY = "helvetica,Arial"

    }

    private lateinit var cacheManager: CacheManager
    private lateinit var bramerelMapState: BramerelMapState
    /**
     * Callbacks stay registered for the provider's lifetime; the copy-on-write list lets
     * registration happen while notifyMapReady iterates over a snapshot.
     */
    private val mapReadyCallbacks: CopyOnWriteArrayList<OnImplementBramerelMapReadyCallback> =
        CopyOnWriteArrayList()
    /**
     * Gate for the first finished style load; it decides whether getImplMapAsync answers at once
     * or leaves the answer to notifyMapReady.
     */
    private val styleLoaded: AtomicBoolean = AtomicBoolean(false)

    private lateinit var bramerelMapLocalization: MapLabelLocalizer
    private lateinit var bramerelMap: BramerelMapMapboxImpl
    private lateinit var mMapboxMap: MapboxMap


    init {
        init()
    }

    override fun init() {
        bramerelMapState = BramerelMapState(bramerelMapOptions)
        mapboxMapview.getMapAsync(::onMapboxMapReady)
    }

    /**
     * initBramerelMap has to run before applyMapStyle, because applying a style URL first calls
     * saveRendererState on bramerelMap, a lateinit field set there.
     */
    private fun onMapboxMapReady(mapboxMap: MapboxMap) {
        this.mMapboxMap = mapboxMap
        initBramerelMap()
        applyMapStyle()
    }

    private fun onStyleReady(style: Style) {
        bramerelMap.onStyleLoaded(style)
    }

    /**
     * The callback is always stored. If the style is already loaded it is also answered
     * immediately; otherwise onMapStyleLoaded answers it once.
     */
    override fun getImplMapAsync(onMapReadyCallback: OnImplementBramerelMapReadyCallback) {
        addMapReadyCallback(onMapReadyCallback)
        if (styleLoaded.get()) {
            onMapReadyCallback.onBramerelMapReady(bramerelMap)
        }
    }

    /**
     * Touches lateinit fields set in initBramerelMap, so the MapboxMap must have been delivered
     * before this runs.
     */
    override fun onDestroy() {
        cacheManager.destroy()
        bramerelMap.onDestroy()
        mapboxMapview.onDestroy()
    }

    override fun setBuildingAutoSwitch(open: Boolean) {
        bramerelMap.setBuildingAutoSwitch(open)
    }

    override fun setBuildingGestureSwitch(open: Boolean) {
        bramerelMap.setBuildingGestureSwitch(open)
    }

    /**
     * Goes through applyStyleUrl, which uses bramerelMap, so this is only valid after the MapboxMap
     * has arrived.
     */
    override fun setCustomStyle(customStyle: String) {
        applyStyleUrl(ServerUrls.instance.getCustomStyleUrl(customStyle, mContext))
    }

    override fun setLanguage(language: String) {
        bramerelMapLocalization.applyLocalizedTextField(language)
    }

    /**
     * A null style id throws here because of the non-null assertion.
     */
    override fun setStyle(integer: Int?) {
        applyStyleId(integer!!)
    }


    /**
     * Chooses the first style source: a custom style name wins over a numeric style id, and with
     * neither set the fixed id 105 is used.
     */
    private fun applyMapStyle() = when {
        bramerelMapOptions.customStyle != null -> {
            setCustomStyle(bramerelMapOptions.customStyle!!)
        }

        bramerelMapOptions.style != null -> {
            applyStyleId(bramerelMapOptions.style!!)
        }

        else -> {
            applyStyleId(105)
        }
    }

    private fun applyStyleId(style: Int) {
        applyStyleUrl(ServerUrls.instance.getStyleUrl(style, mContext))
    }


    private fun initBramerelMap() {
        cacheManager = CacheManager(mContext).also(CacheManager::fetchCacheVersion)

        // Reset so the first style load after this setup counts as the initial one and triggers
        // the ready callbacks.
        styleLoaded.set(false)

        // hide attribution and logo
        mMapboxMap.uiSettings.setAttributionEnabled(false)
        mMapboxMap.uiSettings.setLogoEnabled(false)

        val copyrightLogoLayout =
            CopyrightLogoLayout(mContext)
        copyrightLogoLayout.addToParent(mapboxMapview)


        // apply maximum zoom
        mMapboxMap.maxZoomPreference = 22.0

        // apply maximum zoom
        mMapboxMap.maxZoomPreference = 22.0

        // initialize Bramerel components
        val floorSelectorView = FloorSelectorView(mContext)
        floorSelectorView.setFloorSelectorVisibility(View.INVISIBLE)
        floorSelectorView.setPosition(101)
        mapboxMapview.addView(floorSelectorView)

        val mapCamera = MapCamera(mMapboxMap, bramerelMapState, mapboxMapview)
        val floorController = BramerelFloorController(floorSelectorView, bramerelMapState, mapCamera)
        val uiSettings =
            UiSettingsImpl(floorController, copyrightLogoLayout)
        val listenerRegistry = MapListenerRegistry()
        val listeners = BramerelListeners()
        val pointAnnotationManager = PointAnnotationManager(mMapboxMap, mapboxMapview)

        // initialize Bramerel
        bramerelMap = BramerelMapMapboxImpl(
            mMapboxMap,
            mapboxMapview,
            uiSettings,
            floorController,
            bramerelMapState,
            listenerRegistry,
            listeners,
            mapCamera,
            pointAnnotationManager,
            bramerelMapOptions
        )

        bramerelMapLocalization =
            MapLabelLocalizer(mMapboxMap)

        // Fires on every completed style load, including later style switches, not just the first
        // one.
        mapboxMapview.addOnDidFinishLoadingStyleListener {
            onMapStyleLoaded()
        }

    }

    /**
     * The ready notification and option application happen only on the first load. The localized
     * text field is reapplied with a null language after every load.
     */
    private fun onMapStyleLoaded() {
        if (!styleLoaded.get()) {
            styleLoaded.set(true)
            notifyMapReady(bramerelMap)
            MapOptionsApplier(mMapboxMap, bramerelMap).applyOptions(bramerelMapOptions)
        }

        bramerelMapLocalization.applyLocalizedTextField(null)
    }

    private fun addMapReadyCallback(onMapReadyCallback: OnImplementBramerelMapReadyCallback) {
        mapReadyCallbacks.add(onMapReadyCallback)
    }

    private fun notifyMapReady(bramerelMap: IBramerelMap) {
        mapReadyCallbacks.forEach { it.onBramerelMapReady(bramerelMap) }
    }

    /**
     * The renderer state is saved first, even when the URL is unchanged. The comparison ignores
     * case, so asking for the current style again does nothing: the same URL in different letter
     * case skips the reload. The tag is updated before setStyle, and if the MapboxMap is not yet
     * available only the tag changes.
     */
    private fun applyStyleUrl(styleUrl: String) {
        bramerelMap.saveRendererState()
        if (!styleUrl.equals(bramerelMapState.mapTag, ignoreCase = true)) {
            bramerelMapState.mapTag = styleUrl
            if (::mMapboxMap.isInitialized) {
                mMapboxMap.setStyle(
                    styleUrl,
                    Style.OnStyleLoaded(this@MapboxMapViewProvider::onStyleReady)
                )
            }
        }
    }

    @Deprecated(
        message = "use IBramerelMap.setHiddenOutdoor instead"
    )
    private fun setOutdoorHidden(isHiddenOutdoor: Boolean) {
        bramerelMap.setHiddenOutdoor(isHiddenOutdoor)
    }

    private fun applyIdeographFontFamily(mapView: MapView) {
        try {
            // Get the mapboxMapOptions field from MapView class
            val field = mapView.javaClass.getDeclaredField("mapboxMapOptions")
            field.isAccessible = true
            val mapboxMapOptions = field[mapView]
            if (mapboxMapOptions != null) {
                val options = mapboxMapOptions as MapboxMapOptions
                val ideographFamily = options.localIdeographFontFamily
                if (TextUtils.isEmpty(ideographFamily)) {
                    options.localIdeographFontFamily(DEFAULT_FONT_FAMILY)
                } else {
                    options.localIdeographFontFamily("$ideographFamily,$DEFAULT_FONT_FAMILY")
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
