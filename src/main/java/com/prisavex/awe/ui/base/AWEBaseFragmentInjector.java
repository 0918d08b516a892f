/*
 * Declares the hook through which the fragment component injects members into an AWEBaseFragment.
 * HiltBaseFragment casts its component to this type and calls the hook once.
 */
package com.prisavex.awe.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for the Dagger Hilt framework.
 */
@OriginatingElement(topLevelClass = AWEBaseFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AWEBaseFragmentInjector {
  void injectAWEBaseFragment(AWEBaseFragment awe_base_fragment);
}
