/*
 * Builds URLs for event and POI photos, markers, icons, route images and Google Maps directions,
 * plus Context helpers that open a browser or email app. Icon and marker URLs place a materials
 * path under the shared material base. Each is paired in IconUrls with the same asset under the
 * "default" path as a fallback. The service and material base URLs are read from string resources
 * through BramerelMapContext when this file's top-level values are first initialized.
 */
package com.bramerel.dropin.api.constant

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext

val SC_BASE_URL = BramerelMapContext.getContext().getString(R.string.dropin_service_base_url) + "/sc/"
const val SC_DOWNLOAD_PATH = "api/v3/file/download"

val POI_PHOTO_BASE_URL =
    BramerelMapContext.getContext().getString(R.string.dropin_service_base_url) + "/svs/api/v2/files/inline/"
const val GOOGLE_MAP_DIRECTION_BASE_URL = "https://www.google.com/maps/dir/?api=1";

val MATERIAL_BASE_URL = BramerelMapContext.getContext().getString(R.string.material_base_url)
const val ROUTE_START_ICON_PATH = "/src/origin-marker.png"
const val ROUTE_END_ICON_PATH = "/src/destination-marker.png"

const val CATEGORY_FILE_NAME = "category.json"


private fun getMarkerFullUrl(category: String, materialsPath: String) =
    MATERIAL_BASE_URL + materialsPath + "/markers/" + category + ".svg"

/**
 * With the "taikwun" path, a category whose first dot-segment is restaurants, arts_entertainment
 * or shopping uses that segment's icon, so "shopping.clothes" gives icons/shopping.svg. Toilet or
 * restroom facility categories, matched case-insensitively, share facility.restroom.svg. Every
 * other path or category uses the full category name.
 */
private fun getIconFullUrl(category: String, materialsPath: String) =
    if (materialsPath != "taikwun") {
        MATERIAL_BASE_URL + materialsPath + "/icons/" + category + ".svg"
    } else {
        val categoryPrefix = category.split(".").firstOrNull()
        val firstCategoryMatches =
            listOf("restaurants", "arts_entertainment", "shopping").firstOrNull {
                it == categoryPrefix
            }?.let { firstCategory ->
                "$MATERIAL_BASE_URL$materialsPath/icons/$firstCategory.svg"
            }
        when {
            firstCategoryMatches != null -> firstCategoryMatches
            category.contains("facility.toilet_facility", true) ||
                    category.contains("facility.restroom", true)
            -> "${MATERIAL_BASE_URL + materialsPath}/icons/facility.restroom.svg"
            else -> "$MATERIAL_BASE_URL$materialsPath/icons/$category.svg"
        }
    }

private fun getDefaultMarkerFullUrl(category: String) =
    "${MATERIAL_BASE_URL}default/markers/${category}.svg"

private fun getDefaultIconFullUrl(category: String) =
    "${MATERIAL_BASE_URL}default/icons/${category}.svg"


fun getMarkerUrls(category: String, materialPath: String) = IconUrls(
    getMarkerFullUrl(category, materialPath), getDefaultMarkerFullUrl(category)
)

fun getIconUrls(category: String, materialPath: String) = IconUrls(
    getIconFullUrl(category, materialPath), getDefaultIconFullUrl(category)
)


/**
 * An empty path yields null instead of a URL, and the path is appended unencoded as the query
 * value.
 */
fun getFullEventPhotoUrl(url: String) =
    if (url.isNotEmpty()) "${SC_BASE_URL}${SC_DOWNLOAD_PATH}?path=$url" else null

/**
 * A null path gives null; otherwise the path follows the inline files endpoint.
 */
fun getFullPoiPhotoUrl(url: String?): String? = url?.let { "$POI_PHOTO_BASE_URL${url}" }

/**
 * Receiver forms of the two photo URL builders.
 */
@JvmName("fullEventPhotoUrlOf")
fun String.getFullEventPhotoUrl() = getFullEventPhotoUrl(this)

@JvmName("fullPoiPhotoUrlOf")
fun String?.getFullPoiPhotoUrl() = getFullPoiPhotoUrl(this)

fun getNoRouteIconUrls(materialPath: String) =
    IconUrls(
        url = "${MATERIAL_BASE_URL}${materialPath}/src/no_route_icon.svg",
        defaultUrl = "${MATERIAL_BASE_URL}default/src/no_route_icon.svg"
    )

fun getNoResultIconUrls(materialPath: String) =
    IconUrls(
        url = "${MATERIAL_BASE_URL}${materialPath}/src/no_history_icon.svg",
        defaultUrl = "${MATERIAL_BASE_URL}default/src/no_history_icon.svg"
    )

fun getRouteStartIconFullUrl(materialPath: String): String =
    "$MATERIAL_BASE_URL$materialPath$ROUTE_START_ICON_PATH"


fun getRouteEndIconFullUrl(materialPath: String): String =
    "$MATERIAL_BASE_URL$materialPath$ROUTE_END_ICON_PATH"

/**
 * The base already carries the api=1 query, so every parameter starts with &, and a null start or
 * destination is left out. For example, start (1.0, 2.0) with no destination gives
 * …api=1&origin=1.0,2.0&travelmode=transit.
 */
fun generateGoogleMapDirectionFullUrl(start: Coordinate?, des: Coordinate?): String {
    var strBu = StringBuffer(GOOGLE_MAP_DIRECTION_BASE_URL)
    start?.apply { strBu.append("&origin=${lat},${lon}") }
    des?.apply { strBu.append("&destination=${lat},${lon}") }
    strBu.append("&travelmode=transit")
    return strBu.toString()
}

fun Context.goBrowser(url: String) {
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
        startActivity(it)
    }
}

/**
 * ACTION_SENDTO with a mailto URI targets email apps, and the address is inserted unencoded.
 */
fun Context.goEmail(email: String) {
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:$email")
    }.also {
        startActivity(it)
    }
}
