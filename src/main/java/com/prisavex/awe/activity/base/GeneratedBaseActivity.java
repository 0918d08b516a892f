/*
 * Base activity that owns a lazily created Hilt ActivityComponentManager and performs one-time
 * field injection into AWEBaseActivity. The constructor registers a context-available listener
 * with id 0, which calls inject when a context attaches. inject reaches the generated component
 * through componentManager, which builds the manager only once under a lock.
 */
package com.prisavex.awe.activity.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.app.AppCompatActivity;

public abstract class GeneratedBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager; the
     * lock is taken only while the manager is still null.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set before injecting so that a repeated inject call returns without injecting twice. It is
     * not guarded by the lock.
     */
    private boolean injected;

    public GeneratedBaseActivity() {
        componentManagerLock = new Object();
        this.injected = false;
        // The cast requires every concrete subclass to be an AWEBaseActivity, otherwise
        // construction throws ClassCastException.
        addOnContextAvailableListener(new ActivityContextListener((AWEBaseActivity) this, 0));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory with Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjectionEntryPoint) generatedComponent()).injectAWEBaseActivity((AWEBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
