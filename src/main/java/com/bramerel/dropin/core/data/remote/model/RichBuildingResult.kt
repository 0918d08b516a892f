/*
 * A list of buildings together with a separate total count.
 */
package com.bramerel.dropin.core.data.remote.model

data class RichBuildingResult(
    val buildings: List<Building>,
    val total: Int
)
