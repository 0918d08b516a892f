/*
 * Holds one string constant, TAG, shared through static access.
 */
package com.bramerel.map.mapxusmap;

public final class FloorSelectorTags {
    public static final String TAG = "InternalFloorSelector";
}
