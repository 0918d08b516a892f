/*
 * Subtype of ServiceComponentBuilder that the builder module binds to that type.
 */
package com.prisavex.awe;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

public interface ServiceComponentBuilderHolder extends ServiceComponentBuilder {
}
