/*
 * Carries an error message with an Int code that defaults to 10001.
 */
package com.bramerel.map.mapxusmap.services.model

data class ErrorBody(val code: Int = 10001, val message: String) {
}
