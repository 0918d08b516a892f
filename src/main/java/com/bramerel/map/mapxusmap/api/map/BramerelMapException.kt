/*
 * Thrown when the map is used in a way it cannot serve.
 */
package com.bramerel.map.mapxusmap.api.map

class BramerelMapException(message: String) : RuntimeException(message)
