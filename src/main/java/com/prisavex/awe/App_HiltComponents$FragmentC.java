/*
 * Defines the per-fragment component, which injects both AWEBaseFragment and AWEBaseDialogFragment
 * and can create view components tied to their fragment. It shares view model factories with its
 * activity through the fragment entry point.
 */
package com.prisavex.awe;

import com.prisavex.awe.ui.base.AWEBaseDialogFragment;
import com.prisavex.awe.ui.base.AWEBaseDialogFragmentInjector;
import com.prisavex.awe.ui.base.AWEBaseFragment;
import com.prisavex.awe.ui.base.AWEBaseFragmentInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(modules = App_HiltComponents$ViewWithFragmentCBuilderModule.class)
@FragmentScoped
public abstract class App_HiltComponents$FragmentC implements AWEBaseDialogFragmentInjector,
    AWEBaseFragmentInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  @Override
  public abstract void injectAWEBaseDialogFragment(AWEBaseDialogFragment fragment);

  /**
   * Both injection methods draw on the singleton component's providers, as FragmentComponentImpl
   * shows.
   */
  @Override
  public abstract void injectAWEBaseFragment(AWEBaseFragment fragment);
}
