/*
 * Concrete component that survives activity recreation; it creates activity component builders and
 * owns one retained lifecycle.
 */
package com.prisavex.awe;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends App_HiltComponents$ActivityRetainedC {
  public final ActivityRetainedComponentImpl activityRetainedCImpl = this;

  public final Provider provideActivityRetainedLifecycleProvider;

  public final AppSingletonComponent singletonCImpl;

  public ActivityRetainedComponentImpl(AppSingletonComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    // DoubleCheck memoizes the first result, so getActivityRetainedLifecycle returns the same
    // object for this component's whole life.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // Returns a new builder per request, each sharing this component, so all activities of one
    // retained scope reach the same retained bindings.
    return new activitybuilder.ActivityBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}
