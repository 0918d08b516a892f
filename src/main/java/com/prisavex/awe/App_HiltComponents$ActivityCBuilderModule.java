/*
 * Registers the activity component as a child of whichever component installs this module, binding
 * its builder type to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ActivityC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ActivityCBuilderModule {
  @Binds
  ActivityComponentBuilder bind(ActivityComponentBuilderHolder builder);
}
