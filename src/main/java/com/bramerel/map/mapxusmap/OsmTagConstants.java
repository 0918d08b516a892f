/*
 * Holds OpenStreetMap-style tag names, language codes and feature property keys. Localized tags
 * are formed by appending a colon and a language code to a base tag, and the lang constants repeat
 * those same codes, so a tag for a language can be matched by its suffix.
 */
package com.bramerel.map.mapxusmap;

/**
 * The constants object class.
 */
public final class OsmTagConstants {

	private OsmTagConstants() {}

	public static final double defaultZoomThreshold = 15.6;

	public static final OsmTagConstants instance = new OsmTagConstants();

	public static final String nameTag = "name";
	/**
	 * Evaluates to "name:en"; the four lines below follow the same pattern with a different code
	 * after the colon.
	 */
	public static final String nameEnTag = nameTag + ":en";
	public static final String nameZhHantTag = nameTag + ":zh-Hant";
	public static final String nameZhHansTag = nameTag + ":zh-Hans";
	public static final String nameJaTag = nameTag + ":ja";
	public static final String nameKoTag = nameTag + ":ko";

	public static final String idTag = "id";

	public static final String refBuildingTag = "ref:building";
	public static final String ordinalTag = "ordinal";

	public static final String addrStreetTag = "addr:street";
	/**
	 * Evaluates to "addr:street:en", so street tags carry two colon-separated parts before the
	 * language code.
	 */
	public static final String addrStreetEnTag = addrStreetTag + ":en";
	public static final String addrStreetZhHantTag = addrStreetTag + ":zh-Hant";
	public static final String addrStreetZhHansTag = addrStreetTag + ":zh-Hans";
	public static final String addrStreetJaTag = addrStreetTag + ":ja";
	public static final String addrStreetKoTag = addrStreetTag + ":ko";

	/**
	 * These codes equal the suffixes used in the localized name and street tags above.
	 */
	public static final String langEn = "en";
	public static final String langZhHant = "zh-Hant";
	public static final String langZhHans = "zh-Hans";
	public static final String langJa = "ja";
	public static final String langKo = "ko";

	public static final String buildingTag = "building";

	/**
	 * Same string as nameTag; both resolve to "name", so changing only one makes them differ.
	 */
	public static final String namePropertyKey = "name";
	public static final String placeTag = "place";
	public static final String levelNamesKey = "level_names";
	public static final String overlapKey = "overlap";
	public static final String levelIdsKey = "level_ids";
	public static final String ordinalsKey = "ordinals";
	public static final String refVenueTag = "ref:venue";

	public static final String osmRefTag = "osm:ref";
	public static final String refLevelTag = "ref:level";
	public static final String buildingIdsKey = "building_ids";
	public static final String levelOrdinalsKey = "level_ordinals";
	public static final String addrHousenumberTag = "addr:housenumber";
	public static final String venueTag = "venue";
	public static final String typeTag = "type";
	public static final String accessibilityDetailTag = "accessibility_detail";

	public static final String defaultDisplayedBuildingKey = "default_displayed_building";
	public static final String defaultDisplayedOrdinalKey = "default_displayed_ordinal";
	public static final String defaultDisplayedFloorKey = "default_displayed_floor";
}
