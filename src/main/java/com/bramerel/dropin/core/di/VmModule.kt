/*
 * Registers the drop-in UI's view models with Koin so screens can get them through Koin's view
 * model lookup, which only works once this module is loaded into the Koin application.
 */
package com.bramerel.dropin.core.di

import com.bramerel.dropin.core.viewmodel.BuildingDetailViewModel
import com.bramerel.dropin.core.viewmodel.BuildingSelectorViewModel
import com.bramerel.dropin.core.viewmodel.EventDetailViewModel
import com.bramerel.dropin.core.viewmodel.EventListViewModel
import com.bramerel.dropin.core.viewmodel.FloorSelectorViewModel
import com.bramerel.dropin.core.viewmodel.LandingPageViewModel
import com.bramerel.dropin.core.viewmodel.PoiDetailViewModel
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel
import com.bramerel.dropin.core.viewmodel.RouteStartViewModel
import com.bramerel.dropin.core.viewmodel.SearchByCategoryViewModel
import com.bramerel.dropin.core.viewmodel.SearchByInputViewModel
import com.bramerel.dropin.core.viewmodel.UniversalSearchViewModel
import com.bramerel.dropin.core.viewmodel.VenueDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

// Each view model's constructor arguments are resolved from the Koin scope.
val vmModule = module {
    // Koin builds each definition only when it is requested, so the order of these lines does not
    // matter; each instance follows the Android ViewModel lifecycle and survives configuration
    // changes.
    viewModelOf(::VenueDetailViewModel)
    viewModelOf(::BuildingDetailViewModel)
    viewModelOf(::SearchByInputViewModel)
    viewModelOf(::SearchByCategoryViewModel)
    viewModelOf(::PoiDetailViewModel)
    viewModelOf(::RoutePlannerViewModel)
    viewModelOf(::FloorSelectorViewModel)
    viewModelOf(::BuildingSelectorViewModel)
    viewModelOf(::RouteStartViewModel)
    viewModelOf(::EventListViewModel)
    viewModelOf(::EventDetailViewModel)
    viewModelOf(::LandingPageViewModel)
    // Every constructor parameter type of these classes needs a definition in some loaded module,
    // or creation fails when the view model is requested.
    viewModelOf(::UniversalSearchViewModel)
}
