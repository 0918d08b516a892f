/*
 * Creates the application component lazily through ApplicationComponentManager and injects the
 * application into it once, before Application.onCreate runs.
 */
package com.prisavex.awe;

import android.app.Application;

import app.media.ConfigBundle;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Base application class that sets up dependency injection
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
        new ConfigBundle(this, 10)
    );

    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injecting first means the component is in place before any onCreate work in this class's
        // parents.
        hiltInternalInject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // The manager creates the component on the first call and returns the same one afterwards.
        return componentManager().generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public void hiltInternalInject() {
        // The flag turns repeated calls into no-ops, so the app is injected at most once.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).injectApp(
                UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
