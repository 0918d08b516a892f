/*
 * String keys for marker properties. Each key is built from a per-kind prefix, so venue, POI,
 * event and cluster keys never collide; for example, VENUE_ID is "bramerel-drop-in-venue-marker-id".
 * Each kind carries its own id, floor and JSON keys under its prefix.
 */
@file:JvmName("MarkerPropertyKeyKt")

package com.bramerel.dropin.core.marker

/**
 * This prefix and the cluster prefix are internal, unlike the private POI and event prefixes, so
 * other code in the module can use them directly.
 */
internal const val VENUE_MARKER_PREFIX = "bramerel-drop-in-venue-marker-"
internal const val VENUE_ID = "${VENUE_MARKER_PREFIX}id"
internal const val VENUE_NAME = "${VENUE_MARKER_PREFIX}name"
internal const val VENUE_POINT = "${VENUE_MARKER_PREFIX}point"
internal const val VENUE_POINT_BASE = "${VENUE_MARKER_PREFIX}point-base"
internal const val VENUE_ICON = "${VENUE_MARKER_PREFIX}icon"
internal const val VENUE_MARKER_JSON = "${VENUE_MARKER_PREFIX}marker-json"
internal const val VENUE_ORDINAL = "${VENUE_MARKER_PREFIX}ordinal"
internal const val VENUE_SOURCE = "${VENUE_MARKER_PREFIX}source"

private const val POI_MARKER_PREFIX = "bramerel-drop-in-poi-marker-"
internal const val POI_ID = "${POI_MARKER_PREFIX}id"
internal const val POI_ORDINAL = "${POI_MARKER_PREFIX}ordinal"
internal const val POI_BUILDING_ID = "${POI_MARKER_PREFIX}building-id"
internal const val POI_FLOOR_ID = "${POI_MARKER_PREFIX}floor-id"
internal const val POI_IS_OUTDOOR = "${POI_MARKER_PREFIX}is-outdoor"
internal const val POI_MARKER_JSON = "${POI_MARKER_PREFIX}marker-json"

private const val EVENT_MARKER_PREFIX = "bramerel-drop-in-event-marker-"
internal const val EVENT_ID = "${EVENT_MARKER_PREFIX}id"
internal const val EVENT_BUILDING_ID = "${EVENT_MARKER_PREFIX}building-id"
internal const val EVENT_FLOOR_ID = "${EVENT_MARKER_PREFIX}floor-id"
internal const val EVENT_IS_OUTDOOR = "${EVENT_MARKER_PREFIX}is-outdoor"
internal const val EVENT_MARKER_JSON = "${EVENT_MARKER_PREFIX}marker-json"
internal const val EVENT_ORDINAL = "${EVENT_MARKER_PREFIX}ordinal"


internal const val CLUSTER_MARKER_PREFIX = "bramerel-drop-in-cluster-marker-"
internal const val CLUSTER_BACKGROUND = "${CLUSTER_MARKER_PREFIX}background"
internal const val CLUSTER_COUNT = "${CLUSTER_MARKER_PREFIX}count"
/**
 * Has no prefix, unlike the other cluster keys.
 */
internal const val CLUSTER_LAYER = "layer"

/**
 * Also has no prefix, so it sits outside every marker kind's namespace.
 */
internal const val CUSTOM_DATA = "custom_data"
