/*
 * Registers AWEApiViewModel in Hilt's view-model map for the view-model component, keyed by its
 * fully qualified class name. This key must equal the string the key module adds.
 */
package com.prisavex.awe.net;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class AWEApiViewModel_HiltModules$BindsModule {
  private AWEApiViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @StringKey("com.prisavex.awe.net.AWEApiViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(AWEApiViewModel vm);
}
