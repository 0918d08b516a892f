/*
 * Initializer for a Firebase Dynamic Links iOS parameters builder that sets nothing on the builder
 * it receives.
 */
package com.prisavex.awe.activity.base

import com.google.firebase.dynamiclinks.DynamicLink

class DynamicLinkIosParametersInit : Function1<DynamicLink.IosParameters.Builder, Unit> {
    override fun invoke(iosParameters: DynamicLink.IosParameters.Builder) {
        /* No-op. */
    }
}
