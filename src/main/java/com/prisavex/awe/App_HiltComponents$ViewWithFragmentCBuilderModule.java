/*
 * Registers the fragment-bound view component as a child of the fragment component and binds its
 * builder type to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$ViewWithFragmentC.class
)
@DisableInstallInCheck
interface App_HiltComponents$ViewWithFragmentCBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bind(ViewWithFragmentComponentBuilderHolder builder);
}
