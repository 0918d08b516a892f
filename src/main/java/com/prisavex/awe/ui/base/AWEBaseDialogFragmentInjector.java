/*
 * Declares the hook through which the fragment component injects members into an
 * AWEBaseDialogFragment. HiltBaseDialogFragment casts its component to this type and calls the
 * hook once.
 */
package com.prisavex.awe.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for the Dagger Hilt framework.
 */
@OriginatingElement(topLevelClass = AWEBaseDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AWEBaseDialogFragmentInjector {
  void injectAWEBaseDialogFragment(AWEBaseDialogFragment awe_base_dialog_fragment);
}
