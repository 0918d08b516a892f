/*
 * Extension forms of the map helpers, as the map code calls them.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.JsonElement
import com.mapbox.geojson.Feature

/** The element, or null when it is null or JSON null (JsonUtils.nonJsonNull). */
fun <T : JsonElement> T?.nonJsonNull(): T? = JsonUtils.nonJsonNull(this)

/** The feature's string property, or "" when the key is absent (as EstimationMethod.getPropertyOrEmpty). */
fun Feature.getPropertyOrEmpty(key: String): String = if (hasProperty(key)) getStringProperty(key) else ""

/** The MapLibre point as the SDK's LatLng (LatLngConverter). */
fun com.mapbox.mapboxsdk.geometry.LatLng.toBramerelLatLng() = LatLngConverter.toBramerelLatLng(this)
