/*
 * Subtype of ActivityComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public interface ActivityComponentBuilderHolder extends ActivityComponentBuilder {
}
