/*
 * Defines the root, application-wide component that sits above all others. Its modules supply the
 * application context, the network bindings and the builders for the activity-retained and service
 * children. Implementing AppInjector lets the App instance be injected through this component.
 */
package com.prisavex.awe;

import com.prisavex.awe.net.NetworkModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Child components reach bindings held here, such as the manager providers read by
 * ActivityComponentImpl and FragmentComponentImpl, through their AppSingletonComponent reference.
 */
@Component(
    modules = {
      App_HiltComponents$ActivityRetainedCBuilderModule.class,
      App_HiltComponents$ServiceCBuilderModule.class,
      ApplicationContextModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      NetworkModule.class
    }
)
@Singleton
public abstract class App_HiltComponents$SingletonC implements AppInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
  @Override
  public abstract void injectApp(App app);
}
