/*
 * Registers the fragment component as a child of the activity component and binds its builder type
 * to the holder interface.
 */
package com.prisavex.awe;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = App_HiltComponents$FragmentC.class
)
@DisableInstallInCheck
interface App_HiltComponents$FragmentCBuilderModule {
  @Binds
  FragmentComponentBuilder bind(FragmentComponentBuilderHolder builder);
}
