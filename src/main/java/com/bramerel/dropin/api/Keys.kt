/*
 * Groups string keys by the entity they describe (venue, building, floor, type and AI context),
 * and each key is a dotted name prefixed with its group. Because Keys is a sealed class, these
 * nested objects are its only subtypes. The constants are compile-time values, so they can be used
 * in when branches and annotations.
 */
package com.bramerel.dropin.api

sealed class Keys {
    object Venue : Keys() {
        const val NAME: String = "venue.name"
        const val ID: String = "venue.id"
    }

    object Building : Keys() {
        const val NAME: String = "building.name"
        const val ID: String = "building.id"
        const val DEFAULT_FLOOR: String = "building.defaultFloor"
        const val CURRENT_FLOOR: String = "building.currentFloor"
        const val FLOOR_LIST: String = "building.floors"
        const val REGION: String = "building.region"
        const val COUNTRY: String = "building.country"
    }

    object Floor : Keys() {
        const val ID: String = "floor.id"
    }

    object Type : Keys() {
        const val NAME: String = "type.identity"
        const val ALL: Int = 0
        const val AC: Int = 1
        const val VI: Int = 2
        const val BI: Int = 3
        const val FI: Int = 4
    }

    object AIContext: Keys() {
        const val TOKEN = "context.token"
    }
}
