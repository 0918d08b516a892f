/*
 * Registers the view component as a child of the activity component, binding its builder to the
 * holder.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ViewC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ViewCBuilderModule {
  @Binds
  ViewComponentBuilder bind(ViewComponentBuilderHolder builder);
}
