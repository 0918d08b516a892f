/*
 * A Parcelable direction point: a named coordinate tagged with its kind, plus optional building,
 * floor, venue and id values that may be null.
 */
package com.bramerel.dropin.core.beans

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Direction point
 */
@Parcelize
data class DirectPoint(
    val name: String,
    val location: Coordinate,
    val buildingId: String? = null,
    val floorId: String? = null,
    /**
     * The venue Id which the point belongs to
     */
    val venueId: String? = null,
    val type: Type,
    val id:String? = null,
) : Parcelable {
    /**
     * Kinds of place a direction point can stand for, such as the current location, a POI, a
     * building, venue or event.
     */
    enum class Type(name: String) {
        CurrentLocation("current_location"),
        SelectedLocation("selected_location"),
        ShareLocation("share_location"),
        POI("poi"),
        Building("building"),
        Venue("venue"),
        Event("event")
    }
}
