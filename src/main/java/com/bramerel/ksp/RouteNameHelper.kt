/*
 * Gives each drop-in screen's route string as an extension property on Routes.Companion, so
 * callers can write Routes.LandingPageRoute when navigating. Every value is the screen's fully
 * qualified name and equals the route registered in autoImportNavi. Renaming or moving a screen
 * means changing the string in both places.
 */
package com.bramerel.ksp

import com.bramerel.dropin.core.ui.route.Routes

/**
 * Extension properties have no backing field, so each getter just returns a constant literal and
 * stores nothing on Routes.
 */
val Routes.Companion.LandingPageRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute"

val Routes.Companion.PoiDetailRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute"

val Routes.Companion.VenueDetailRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute"

val Routes.Companion.EventDetailRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.event.EventDetailRoute"

val Routes.Companion.BuildingDetailRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute"

val Routes.Companion.ShareLocationRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute"

val Routes.Companion.SearchByKeywordRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute"

val Routes.Companion.SearchByCategoryRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute"

/**
 * Part of the navigation package, matching the route registered for SelectLocationOnMapRoute.
 */
val Routes.Companion.SelectLocationOnMapRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapRoute"

val Routes.Companion.RouteStartRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.navigation.RouteStartRoute"

/**
 * Uses the search package, though it is used during navigation; the string must keep that package
 * path to match its registration.
 */
val Routes.Companion.SearchInNavigationRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.search.SearchInNavigationRoute"

val Routes.Companion.RouteNavigationRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute"

/**
 * The dispatch screen has its own package, reflected in this string.
 */
val Routes.Companion.DispatchRoute: String
    // Return the 'path' used for the composable.
    get() = "com.bramerel.dropin.core.ui.screen.dispatch.DispatchRoute"
