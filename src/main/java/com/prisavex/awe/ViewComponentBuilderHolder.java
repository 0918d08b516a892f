/*
 * Subtype of ViewComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

public interface ViewComponentBuilderHolder extends ViewComponentBuilder {
}
