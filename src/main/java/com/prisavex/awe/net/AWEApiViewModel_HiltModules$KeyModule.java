/*
 * Adds the AWEApiViewModel class name to Hilt's set of view-model keys, one per activity-retained
 * scope.
 */
package com.prisavex.awe.net;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class AWEApiViewModel_HiltModules$KeyModule {
  private AWEApiViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // Must match the map key in the binds module character for character.
    return "com.prisavex.awe.net.AWEApiViewModel";
  }
}
