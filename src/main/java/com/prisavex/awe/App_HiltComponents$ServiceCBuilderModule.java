/*
 * Registers the service component as a child of the singleton component and binds its builder type
 * to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ServiceC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ServiceCBuilderModule {
  @Binds
  ServiceComponentBuilder bind(ServiceComponentBuilderHolder builder);
}
