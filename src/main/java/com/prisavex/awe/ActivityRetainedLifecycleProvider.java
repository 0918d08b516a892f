/*
 * Each get() calls the lifecycle factory again; ActivityRetainedComponentImpl wraps this provider
 * in DoubleCheck so the factory runs at most once per retained component.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
  @Override
  public final Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
