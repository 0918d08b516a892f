/*
 * Display model for one event, with the source Event kept in rawData.
 */
package com.bramerel.dropin.core.beans

import com.bramerel.dropin.core.data.remote.model.Event

data class EventData(
    val id: String = "",
    val image: String? = null,
    val video:String? = null,
    val title: String = "",
    val address: String? = null,
    val description: String = "",
    val rawData: Event,
)
