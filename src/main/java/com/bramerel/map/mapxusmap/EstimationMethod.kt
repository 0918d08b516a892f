/*
 * Turns map features from the Mapbox layer into Bramerel model objects: POIs, venues, indoor
 * buildings with their floors, and id-only stubs of venues and buildings. Every converter reads
 * properties through getPropertyOrEmpty or getNullableProperty, so a missing key becomes "" or
 * null instead of failing. The list converters first keep only features that carry the required
 * keys (isVenueFeature, isBuildingFeature), then map them and drop repeated ids. Building
 * conversion reads venues from BramerelMapState and writes overlap floor ids back into it, so venues
 * should be loaded into that state before buildings. hasRenderedSymbols is a separate UI-thread
 * check for symbols drawn under a screen rectangle.
 */
package com.bramerel.map.mapxusmap

import android.graphics.RectF
import android.text.TextUtils
import androidx.annotation.UiThread
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.util.LinkedList
import kotlin.jvm.JvmStatic

object EstimationMethod {

    @JvmStatic
    fun toPoi(feature: Feature, p: LatLng, bramerelMapState: BramerelMapState): Poi {
        // Floor code and ordinal stay null unless a current building is set, the feature's
        // building is in buildingMap, and one of its floors has exactly this level id; a matching
        // floor with ordinal -1 yields floorOrdinal "-1".
        val levelId: String = getPropertyOrEmpty(feature, "ref:level")
        val buildingId: String = getPropertyOrEmpty(feature, "ref:building")
        var floorCode: String? = null
        var floorOrdinal: String? = null
        if (levelId.isNotEmpty() && bramerelMapState.currentBuilding != null) {
            val building: IndoorBuilding? = bramerelMapState.buildingMap.get(buildingId)
            if (building != null) {
                val floorInfoList: List<FloorInfo>? = building.floors
                if (floorInfoList != null) {
                    val floorInfo: FloorInfo? = floorInfoList.firstOrNull() { it.id == levelId }
                    if (floorInfo != null) {
                        floorCode = floorInfo.code
                        floorOrdinal = floorInfo.ordinal.toString()
                    }
                }

            }
        }

        val geom = feature.geometry()
        // Only a Point geometry gives its own coordinates; for polygons, lines or a missing
        // geometry the location falls back to the passed p.
        val point: Point? = (if (geom is Point) geom else null)
        val latitude = point?.latitude() ?: p.latitude
        val longitude = point?.longitude() ?: p.longitude


        val osmRef: String = getPropertyOrEmpty(feature, "osm:ref")
        val name: String = getPropertyOrEmpty(feature, "name")
        val enName: String = getLocalizedName(feature, "en")
        val zhHansName: String = getLocalizedName(feature, "zh-Hans")
        val zhHantName: String = getLocalizedName(feature, "zh-Hant")
        val jaName: String = getLocalizedName(feature, "ja")
        val koName: String = getLocalizedName(feature, "ko")
        val poiType: String = getPropertyOrEmpty(feature, "place")
        val accessibilityDetail: String =
            getPropertyOrEmpty(feature, "accessibility_detail")
        val enAccessibilityDetail: String = getLocalizedAccessibilityDetail(feature, "en")
        val zhHansAccessibilityDetail: String =
            getLocalizedAccessibilityDetail(feature, "zh-Hans")
        val zhHantAccessibilityDetail: String =
            getLocalizedAccessibilityDetail(feature, "zh-Hant")
        val jaAccessibilityDetail: String = getLocalizedAccessibilityDetail(feature, "ja")
        val koAccessibilityDetail: String = getLocalizedAccessibilityDetail(feature, "ko")

        // The default name comes first and the five language variants follow in the order en,
        // zh-Hans, zh-Hant, ja, ko; an absent key leaves "" in that slot.
        val nameMap = MultilingualObject(
            name,
            enName,
            zhHansName,
            zhHantName,
            jaName,
            koName
        )
        val accessibleDetailMultilingualObject = MultilingualObject(
            accessibilityDetail,
            enAccessibilityDetail,
            zhHansAccessibilityDetail,
            zhHantAccessibilityDetail,
            jaAccessibilityDetail,
            koAccessibilityDetail
        )
        return Poi(
            osmRef,
            buildingId,
            levelId,
            nameMap,
            floorCode,
            floorOrdinal,
            latitude,
            longitude,
            poiType,
            accessibleDetailMultilingualObject
        )
    }

    @JvmStatic
    fun getPropertyOrEmpty(feature: Feature, key: String): String {

        // hasProperty only checks that the key is present, unlike getNullableProperty, which also
        // rejects a JSON null value.
        if (feature.hasProperty(key)) {
            return feature.getStringProperty(key)
        }
        return ""
    }

    /**
     * A venue feature needs all four keys present; any feature missing one is skipped by toVenues
     * and toVenueStubs.
     */
    fun isVenueFeature(feature: Feature): Boolean {
        return feature.hasProperty("venue") && feature.hasProperty("building_ids")
                && feature.hasProperty("level_ordinals") && feature.hasProperty("level_names")
    }

    fun getNullableProperty(feature: Feature, key: String): String? {
        // hasNonNullValueForProperty keeps getStringProperty from running on a key that holds JSON
        // null, so callers get Kotlin null for both an absent and a null value.
        if (feature.hasNonNullValueForProperty(key)) {
            return feature.getStringProperty(key)
        }
        return null
    }

    fun getLocalizedName(feature: Feature, lang: String): String {
        // Builds keys such as "name:en" or "name:zh-Hant"; a missing translation yields "".
        val key = String.format("%s:%s", "name", lang)
        return getPropertyOrEmpty(feature, key)
    }

    fun computeBbox(feature: Feature): Bbox? {
        val geom = feature.geometry() ?: return null
        // Accept Polygon or MultiPolygon; default to MultiPolygon when possible
        val multi: MultiPolygon = when (geom) {
            is MultiPolygon -> geom
            is Polygon -> MultiPolygon.fromPolygon(geom)
            else -> null
        } ?: return null

        val coords = multi.coordinates()
        if (coords.isEmpty()) return null

        // Starting at opposite infinities lets the first point set both bounds. For points (22.30,
        // 114.17) and (22.31, 114.18) the box is minLat 22.30, minLon 114.17, maxLat 22.31, maxLon
        // 114.18.
        var minLat = Double.POSITIVE_INFINITY
        var minLon = Double.POSITIVE_INFINITY
        var maxLat = Double.NEGATIVE_INFINITY
        var maxLon = Double.NEGATIVE_INFINITY

        for (polygon in coords) {
            // Empty polygons and rings are skipped; every ring, holes included, adds to the
            // bounds.
            if (polygon.isNullOrEmpty()) continue
            for (ring in polygon) {
                if (ring.isNullOrEmpty()) continue
                for (point in ring) {
                    val lat = point.latitude()
                    val lon = point.longitude()
                    if (lat < minLat) minLat = lat
                    if (lon < minLon) minLon = lon
                    if (lat > maxLat) maxLat = lat
                    if (lon > maxLon) maxLon = lon
                }
            }
        }

        // Arguments go in the order maxLat, maxLon, minLat, minLon, as the Bbox constructor takes
        // them here.
        return Bbox(maxLat, maxLon, minLat, minLon)
    }

    fun getLocalizedStreet(feature: Feature, lang: String): String {
        // Same key scheme as getLocalizedName, for example "addr:street:ja".
        val key = String.format("%s:%s", "addr:street", lang)
        return getPropertyOrEmpty(feature, key)
    }

    @JvmStatic
    fun toVenues(featureList: List<Feature>): List<Venue> {
        val response = featureList.filter { feature -> isVenueFeature(feature) }

        val result = response.map { feature ->
            val venue = Venue(getPropertyOrEmpty(feature, "id"))
            val houseNumber = getPropertyOrEmpty(feature, "addr:housenumber")
            val name = getPropertyOrEmpty(feature, "name")
            val enName = getLocalizedName(feature, "en")
            val zhHantName = getLocalizedName(feature, "zh-Hant")
            val zhHansName = getLocalizedName(feature, "zh-Hans")
            val jaName = getLocalizedName(feature, "ja")
            val koName = getLocalizedName(feature, "ko")
            val nameMap = MultilingualObject(
                name,
                enName,
                zhHansName,
                zhHantName,
                jaName,
                koName
            )

            // Every language address reuses the same house number; only the street is localized.
            val defaultAddress = Address(houseNumber, getPropertyOrEmpty(feature, "addr:street"))
            val enAddress = Address(houseNumber, getLocalizedStreet(feature, "en"))
            val zhHantAddress = Address(houseNumber, getLocalizedStreet(feature, "zh-Hant"))
            val zhHansAddress = Address(houseNumber, getLocalizedStreet(feature, "zh-Hans"))
            val jaAddress = Address(houseNumber, getLocalizedStreet(feature, "ja"))
            val koAddress = Address(houseNumber, getLocalizedStreet(feature, "ko"))
            val addressMultilingualObject = MultilingualObject(
                defaultAddress,
                enAddress,
                zhHansAddress,
                zhHantAddress,
                jaAddress,
                koAddress
            )

            venue.defaultDisplayBuildingId =
                getNullableProperty(feature, "default_displayed_building")
            venue.defaultDisplayOrdinal = getNullableProperty(feature, "default_displayed_ordinal")
            venue.venueType = getPropertyOrEmpty(feature, "venue")
            venue.nameMap = nameMap
            venue.addressMap = addressMultilingualObject
            // A value of "b1,b2" gives ["b1", "b2"]; an empty value gives a single "" element.
            venue.venueBuildingIds = getPropertyOrEmpty(feature, "building_ids").split(",")
                .toTypedArray()
            return@map venue
        }

        // Remove duplicate venue by id
        val hashSet = HashSet<String?>()
        // HashSet.add returns false for an id already seen, so the first venue with each id is
        // kept and list order is preserved; this works because List.filter runs eagerly, once per
        // element in order.
        return result.filter { venue -> hashSet.add(venue.id) }
    }

    @JvmStatic
    fun toVenueStubs(featureList: List<Feature>): List<Venue> {
        val hashSet = HashSet<String?>()
        // Uses the same filter and deduplication as toVenues but builds only the id.
        return featureList.filter { feature -> isVenueFeature(feature) }.map { feature ->
            Venue(getPropertyOrEmpty(feature, "id"))
        }.filter { feature ->
            hashSet.add(feature.id)
        }
    }

    fun isBuildingFeature(feature: Feature): Boolean {
        // Both ordinals and level_ids must be present because applyFloors reads them without
        // checking.
        return feature.hasProperty("building") && feature.hasProperty("ordinals")
                && feature.hasProperty("level_names") && feature.hasProperty("level_ids")
    }

    fun toIndoorBuilding(
        feature: Feature,
        state: BramerelMapState
    ): IndoorBuilding {

        // A missing or null id or venue ref becomes "" so the constructor always gets a string.
        val building = IndoorBuilding(
            getNullableProperty(feature, "id") ?: "",
            getNullableProperty(feature, "ref:venue") ?: ""
        )
        // Compute bbox from MultiPolygon and set properties
        computeBbox(feature)?.let { bbox ->
            building.bbox = bbox
            // The label centre is the midpoint of the box; with the box above it is (22.305,
            // 114.175).
            building.labelCenter = com.bramerel.map.mapxusmap.api.map.model.LatLng(
                (bbox.maxLat + bbox.minLat) / 2.0,
                (bbox.maxLon + bbox.minLon) / 2.0
            )
        }
        building.defaultDisplayFloorId = getNullableProperty(feature, "default_displayed_floor")
        val name = getPropertyOrEmpty(feature, "name")
        val enName = getLocalizedName(feature, "en")
        val zhHansName = getLocalizedName(feature, "zh-Hans")
        val zhHantName = getLocalizedName(feature, "zh-Hant")
        val jaName = getLocalizedName(feature, "ja")
        val koName = getLocalizedName(feature, "ko")
        val nameMap = MultilingualObject(
            name,
            enName,
            zhHansName,
            zhHantName,
            jaName,
            koName
        )
        building.buildingNameMap = nameMap
        // overlap holds comma-separated floor ids, which are stored in the shared state under this
        // building's id, replacing any earlier entry.
        feature.getStringProperty("overlap")?.also {
            val ids = it.split(",")
            state.floorIdsByBuilding.put(building.buildingId, ids)
        }
        applyFloors(building, feature)
        return building
    }

    fun applyFloors(building: IndoorBuilding, feature: Feature) {
        // split always returns at least one element, so an empty ordinals value arrives as [""]
        // and the isEmpty check on the next line lets it pass; the TextUtils check after it is
        // what stops building floors in that case.
        val ordinalArray: Array<String> = feature.getStringProperty("ordinals").split(",").toTypedArray()
        if (ordinalArray.isEmpty()) return
        if (TextUtils.isEmpty(ordinalArray[0])) return

        val floors: MutableList<FloorInfo> = LinkedList()
        val levelNameArray: Array<String> = feature.getStringProperty("level_names").split(",").toTypedArray()
        val levelIdArray: Array<String> = feature.getStringProperty("level_ids").split(",").toTypedArray()
        var defaultFloor: String? = null
        var defaultBasement: String? = levelNameArray[0]
        val floorNameIdMap: MutableMap<String, String> = HashMap()
        // The floor whose ordinal string equals the value FloorOrdinals.closestToZero returns becomes
        // defaultFloor; the comparison is by string, so the returned value must be formatted the
        // same way as the array entries.
        val closestToZeroItem: String = FloorOrdinals.closestToZero(ordinalArray)
        // Floors are only built when names, ids and ordinals line up one to one
        if (levelNameArray.size == levelIdArray.size && levelIdArray.size == ordinalArray.size) {
            for (i in levelNameArray.indices) {
                // If two levels share a name, the later id replaces the earlier one in the map.
                floorNameIdMap[levelNameArray[i]] = levelIdArray[i]
                if (ordinalArray[i] == closestToZeroItem) {
                    defaultFloor = levelNameArray[i]
                }
                val floor = FloorInfo().apply {
                    id = levelIdArray[i]
                    code = levelNameArray[i]
                    // A non-integer ordinal makes toInt throw NumberFormatException, which ends
                    // the whole conversion.
                    ordinal = ordinalArray[i].toInt()
                }
                floors.add(floor)
            }
        }
        // These fields are set even when the sizes differ; floors and floorNameIdMap are then
        // empty while floorNames and ordinals keep the raw split values.
        building.floorNames = levelNameArray
        building.floors = floors
        building.ordinals = ordinalArray
        building.floorNameIdMap = floorNameIdMap


    }

    fun getLocalizedAccessibilityDetail(feature: Feature, lang: String): String {
        // Key scheme matches the other localized lookups, for example "accessibility_detail:ko".
        val key = String.format("%s:%s", "accessibility_detail", lang)
        return getPropertyOrEmpty(feature, key)
    }

    @JvmStatic
    @UiThread
    fun hasRenderedSymbols(rect: RectF, mapboxMap: MapboxMap): Boolean {
        // Returns false when there is no style, no layer list, no layer with the prefix, or a null
        // query result; otherwise true only if at least one feature is rendered in rect.
        val style = mapboxMap.style
        if (style != null) {
            val layers = style.getLayers()
            if (layers != null) {
                val symbolLayers = ArrayList<Layer>()
                for (layer in layers) {
                    // Only layers whose id starts with this prefix count as symbol layers; all
                    // others are left out of the query.
                    if (layer.getId().startsWith("mapbox-android-symbol-layer")) {
                        symbolLayers.add(layer)
                    }
                }
                if (symbolLayers.isNotEmpty()) {
                    val layerIds = symbolLayers.map { layer -> layer.getId() }.toTypedArray()
                    // The query is limited to the listed symbol layer ids and to the rect given in
                    // screen pixels.
                    val renderedFeatures = mapboxMap.queryRenderedFeatures(rect, *layerIds)
                    if (renderedFeatures != null) {
                        return renderedFeatures.isNotEmpty()
                    }
                }
            }
        }
        return false
    }

    /**
     * Build stub buildings (id/venue only) from features.
     */
    @JvmStatic
    fun toBuildingStubs(featureList: List<Feature>): List<IndoorBuilding> {
        val response = featureList.filter { isBuildingFeature(it) }
        // Empty-string fallbacks mean features lacking an id collapse to one stub with id "" after
        // deduplication.
        val result = response.map { feature ->
            IndoorBuilding(
                getNullableProperty(feature, "id") ?: "",
                getNullableProperty(feature, "ref:venue") ?: ""
            )
        }
        // Deduplicate by id
        val hashSet = HashSet<String?>()
        // Keeps the first building for each id, as in toVenues.
        return result.filter { hashSet.add(it.buildingId) }
    }

    /**
     * Convert building features into IndoorBuilding with venue-derived info.
     */
    @JvmStatic
    fun toIndoorBuildings(
        featureList: List<Feature>,
        bramerelMapState: BramerelMapState
    ): List<IndoorBuilding> {
        val response = featureList.filter { isBuildingFeature(it) }
        // Each feature goes through toIndoorBuilding, so converting a list also updates
        // floorIdsByBuilding in the state.
        val result = response.map { feature ->
            val building = toIndoorBuilding(feature, bramerelMapState)
            // Address, building type and type are filled only when the building's venue is already
            // in venueMap; otherwise those fields keep their default values.
            val venue = bramerelMapState.venueMap[building.venueId]
            if (venue != null) {
                building.addressMap = venue.addressMap
                building.buildingType = venue.venueType
                building.type = EstimationMethod.getPropertyOrEmpty(feature, "type")
            }
            building
        }
        // Deduplicate by id
        val hashSet = HashSet<String?>()
        // Deduplication runs after conversion, so a repeated building id still writes its overlap
        // ids into the state before the duplicate is dropped.
        return result.filter { hashSet.add(it.buildingId) }
    }

}
