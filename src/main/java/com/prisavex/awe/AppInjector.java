/*
 * Entry point in the singleton component through which App injects itself;
 * App_HiltComponents$SingletonC implements it.
 */
package com.prisavex.awe;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
public interface AppInjector {
  void injectApp(App app);
}
