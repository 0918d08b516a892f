/*
 * Defines the per-view-model component. The binds modules for AWEApiViewModel and HomeViewModel
 * contribute those view models to the map that HiltViewModelFactory reads through its entry point,
 * keyed by the identifiers the key modules provide.
 */
package com.prisavex.awe;

import com.prisavex.awe.net.AWEApiViewModel_HiltModules$BindsModule;
import com.prisavex.awe.ui.main.HomeViewModel_HiltModules$BindsModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = {
      AWEApiViewModel_HiltModules$BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomeViewModel_HiltModules$BindsModule.class
    }
)
@ViewModelScoped
public abstract class App_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
