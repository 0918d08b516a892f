/*
 * Makes the activity-retained component a child of the component installing this module, the
 * singleton component, and binds its builder type to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ActivityRetainedC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ActivityRetainedCBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bind(ActivityRetainedComponentBuilderHolder builder);
}
