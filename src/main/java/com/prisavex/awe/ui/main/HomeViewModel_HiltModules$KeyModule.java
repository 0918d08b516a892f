/*
 * Hilt module in the activity-retained component that adds HomeViewModel's full class name to the
 * set of ViewModel keys, pairing with the map entry bound in the ViewModel component.
 */
package com.prisavex.awe.ui.main;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class HomeViewModel_HiltModules$KeyModule {
    private HomeViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
        // Must stay identical to the StringKey in the binds module; moving or renaming
        // HomeViewModel means updating both strings.
        return "com.prisavex.awe.ui.main.HomeViewModel";
    }
}
