/*
 * Collects the string ids of map layers, sources and a slot, plus the property keys stored on
 * point annotations, so style code and annotation code use the same names. The arrays group layer
 * ids that are handled together, and the private fill id is reachable only through them.
 */
package com.bramerel.map.mapxusmap;

import kotlin.jvm.JvmField;

/**
 * Constants for map layers, sources and annotation property keys.
 */
public final class MapLayerConstants {

	private MapLayerConstants() {}

	public static final MapLayerConstants instance = new MapLayerConstants();
	public static final String placeLayer = "bramerel_place";
	/**
	 * Equal to buildingLineSource; the layer and the source share one id string, so changing one
	 * constant does not change the other.
	 */
	public static final String buildingLineLayer = "bramerel-building-line";
	public static final String buildingLineColorProperty = "bramerel-building-line-color";
	public static final String levelOutlineLayer = "bramerel-level-outline";
	/**
	 * Changing any of these key strings changes the property name that every writer and reader
	 * using the constant looks up.
	 */
	public static final String annotationPropertyIdKey = "bramerel_annotation_property_id";
	public static final String annotationFloorIdKey = "bramerel_annotation_floor_id";
	public static final String annotationTitleIdKey = "bramerel_annotation_title_id";
	public static final String annotationSnippetIdKey = "bramerel_annotation_snippet_id";
	public static final String annotationIsVisibleIdKey = "bramerel_annotation_is_visable_id";
	public static final String customDataKey = "custom_data";
	public static final String annotationDefaultIconIdKey = "bramerel_annotation_default_icon_id";
	public static final String infoWindowIconIdKey = "bramerel_info_window_icon_id";
	public static final String poiLayer = "bramerel-poi";
	public static final String frontSlot = "front";
	public static final String buildingLineSource = "bramerel-building-line";
	public static final String buildingNameLayer = "bramerel-building-name";
	public static final String levelFillLayer = "bramerel-level-fill";
	public static final String symbolLayer = "mapbox-android-symbol-layer";
	public static final String levelAssistantOutlineLayer = "bramerel-level-assistant-outline";
	public static final String highlightColor = "#A5E3FF";

	public static final String bramerelSource = "bramerel";
	public static final String levelLayerPrefix = "bramerel_level";
	public static final String levelSource = "bramerel-level";
	public static final String compositeSource = "composite";
	public static final String indoorPlanetSource = "indoor-planet";

	/**
	 * Private, so code outside this class reaches this id only through buildingFillLayers and
	 * venueFillLayers.
	 */
	private static final String buildingFillLayer = "bramerel-venue-fill";

	/**
	 * Holds the private fill id between the name and line layer ids; the array is a shared static
	 * object, so writing into it changes it for every reader.
	 */
	@JvmField public static final String[] buildingFillLayers = new String[] { buildingNameLayer, buildingFillLayer,
			buildingLineLayer };

	public static final String[] venueFillLayers = new String[] { buildingFillLayer };

	/**
	 * Returns the same one-element array object as venueFillLayers, not a copy.
	 */
	public String[] getVenueFillLayers() {
		return venueFillLayers;
	}
}
