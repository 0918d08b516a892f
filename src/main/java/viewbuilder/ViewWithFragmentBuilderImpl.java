/*
 * Builds the component of a view inside a fragment; the views here inject nothing.
 */
package viewbuilder;

import android.view.View;

import com.prisavex.awe.ViewWithFragmentComponent2;
import com.prisavex.awe.ViewWithFragmentComponentBuilderHolder;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Stands in for Hilt's builder of the view-with-fragment component; callers set the view with
 * view() before calling build(), and kind is only stored by the constructor.
 */
public final class ViewWithFragmentBuilderImpl implements ViewWithFragmentComponentBuilderHolder {
    public final int kind;
    private View view;

    public ViewWithFragmentBuilderImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        // checkNotNull throws on a null view, so the field holds either nothing or a real view,
        // and returning this lets view(v).build() be chained.
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
        // Throws IllegalStateException if view() was never called, even though the view is not
        // passed on.
        Preconditions.checkBuilderRequirement(view, View.class);
        // Each build returns a new component that is built without the view.
        return new ViewWithFragmentComponent2();
    }
}
