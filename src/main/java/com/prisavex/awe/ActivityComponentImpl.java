/*
 * Concrete activity component that holds references to its singleton and retained parents and
 * fills AWEBaseActivity's fields from the singleton providers. It also creates child builders for
 * fragments, views and view models. View model access runs through getHiltInternalFactoryFactory,
 * which pairs the fixed key set with a view model builder bound to the retained parent, so view
 * model components hang off the retained component rather than this one.
 */
package com.prisavex.awe;

import com.google.common.collect.ImmutableSet;

import com.prisavex.awe.activity.base.AWEBaseActivity;
import com.prisavex.awe.manager.AWEDataManager;
import com.prisavex.awe.manager.AWELogManager;
import com.prisavex.awe.manager.LocaleManager;
import com.prisavex.awe.manager.SharedPreferencesManager;
import com.prisavex.awe.net.AWEApiViewModel_HiltModules$KeyModule;
import com.prisavex.awe.net.token.AWEAccessTokenManager;
import com.prisavex.awe.net.token.AWECouponTokenManager;
import com.prisavex.awe.ui.main.HomeViewModel_HiltModules$KeyModule;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class ActivityComponentImpl extends App_HiltComponents$ActivityC {
  /**
   * Self-reference passed to child builders so they can reach this component's bindings.
   */
  public final ActivityComponentImpl activityCImpl = this;

  public final AppSingletonComponent singletonCImpl;

  public final ActivityRetainedComponentImpl activityRetainedCImpl;

  public ActivityComponentImpl(AppSingletonComponent singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Returns a new builder on every call, given all three ancestor components.
    return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }

  @Override
  public final void injectAWEBaseActivity(AWEBaseActivity aWEBaseActivity) {
    // Each field is read from a provider on the singleton component, so whatever scoping that
    // provider applies is shared by every activity; a provider that throws leaves the later fields
    // unassigned.
    aWEBaseActivity.localeManager = (LocaleManager) singletonCImpl.localeManagerProvider.get();
    aWEBaseActivity.shared = (SharedPreferencesManager) singletonCImpl.sharedPreferencesManagerProvider.get();
    aWEBaseActivity.dataManager = (AWEDataManager) singletonCImpl.dataManagerProvider.get();
    aWEBaseActivity.accessTokenManager = (AWEAccessTokenManager) singletonCImpl.accessTokenManagerProvider.get();
    aWEBaseActivity.couponTokenManager = (AWECouponTokenManager) singletonCImpl.couponTokenManagerProvider.get();
    aWEBaseActivity.logManager = (AWELogManager) singletonCImpl.logManagerProvider.get();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call builds a new view model component builder from the singleton and retained
    // components, never from this activity component.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public final Set getViewModelKeys() {
    // Returns the two keys contributed by the AWEApiViewModel and HomeViewModel key modules;
    // checkNotNullFromProvides throws NullPointerException if either provide() returns null.
    return ImmutableSet.of((String) Preconditions.checkNotNullFromProvides(AWEApiViewModel_HiltModules$KeyModule.provide()), (String) Preconditions.checkNotNullFromProvides(HomeViewModel_HiltModules$KeyModule.provide()));
  }
}
