/*
 * Holds a category with its count and venue; venueName is nullable and parent defaults to null.
 */
package com.bramerel.dropin.core.data.remote.model

data class CategoryGroup(
    val category: String,
    val count: Int,
    val description: String,
    val featureType: String,
    val id: String,
    val title: StringWithLocale,
    val venueId: String,
    val venueName: StringWithLocale?,
    val parent: Any? = null
)
