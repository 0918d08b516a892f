/*
 * Holds a single string constant, tag, and cannot be instantiated.
 */
package com.bramerel.map.mapxusmap;

/**
 * The constants class to the selector.
 */
public final class SelectorConstants {

	private SelectorConstants() { }

	public static final String tag = "BramerelSelector";
}
