/*
 * Subtype of ViewModelComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public interface ViewModelComponentBuilderHolder extends ViewModelComponentBuilder {
}
