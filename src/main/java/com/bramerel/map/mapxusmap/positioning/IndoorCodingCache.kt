/*
 * Remembers the most recent indoor ordinal, starting at 0.
 */
package com.bramerel.map.mapxusmap.positioning

object IndoorCodingCache {
    var lastIndoorOrdinal = 0
        private set

    /**
     * A null ordinal is ignored, so the previous value stays.
     */
    internal fun setLastIndoorOrdinal(ordinal: Int?) {
        ordinal?.let {
            lastIndoorOrdinal = it
        }
    }
}
