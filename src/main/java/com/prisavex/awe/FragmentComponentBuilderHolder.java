/*
 * Subtype of FragmentComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public interface FragmentComponentBuilderHolder extends FragmentComponentBuilder {
}
