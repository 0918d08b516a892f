/*
 * Describes each home-screen shortcut with three things: a string code, a string resource for its
 * title and a drawable resource for its icon. Screens can build a button from the entry alone. The
 * annotations let lint check that only the right resource kind is passed in.
 */
package com.prisavex.awe.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.asiaworld.expo.R

enum class AWEHomeButtonType(
    val code: String,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int
) {
    TOD("TransportationOfTheDay", R.string.transportation_of_the_day, R.drawable.ic_transportation),
    DOD("DiningOfTheDay", R.string.dining_of_the_day, R.drawable.ic_dining),
    MEAL_BOX_ORDERING("MealBoxOrdering", R.string.meal_box_ordering, R.drawable.ic_meal_box_ordering),
    MERCHANDISE_COUNTER("MerchandiseCounter", R.string.merchandise_counter, R.drawable.ic_mechandise_counter),
    ADMISSION_RULES("AdmissionRules", R.string.admission_rules, R.drawable.ic_admission_rules),
    MEMBERS_ACTIVITIES("MembersActivities", R.string.members_activities, R.drawable.ic_member_activities),
    IMPORTANT_NOTICE("ImportantNotice", R.string.important_notice, R.drawable.ic_important_notice_home),
    LUGGAGE_ARRANGEMENT("LuggageArrangement", R.string.luggage_arrangement, R.drawable.ic_luggage_arrangement),
}
