/*
 * Shows point annotations on a Mapbox map through a SymbolManager and hides each one unless it
 * belongs to the indoor floor being shown. Nothing can be drawn until the style loads: that
 * callback stores the style, registers the default icon and creates the SymbolManager, which is
 * the only writer of symbolManager and layerId. Each annotation is kept in two maps under the same
 * id, one for the public BramerelPointAnnotation wrapper and one for its Mapbox Symbol. The setters
 * edit the Symbol and push it back to the manager. Building and floor callbacks update floorState
 * and rebuild the layer filter, and clicks on a symbol notify listeners and open an info window.
 */
package com.bramerel.map.mapxusmap

import android.graphics.Bitmap
import android.graphics.RectF

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.bool
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.impl.view.InfoWindowController

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PointAnnotationManager(private val mapboxMap: MapboxMap, mapView: MapView) :
    BramerelMap.OnBuildingChangeListener, BramerelMap.OnFloorChangedListener {
    private var style: Style? = null

    /**
     * Holds the current indoor building and active floor code, which applyFloorFilter reads to
     * pick the floor id to show.
     */
    private val floorState = ShowingIndoorBuilding()

    private var symbolManager: SymbolManager? = null
    /**
     * Null until onStyleLoaded has created the SymbolManager.
     */
    val layerId get() = symbolManager?.layerId

    /**
     * Runs on the main thread, and its SupervisorJob keeps one failed launch from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Both maps use the annotation id as key, and both are concurrent maps.
     */
    private val annotations = ConcurrentHashMap<String, BramerelPointAnnotation>()
    private val symbols = ConcurrentHashMap<String, Symbol>()
    /**
     * Copy-on-write, so a listener can add or remove listeners while notifyAnnotationClick is
     * iterating.
     */
    private val clickListeners = CopyOnWriteArrayList<BramerelMap.OnBramerelPointAnnotationClickListener?>()
    private val annotationView = InfoWindowController(mapView, mapboxMap)
    private val mapClickListener = MapboxMap.OnMapClickListener { handleMapClick(it) }
    fun getAnnotations(): List<BramerelPointAnnotation> = annotations.values.toList()
    /**
     * The map click listener is added at once, but handleMapClick does nothing until the style
     * callback has set style.
     */
    init {
        mapboxMap.addOnMapClickListener(mapClickListener)
        mapboxMap.getStyle { onStyleLoaded(mapView, it) }
    }


    /**
     * Looks for rendered features in a square of 2 × SIZE pixels centred on the tap, searching
     * both the annotation layer and the info window layer.
     */
    private fun handleMapClick(latLng: LatLng): Boolean {
        style?.let {
            val point = mapboxMap.projection.toScreenLocation(latLng)
            val clickArea =
                RectF(point.x - SIZE, point.y - SIZE, point.x + SIZE, point.y + SIZE)
            val query = mapboxMap.queryRenderedFeatures(
                clickArea,
                layerId,
                annotationView.getLayerId()
            )
            // A tap that hits neither a marker nor the open window closes the info window.
            if (query.isEmpty()) {
                annotationView.clearInfoWindow()
            }
        }
        // Returns false, so the click is not consumed and other map click listeners still get it.
        return false
    }

    fun showAnnotation(annotation: BramerelPointAnnotation) = updateAnnotations(listOf(annotation), true)
    fun showAnnotations(bramerelPointAnnotations: List<BramerelPointAnnotation>) = updateAnnotations(bramerelPointAnnotations, true)
    fun hideAnnotations(bramerelPointAnnotations: List<BramerelPointAnnotation>) = updateAnnotations(bramerelPointAnnotations, false)
    fun hideAnnotation(annotation: BramerelPointAnnotation) = updateAnnotations(listOf(annotation), false)

    fun removeAnnotation(annotation: BramerelPointAnnotation) {
        val id = annotation.annotationId
        annotations.remove(id)
        symbolManager?.delete(symbols[id])
        symbols.remove(id)
        annotationView.clearAnnotations()
    }

    /**
     * Sets the visibility flag in each symbol's data, then commits the changed symbols, both on
     * the main thread. Annotations with a null id, or with no stored
     * symbol, drop out through mapNotNull.
     */
    private fun updateAnnotations(
        annotationList: List<BramerelPointAnnotation>,
        visable: Boolean
    ) {
        scope.launch {
        val it = withContext(Dispatchers.Main) {
            annotationList.mapNotNull { annotation ->
                val id = annotation.annotationId
                id?.let {
                    setSymbolProperty(it, visable, BRAMEREL_ANNOTATION_IS_VISABLE_ID)?.also { symbol->
                        symbols[it] =symbol
                    }
                }
            }
        }
            // Skips the commit when nothing matched, or when destroy has cancelled the scope while
            // the first step was running.
            if (it.isNotEmpty() && isActive) {
                symbolManager?.update(it)
                // Visibility is enforced by the layer filter rather than by deleting symbols, so
                // the filter is rebuilt after every batch.
                applyFloorFilter()
                // An info window is left open only when the markers are being shown, never when
                // they are being hidden.
                if (!visable) {
                    annotationView.clearInfoWindow()
                }
            }
        }
    }

    /**
     * Shows a symbol only when its visibility flag is true and its floor id is either empty or the
     * current floor's id.
     */
    private fun applyFloorFilter() {
        val code = floorState.activeFloorName ?: ""
        // Example: floors [{code "L1", id "a"}, {code "L2", id "b"}] with active code "L2" give
        // "b". A symbol on "a" is hidden, while symbols on "b" or "" are shown. With no building
        // or no match this is null, so only floorless symbols show.
        val currentFloorId = floorState.getBuilding()?.floors?.find { it.code == code }?.id
        // The keys are read from inside each feature's CUSTOM_DATA object, where the data JSON
        // built in toSymbolOptions is found.
        symbolManager?.filter = all(
            any(
                eq(
                    get(BRAMEREL_ANNOTATION_FLOOR_ID , get(CUSTOM_DATA)),
                    currentFloorId ?: ""
                ),
                eq(
                    get(BRAMEREL_ANNOTATION_FLOOR_ID, get(CUSTOM_DATA)),
                    ""
                )
            ),
            bool(get(BRAMEREL_ANNOTATION_IS_VISABLE_ID, get(CUSTOM_DATA)))
        )

    }

    /**
     * The resource id in string form is both the symbol's icon name and the name the bitmap is
     * registered under in the style.
     */
    fun setIcon(id: String, integer: Int?) {
        symbols[id]?.let {
            it.iconImage = integer.toString()
            ensureIconImage(integer)
            updateSymbol(id, it)
        }
    }

    /**
     * Adds the drawable to the style only when the style is fully loaded and holds no image of
     * that name yet. A null id does nothing.
     */
    private fun ensureIconImage(@DrawableRes icon: Int?) {
        if (icon != null) {
            if (style?.isFullyLoaded == true) {
                if (style?.getImage(icon.toString()) == null) {
                    val iconBitmap = loadBitmap(icon)
                    if (iconBitmap != null) {
                        style?.addImage(icon.toString(), iconBitmap)
                    }
                }
            }
        }
    }

    private fun loadBitmap(@DrawableRes icon: Int) =
        BitmapUtils.getBitmapFromDrawable(
            ResourcesCompat.getDrawable(BramerelMapContext.getContext().resources, icon, null)
        )

    /**
     * Registers a bitmap under iconImage once, and only while the style is fully loaded.
     */
    private fun ensureImage(image: Bitmap?,iconImage: String) {
        if (style?.isFullyLoaded == true) {
            if (style?.getImage(iconImage) == null) {
                image?.let { style?.addImage(iconImage, it) }
            }
        }
    }

    fun setIconSize(id: String, iconSize: Float?) {
        symbols[id]?.let {
            it.iconSize = iconSize
            updateSymbol(id, it)
        }
    }
    /**
     * The bitmap's toString() is used as the image name, so the same name is not added to the
     * style twice.
     */
    fun setIconBitmap(id: String, bitmap: Bitmap?) {
        val symbol = symbols[id]
        if (symbol != null) {
            val iconImageId = bitmap.toString()
            symbol.iconImage = iconImageId
            ensureImage(bitmap, iconImageId)
            updateSymbol(id, symbol)
        }

    }
    fun setTitle(id: String, title: String?) {
        updateSymbol(id, setSymbolProperty(id, title, BRAMEREL_ANNOTATION_TITLE_ID))
    }

    fun setSnippet(id: String, snippet: String?) {
        updateSymbol(id, setSymbolProperty(id, snippet, BRAMEREL_ANNOTATION_SNIPPET_ID))
    }

    /**
     * Writes value into the symbol's data JSON under the given key and returns the symbol, or null
     * if the id is unknown. Booleans stay JSON booleans so the filter's bool() can read them;
     * anything else is stored as text, and null as JSON null.
     */
    private fun setSymbolProperty(id: String, value: Any?, BRAMEREL_ANNOTATION_SNIPPET_ID: String):Symbol? {
        val symbol = symbols[id]
        if (symbol != null) {
            symbol.data?.asJsonObject?.let {
                if (value is Boolean) {
                    it.addProperty(BRAMEREL_ANNOTATION_SNIPPET_ID, value.toString().toBoolean())
                } else {
                    it.addProperty(BRAMEREL_ANNOTATION_SNIPPET_ID, value?.toString())
                }
                symbol.data = it
            }
        }

        return symbol
    }

    /**
     * An empty floor id makes the annotation show on every floor, as shown in applyFloorFilter.
     */
    fun setFloorId(id: String, floorId: String?) {
        updateSymbol(id, setSymbolProperty(id, floorId ?: "", BRAMEREL_ANNOTATION_FLOOR_ID))
    }

    fun setPosition(id: String, latLng: LatLng?) {
        symbols[id]?.let {
            it.latLng = latLng
            updateSymbol(id, it)
        }
    }

    /**
     * Pushes the edited symbol to the manager and stores it again. A null symbol, meaning an
     * unknown id, is ignored.
     */
    private fun updateSymbol(id: String, symbol: Symbol?) {
        symbol?.let {
            symbolManager!!.update(it)
            symbols[id] = it
        }
    }

    /**
     * Registers the default marker image first, because symbols with neither icon nor iconImage
     * refer to it by name.
     */
    private fun onStyleLoaded(mapView: MapView, style: Style) {
        this.style = style
        ensureImage(loadBitmap(R.drawable.bramerel_markerview_icon_default),BRAMEREL_ANNOTATION_DEFAULT_ICON_ID)
        SymbolManager(mapView, mapboxMap, style).apply {
            // Markers are always drawn, even where they collide with each other or with other
            // labels.
            iconAllowOverlap = true
            iconIgnorePlacement = true

            LayerFilters.symbolLayerFilterOfPoiAnno(
                style,
                this.layerId,
                0f,
                -10f
            )
            // Marker clicks are handled here. Taps on empty map are handled by handleMapClick.
            addClickListener {
                onSymbolClick(it)
            }
        }.also { symbolManager = it }
    }
    /**
     * Reads the annotation id from the symbol data and looks up its wrapper, which may be null.
     * Listeners are then notified and the info window is opened for that symbol. Returns false so
     * the click is not consumed.
     */
    private fun onSymbolClick(symbol: Symbol): Boolean {
        symbol.data?.asJsonObject.nonJsonNull()?.also {
            it[BRAMEREL_ANNOTATION_PROPERTY_ID].nonJsonNull()?.also { id->
                val annotation = annotations[id.asString]
                notifyAnnotationClick(annotation)
                annotationView.showInfoWindow(symbol, it,id)
            }
        }

        return false
    }

    /**
     * Cancelling the scope stops any pending updateAnnotations batch before it commits.
     */
    fun destroy() {
        mapboxMap.removeOnMapClickListener(mapClickListener)
        symbolManager?.onDestroy()
        annotationView.destroy()
        scope.cancel()
    }

    fun addClickListener(listener: BramerelMap.OnBramerelPointAnnotationClickListener) {
        clickListeners.add(listener)
    }

    fun removeClickListener(listener: BramerelMap.OnBramerelPointAnnotationClickListener) {
        clickListeners.remove(listener)
    }

    /**
     * Empties both maps and the manager together, so no id is left pointing at a deleted symbol.
     */
    fun clearAll() {
        annotations.clear()
        symbols.clear()
        symbolManager?.deleteAll()
        annotationView.clearAnnotations()
    }

    fun addAnnotation(option: BramerelPointAnnotationOptions): BramerelPointAnnotation? {
        return addAnnotations(listOf(option)).firstOrNull()
    }

    /**
     * symbolManager is set only after the style has loaded, and options without a position produce
     * no annotation. The result holds one wrapper per symbol created.
     */
    fun addAnnotations(bramerelPointAnnotationOptions: List<BramerelPointAnnotationOptions>): List<BramerelPointAnnotation> {
        val result = LinkedList<BramerelPointAnnotation>()
        val symbolOptions = LinkedList<SymbolOptions>()
        val pointAnnotations = LinkedList<PointAnnotation>()
        val iconImagesMap = HashMap<String,Bitmap?>()
        bramerelPointAnnotationOptions.forEach { options ->
            val annotation = options.toAnnotationItem()
            // symbolOptions and pointAnnotations are filled in step, so the same index refers to
            // the same annotation in both lists.
            val symbolOption = annotation.toSymbolOptions() ?: return@forEach
            symbolOptions.add(symbolOption)
            pointAnnotations.add(annotation)
            // Missing icon bitmaps are gathered into one map and added to the style in a single
            // addImages call before the symbols are created.
            if (options.icon != null && style?.isFullyLoaded == true) {
                if (style?.getImage(options.icon.toString()) == null) {
                    iconImagesMap[options.icon.toString()] = loadBitmap(options.icon!!)
                }
            }
            // Without a drawable id the symbol is named after the bitmap, registered the same way.
            if (options.icon == null && options.iconImage != null && style?.isFullyLoaded == true) {
                if (style?.getImage(options.iconImage.toString()) == null) {
                    iconImagesMap[options.iconImage.toString()] = options.iconImage
                }
            }
        }
        if (iconImagesMap.isNotEmpty()) {
            style?.addImages(iconImagesMap)
        }
        symbolManager!!.create(symbolOptions).also { list->
            applyFloorFilter()
            list.forEach {
                // Pairs each created symbol with the annotation at the same index in the options
                // list. For example, the third symbol returned belongs to the third annotation
                // that had a position.
                val original = pointAnnotations[list.indexOf(it)]
                val annotationId = original.id
                val wrapper =  BramerelPointAnnotation(original)
                original.setOriginal(it)
                annotations[annotationId] = wrapper
                symbols[annotationId] = it
                result.add(wrapper)
            }
        }

        return result
    }

    /**
     * Copies the options into a PointAnnotation that keeps a reference to this binding.
     */
    private fun BramerelPointAnnotationOptions.toAnnotationItem(): PointAnnotation {
        val item = PointAnnotation(this@PointAnnotationManager)
        item.floorId = floorId
        item.icon = icon
        item.iconImage = iconImage
        position?.let { item.setPosition(it) }
        item.`object` = `object`
        item.snippet = snippet
        item.title = title
        item.iconSize = iconSize
        return item
    }

    // Symbol data carries the annotation id, floor, texts and visibility used by the layer filter.
    private fun PointAnnotation.toSymbolOptions(): SymbolOptions? {
        // Returns null for an annotation without a position, and addAnnotations then skips it.
        val location = getPosition() ?: return null
        val data = JsonObject()
        data.addProperty(BRAMEREL_ANNOTATION_PROPERTY_ID, id)
        data.addProperty(BRAMEREL_ANNOTATION_FLOOR_ID, floorId ?: "")
        data.addProperty(BRAMEREL_ANNOTATION_TITLE_ID, title)
        data.addProperty(BRAMEREL_ANNOTATION_SNIPPET_ID, snippet)
        data.addProperty(BRAMEREL_ANNOTATION_IS_VISABLE_ID, true)
        // Icon name precedence is the resource id, then iconImage, then the default. For example,
        // icon 123 gives "123" even when iconImage is set.
        val iconImageId = icon?.toString() ?: iconImage?.toString() ?: BRAMEREL_ANNOTATION_DEFAULT_ICON_ID
        return SymbolOptions()
            .withLatLng(LatLng(location.latitude, location.longitude))
            .withIconSize(iconSize)
            .withIconImage(iconImageId)
            .withData(data)
    }

    /**
     * Called with null when the clicked symbol's id is no longer in annotations.
     */
    private fun notifyAnnotationClick(annotation: BramerelPointAnnotation?) {
        clickListeners.forEach {
            it?.OnBramerelPointAnnotationClick(annotation)
        }
    }

    /**
     * For a non-null building the filter is not rebuilt here. That waits for the next
     * onFloorChange, which reads the stored building.
     */
    override fun onBuildingChange(building: IndoorBuilding?) {
        floorState.indoorBuilding = building
        // With no building, currentFloorId becomes null, so only annotations without a floor stay
        // visible.
        if (building == null) {
            applyFloorFilter()
        }

    }

    /**
     * Stores the floor code even when there are no annotations, so that later addAnnotations calls
     * filter by it.
     */
    override fun onFloorChange(venue: Venue?, building: IndoorBuilding?, floor: FloorInfo?) {
        floorState.activeFloorName = floor?.code
        if (annotations.isNotEmpty()) {
            applyFloorFilter()
            annotationView.clearInfoWindow()
        }
    }

    /**
     * The string keys name the fields of each symbol's data JSON that the filter and the info
     * window read.
     */
    companion object {
        const val BRAMEREL_ANNOTATION_PROPERTY_ID = "bramerel_annotation_property_id"
        const val BRAMEREL_ANNOTATION_TITLE_ID = "bramerel_annotation_title_id"
        private const val BRAMEREL_ANNOTATION_DEFAULT_ICON_ID = "bramerel_annotation_default_icon_id"
        const val BRAMEREL_ANNOTATION_SNIPPET_ID = "bramerel_annotation_snippet_id"
        private const val BRAMEREL_ANNOTATION_FLOOR_ID = "bramerel_annotation_floor_id"
        private const val BRAMEREL_ANNOTATION_IS_VISABLE_ID = "bramerel_annotation_is_visable_id"
        private const val CUSTOM_DATA = "custom_data"
        // Half the side of the square hit area around a map click, in pixels.
        private const val SIZE: Float = 60F
    }
}
