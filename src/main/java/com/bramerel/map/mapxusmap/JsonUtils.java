/*
 * Normalizes Gson elements so callers need to test only for Java null.
 */
package com.bramerel.map.mapxusmap;

import com.google.gson.JsonElement;

/**
 * The Json utils class. it defines the common useful tools to operate json object.
 */
public final class JsonUtils {

	private JsonUtils() { }

	/**
	 * Check if current json element is null or jsonNull.
	 * @param <T>: Extends {@link com.google.gson.JsonElement}.
	 * @param e The element to check.
	 * @return the element, or null if it is null or jsonNull.
	 */
	public static <T extends JsonElement> T nonJsonNull(T e) {
		// The null check runs first so isJsonNull is never called on null; empty objects and
		// arrays are returned unchanged.
		return e == null || e.isJsonNull() ? null : e;
	}

}
