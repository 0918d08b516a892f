/*
 * Defines default configuration values: the ordered list of category configs shown by default and
 * the localized name for a public holiday.
 */
package com.bramerel.dropin.api

import com.bramerel.dropin.core.beans.StringsWithLanguage

/**
 * map keeps the order of this list, so the resulting configs appear in the same order as the ids.
 */
val defaultDisplayCategories = listOf(
    "event",
    "restaurants",
    "shopping",
    "facility.restroom",
    "transport",
    "facility.parking",
    "arts_entertainment",
    "facility",
    "beauty_spas",
    "health_medical",
    "local_services",
    "education",
    "public_services_government",
    "automotive",
    "sports_activities",
    "professional_services",
    "workplace"
).map {
    // Only facility and workplace get explicit sub-category lists; every other id gets a
    // CategoryConfig with only categoryId set and all other fields left at their defaults.
    when (it) {
        "facility" -> {
            DIConfig.CategoryConfig(categoryId = it, subCategoryId = listOf(
                "facility.connector.ramp",
                "facility.steps",
                "facility.connector.elevator",
                "facility.connector.stairs",
                "facility.connector.escalator",
                "facility.building_anchor",
                "facility.restroom",
                "facility.attractions",
                "facility.slope",
                "facility.plant",
                "facility.gate.fare_gate",
                "facility.gate.entry",
                "facility.moving_staircase",
                "facility.autowalk"
            ))
        }
        "workplace"->{
            DIConfig.CategoryConfig(categoryId = it, subCategoryId = listOf("workplace.lobby"))
        }
        else -> {
            DIConfig.CategoryConfig(categoryId = it)
        }
    }
}

/**
 * Six localized strings passed by position, in the order of the StringsWithLanguage constructor;
 * being internal, this value is visible only inside this module.
 */
internal val defaultPhDisplayName = StringsWithLanguage(
   "Public Holiday",
    "Public Holiday",
    "祝日",
    "Public Holiday",
    "公众假期",
    "公眾假期",
)
