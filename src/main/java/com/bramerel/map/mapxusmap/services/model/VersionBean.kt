/*
 * Holds a mutable Int tile version that defaults to 0.
 */
package com.bramerel.map.mapxusmap.services.model

data class VersionBean(var tile: Int = 0)
