/*
 * Gives a plain Fragment Hilt injection. On attach it wraps the host context and has the fragment
 * component inject an AWEBaseFragment. One lazily built component manager backs
 * generatedComponent, injection and the default view-model factory. getContext and the cloned
 * layout inflater return the wrapper, so views and view models created here reach fragment-scoped
 * bindings. Overrides of onAttach must call super so that injection happens.
 */
package com.prisavex.awe.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach and never reset, so it keeps the first host's context.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so that the unlocked read in componentManager never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lets both onAttach overloads run without injecting twice.
   */
  private boolean injected = false;

  // Returns the Hilt-wrapped context, or null while not attached unless the fix is disabled.
  @Override
  public Context getContext() {
    // Returns null while detached, unless the fix is disabled. In that case an existing wrapper is
    // handed out.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get the Hilt wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Runs after super.onAttach and the wrapper, so the component is requested only once a host
    // exists.
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Rejects reattachment to a different activity than the one the wrapper was made from.
    Preconditions.checkState(wrappedActivity == null
                    || FragmentComponentManager.findActivity(wrappedActivity) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                    + "should not be retained.");
    initComponentContext();
    inject();
  }

  public final void initComponentContext() {
    // Only the first call builds the wrapper and reads the fix flag. Every later call returns at
    // once.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Set first, so that reentry during injection does nothing.
      injected = true;
      ((AWEBaseFragmentInjector) generatedComponent()).injectAWEBaseFragment(((AWEBaseFragment) UnsafeCasts.<AWEBaseFragment>unsafeCast(this)));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The lock is taken only while the manager is still null, and the check is repeated inside
      // to avoid building two managers.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models come from the component, and everything else goes through the fragment's
    // default factory.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
