/*
 * Gives a DialogFragment Hilt injection. On attach it wraps the host context in a Hilt context
 * wrapper and then has the fragment component inject an AWEBaseDialogFragment. The component
 * manager is created lazily, once, and shared by every later call. getContext, the cloned layout
 * inflater and the default view-model factory all go through that wrapper or component. As a
 * result, inflated views and view models see fragment-scoped bindings. Subclasses that override
 * onAttach must call super.
 */
package com.prisavex.awe.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once on first attach and never cleared, so it keeps pointing at the first host's
   * context.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context at the same moment componentContext is created.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so that the unlocked first check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that both onAttach overloads, or repeated attaches, inject only once.
   */
  private boolean injected = false;

  // Returns the Hilt-wrapped context, or null while not attached unless the fix is disabled.
  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null, so null is returned. With the fix disabled, a
    // wrapper created earlier is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating with this clone lets views inside the dialog resolve Hilt bindings through their
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Injection comes after super.onAttach and the wrapper, so the fragment has a host when its
    // component is first requested.
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A second attach is allowed only to the same activity the wrapper was first built from.
    // Otherwise this throws.
    Preconditions.checkState(wrappedActivity == null
                    || FragmentComponentManager.findActivity(wrappedActivity) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                    + "should not be retained.");
    initComponentContext();
    inject();
  }

  public final void initComponentContext() {
    // The null check keeps the first wrapper, so the later calls from getContext and the second
    // onAttach do nothing.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a nested call to inject returns at once.
      injected = true;
      ((AWEBaseDialogFragmentInjector) generatedComponent()).injectAWEBaseDialogFragment(((AWEBaseDialogFragment) UnsafeCasts.<AWEBaseDialogFragment>unsafeCast(this)));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: only the first caller builds the manager, and later callers skip
      // the lock.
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
    // Wraps the default factory so that view models annotated for Hilt are built from the
    // component, while others fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
