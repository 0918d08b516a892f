/*
 * Defines the activity-level dependency component, scoped so each @ActivityScoped binding exists
 * once per activity. Its modules let it create fragment and view child components. The entry-point
 * interfaces it implements let Hilt's runtime cast an activity's component to reach the view model
 * factories and those child builders.
 */
package com.prisavex.awe;

import com.prisavex.awe.activity.base.AWEBaseActivity;
import com.prisavex.awe.activity.base.ActivityInjectionEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = {
      App_HiltComponents$FragmentCBuilderModule.class,
      App_HiltComponents$ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
)
@ActivityScoped
public abstract class App_HiltComponents$ActivityC implements ActivityInjectionEntryPoint,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
  // ActivityComponentImpl fills AWEBaseActivity's manager fields from the application-wide
  // component.
  @Override
  public abstract void injectAWEBaseActivity(AWEBaseActivity activity);
}
