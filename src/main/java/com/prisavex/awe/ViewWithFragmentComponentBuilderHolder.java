/*
 * Subtype of ViewWithFragmentComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public interface ViewWithFragmentComponentBuilderHolder extends ViewWithFragmentComponentBuilder {
}
