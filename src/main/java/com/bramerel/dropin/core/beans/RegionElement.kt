package com.bramerel.dropin.core.beans

/**
 * Region element
 */
data class RegionElement(
    val id : String,
    val bounds : Bounds,
    val recommendVenues :List<String>,

    )
