/*
 * Subtype of ActivityRetainedComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public interface ActivityRetainedComponentBuilderHolder extends ActivityRetainedComponentBuilder {
}
