/*
 * Concrete fragment component whose two inject methods copy manager instances from the singleton
 * component's providers into the fragment's fields. View model access is delegated to the owning
 * activity component. Each call to viewWithFragmentComponentBuilder returns a new builder.
 */
package com.prisavex.awe;

import com.prisavex.awe.manager.AWEDataManager;
import com.prisavex.awe.manager.AWELogManager;
import com.prisavex.awe.manager.LocaleManager;
import com.prisavex.awe.manager.SharedPreferencesManager;
import com.prisavex.awe.net.token.AWEAccessTokenManager;
import com.prisavex.awe.ui.base.AWEBaseDialogFragment;
import com.prisavex.awe.ui.base.AWEBaseFragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends App_HiltComponents$FragmentC {
  public final AppSingletonComponent singletonCImpl;

  public final ActivityComponentImpl activityCImpl;

  public FragmentComponentImpl(AppSingletonComponent singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new viewbuilder.ViewWithFragmentBuilderImpl(10);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means a fragment sees the same view model keys as its activity, and its view
    // model components are created under the same retained component.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public final void injectAWEBaseFragment(AWEBaseFragment aWEBaseFragment) {
    // Sets five manager fields from the same singleton providers ActivityComponentImpl uses; a
    // provider that throws leaves the later fields unassigned.
    aWEBaseFragment.localeManager = (LocaleManager) singletonCImpl.localeManagerProvider.get();
    aWEBaseFragment.shared = (SharedPreferencesManager) singletonCImpl.sharedPreferencesManagerProvider.get();
    aWEBaseFragment.dataManager = (AWEDataManager) singletonCImpl.dataManagerProvider.get();
    aWEBaseFragment.accessTokenManager = (AWEAccessTokenManager) singletonCImpl.accessTokenManagerProvider.get();
    aWEBaseFragment.logManager = (AWELogManager) singletonCImpl.logManagerProvider.get();
  }

  @Override
  public final void injectAWEBaseDialogFragment(AWEBaseDialogFragment aWEBaseDialogFragment) {
    // Dialog fragments receive locale, shared-preferences, data and access-token managers from the
    // same singleton providers as other fragments.
    aWEBaseDialogFragment.localeManager = (LocaleManager) singletonCImpl.localeManagerProvider.get();
    aWEBaseDialogFragment.shared = (SharedPreferencesManager) singletonCImpl.sharedPreferencesManagerProvider.get();
    aWEBaseDialogFragment.dataManager = (AWEDataManager) singletonCImpl.dataManagerProvider.get();
    aWEBaseDialogFragment.accessTokenManager = (AWEAccessTokenManager) singletonCImpl.accessTokenManagerProvider.get();
  }
}
