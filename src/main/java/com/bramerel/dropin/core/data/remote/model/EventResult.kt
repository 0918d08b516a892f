/*
 * Pairs eventList with a total Int passed in separately, not computed from the list.
 */
package com.bramerel.dropin.core.data.remote.model

data class EventResult(
    val eventList: List<Event>,
    val total: Int,
)
