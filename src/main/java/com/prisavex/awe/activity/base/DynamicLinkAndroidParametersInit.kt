/*
 * Initializer for a Firebase Dynamic Links Android parameters builder that leaves the builder
 * unchanged, setting nothing on it.
 */
package com.prisavex.awe.activity.base

import com.google.firebase.dynamiclinks.DynamicLink

class DynamicLinkAndroidParametersInit : Function1<DynamicLink.AndroidParameters.Builder, Unit> {
    override fun invoke(androidParameters: DynamicLink.AndroidParameters.Builder) {
        /* No-op. */
    }
}
