/*
 * Side-menu entries, each paired with a display title and an Int resource id. The first five
 * entries use navigation item ids and the rest use string ids. getNavMenuTitle turns an id back
 * into its title.
 */
package com.prisavex.awe.utils

import com.asiaworld.expo.R

/**
 * Side menu type
 */
enum class AWEMenuType(val title: String, val id: Int) {
    HOME("Home", R.id.nav_home),
    EVENTS_CALENDAR("Events", R.id.nav_events_calendar),
    PROMOTIONS("Promotions", R.id.nav_promotions),
    FOOD_BEVERAGE("Food & Beverage", R.id.nav_food_beverage),
    MY_ACCOUNT("My Account", R.id.nav_my_profile),
    ABOUT_AWE("About AWE", R.string.about_awe),
    GETTING_HERE("Getting Here", R.string.getting_here),
    GUEST_SERVICES("Guest Services", R.string.guest_services),
    VENUE_MAP("Venue Map", R.string.venue_map),
    MY_COUPONS("My Coupons", R.string.my_coupons),
    WIFI("Wifi", R.string.free_wifi),
    MY_PRIVILEGES("My Privileges", R.string.my_privileges),
    MY_BOOKING("My Booking", R.string.my_booking),
    MY_FAV_EVENTS("My Favorite Events", R.string.my_events),
    VERIFY_AIRPORT_STAFF("Verify Airport Staff", R.string.verify_airport_staff),
    EDIT_PROFILE("Edit Profile", R.string.edit_profile);

    companion object {
        /**
         * Scans entries in declaration order and returns the title of the first entry whose id
         * matches. If two entries share an id, the earlier one wins. An unmatched id returns "".
         * For example, R.id.nav_home gives "Home".
         */
        fun getNavMenuTitle(id: Int): String {
            return values().firstOrNull { it.id == id }?.title ?: ""
        }
    }
}
