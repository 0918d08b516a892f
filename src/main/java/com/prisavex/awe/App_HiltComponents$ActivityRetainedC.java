/*
 * Defines the component that lives across activity recreation. It can create activity and view
 * model child components, and it exposes the retained lifecycle through the lifecycle entry point.
 */
package com.prisavex.awe;

import com.prisavex.awe.net.AWEApiViewModel_HiltModules$KeyModule;
import com.prisavex.awe.ui.main.HomeViewModel_HiltModules$KeyModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The two key modules contribute the identifiers of AWEApiViewModel and HomeViewModel;
 * ActivityComponentImpl.getViewModelKeys calls these same two modules directly to build its key
 * set.
 */
@Subcomponent(
    modules = {
      AWEApiViewModel_HiltModules$KeyModule.class,
      App_HiltComponents$ActivityCBuilderModule.class,
      App_HiltComponents$ViewModelCBuilderModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HomeViewModel_HiltModules$KeyModule.class
    }
)
@ActivityRetainedScoped
public abstract class App_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
