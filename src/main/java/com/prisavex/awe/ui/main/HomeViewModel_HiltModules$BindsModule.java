/*
 * Hilt module in the ViewModel component that binds HomeViewModel into the multibound ViewModel
 * map, using the class's full name as its key.
 */
package com.prisavex.awe.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class HomeViewModel_HiltModules$BindsModule {
    private HomeViewModel_HiltModules$BindsModule() {
    }

    // The key must be the exact string the key module adds to the key set; if the two differ, the
    // map entry and the key no longer match.
    @Binds
    @IntoMap
    @StringKey("com.prisavex.awe.ui.main.HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel HomeViewModel);
}
