/*
 * Registers the view model component as a child of the activity-retained component and binds its
 * builder type to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ViewModelC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ViewModelCBuilderModule {
  @Binds
  ViewModelComponentBuilder bind(ViewModelComponentBuilderHolder builder);
}
