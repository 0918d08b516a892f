/*
 * Two roles chosen by kind, as BaseApplication and AppSingletonComponent build it: kind 10 supplies
 * the application component (the application's context and network modules), kind 9 builds the
 * activity-retained component over the singleton component that it is given.
 */
package app.media;

import android.app.Application;

import com.prisavex.awe.ActivityRetainedComponentImpl;
import com.prisavex.awe.AppSingletonComponent;
import com.prisavex.awe.net.NetworkModule;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

public final class ConfigBundle implements ComponentSupplier, ActivityRetainedComponentBuilder {
    public final Object value;
    public final int kind;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ConfigBundle(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new AppSingletonComponent(new ApplicationContextModule((Application) value), new NetworkModule((Application) value));
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl((AppSingletonComponent) value);
    }
}
