/*
 * Floor record with code, id, ordinal, restriction strings and two map flags.
 */
package com.bramerel.dropin.core.data.remote.model

data class Floor(
    val code: String,
    val id: String,
    val ordinal: Int,
    val restriction: List<String>,
    val signalMap: Boolean,
    val visualMap: Boolean
)
