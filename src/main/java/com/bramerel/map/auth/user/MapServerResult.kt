/*
 * Generic server envelope where code 0 marks success and result carries the payload.
 */
package com.bramerel.map.auth.user

internal data class MapServerResult<T>(
    var message: String = "",
    var code: Int = 0,
    var result: T? = null
)
