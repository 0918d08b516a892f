/*
 * Builds a per-view-model component: callers set the SavedStateHandle and ViewModelLifecycle
 * through the chained setters, then build() checks both and wires the two view model providers to
 * the application component.
 */
package com.prisavex.awe;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

// ViewModel component builder implementation for dependency injection
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilderHolder {
    public final AppSingletonComponent appComponent;

    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(AppSingletonComponent component, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponent = component;
    }

    @Override
    public ViewModelComponent build() {
        // Both values must be set before build(); a missing one makes checkBuilderRequirement
        // throw. Neither is passed to the built component.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        ViewModelComponent2 component = new ViewModelComponent2();
        // switchId 1 routes get() to provideViewModel. Without DoubleCheck, each get() constructs
        // a new view model.
        component.apiViewModelProvider = new DependencyProvider(this.appComponent, 0, 1);
        component.homeViewModelProvider = new DependencyProvider(this.appComponent, 1, 1);
        return component;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // A null argument throws here, so build() fails only for a setter that was never called.
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }
}
