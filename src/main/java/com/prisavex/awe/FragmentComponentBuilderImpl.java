/*
 * Builds the fragment component for one fragment, over the activity's components.
 */
package com.prisavex.awe;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Holds the three parent components. fragment must be called before build.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilderHolder {
    private final AppSingletonComponent singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private final ActivityComponentImpl activityCImpl;
    /**
     * Null until fragment is called. The only field not fixed at construction.
     */
    private Fragment fragment;

    public FragmentComponentBuilderImpl(AppSingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // A null fragment throws here, so build never sees one passed in.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException if fragment was never called.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // The new component is built from the three parent components alone.
        return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
}
