/*
 * Builds the activity component for one activity, over the singleton and activity-retained components
 * that ActivityRetainedComponentImpl hands in.
 */
package activitybuilder;

import android.app.Activity;

import com.prisavex.awe.ActivityComponentBuilderHolder;
import com.prisavex.awe.ActivityComponentImpl;
import com.prisavex.awe.ActivityRetainedComponentImpl;
import com.prisavex.awe.AppSingletonComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Collects an Activity through activity(), then build() creates an ActivityComponentImpl over the
 * two components given to the constructor. activity() must be called before build(), because
 * build() checks that one was set. Each builder holds one mutable activity slot, so a second call
 * to activity() replaces the first.
 */
public final class ActivityBuilderImpl implements ActivityComponentBuilderHolder {
    private final AppSingletonComponent singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * Stays null until activity() runs. This null is what build() checks for.
     */
    private Activity activity;

    public ActivityBuilderImpl(AppSingletonComponent singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null argument fails here at once rather than later in build(). Returning this lets
        // build() be chained.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Fails when activity() was never called, before any component is created.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl);
    }
}
