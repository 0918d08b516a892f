/*
 * Generic envelope holding a nullable message and result, plus a code that defaults to 0.
 */
package com.bramerel.map.mapxusmap.services.model

data class MapServerResult<T>(
    var message: String? = null,
    var code: Int = 0,
    var result: T? = null
)
