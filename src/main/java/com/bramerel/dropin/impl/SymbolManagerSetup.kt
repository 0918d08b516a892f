/*
 * Attaches a Mapbox SymbolManager to the layer that Bramerel point annotations use, so that
 * permanent POI symbols are drawn there, and routes their clicks into MapControllerImp's POI flow.
 * install finds the layer id and applies the blue-dot style. It then waits for the map style
 * before creating the SymbolManager and MarkerManager, and stores both on the controller.
 */
package com.bramerel.dropin.impl

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.bramerel.dropin.core.marker.MarkerManager
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions
import kotlinx.coroutines.launch

internal object SymbolManagerSetup {

    /**
     * On the landing page this returns false, so the click is not consumed. Otherwise it returns
     * true even when the symbol id has no mapped POI. The emission is launched in a coroutine
     * because the click listener cannot suspend.
     */
    internal fun onPermanentSymbolClick(imp: MapControllerImp, symbol: Symbol): Boolean {
        if (imp.inPageRoute(imp.pageRoute, "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")) return false
        imp.permanentSymbolMap[symbol.id]?.let { poiId ->
            imp.mapControllerScope.launch {
                imp.poiFromMapClickFlow.emit(poiId)
            }
        }
        return true
    }

    private fun setUpSymbolManager(imp: MapControllerImp, layerId: String?, style: Style) {
        imp.style = style

        // The existing layer stops ignoring placement before the manager takes it over. Its icons
        // and text may overlap each other but still take part in collision placement.
        style.getLayer(layerId)?.setProperties(PropertyFactory.iconIgnorePlacement(false))
        val symbolManager = SymbolManager(
            imp.mapView,
            imp.mapboxMap,
            style,
            layerId
        )

        symbolManager.apply {
            iconIgnorePlacement = false
            iconAllowOverlap = true
            textIgnorePlacement = false
            textAllowOverlap = true
            addClickListener { symbol -> onPermanentSymbolClick(imp, symbol) }
        }

        imp.permanentSymbolManager = symbolManager
        // MarkerManager is built after imp.style is assigned because it reads that field.
        imp.mMarkerManager = MarkerManager(
            imp.mapboxMap,
            imp.mapView,
            imp.style,
            imp.mapControllerScope,
            imp::produceMarkerClickEvent
        )
    }

    fun install(imp: MapControllerImp) {
        val pointAnnotationOptions =
            BramerelPointAnnotationOptions().setPosition(LatLng(0.0, 0.0))
        // 添加一个临时标注以获取其图层 ID，随后立即移除
        val annotation = imp.bramerelMap.addBramerelPointAnnotation(pointAnnotationOptions)
        val permanentPoiLayerId = annotation.bramerelPointAnnotationLayerId
        imp.bramerelMap.removeBramerelPointAnnotation(annotation)

        imp.applyBlueDotStyle(imp.mapView.context.applicationContext, imp.mapboxMap)
        // The callback runs only once the style has loaded, so permanentSymbolManager and
        // mMarkerManager stay unset until then.
        imp.mapboxMap.getStyle { style: Style ->
            setUpSymbolManager(imp, permanentPoiLayerId, style)
        }
    }
}
