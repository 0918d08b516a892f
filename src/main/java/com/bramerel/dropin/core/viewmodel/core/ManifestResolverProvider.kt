/*
 * Hands out a new ManifestResolver for the application each time it is invoked.
 */
package com.bramerel.dropin.core.viewmodel.core

import android.app.Application
import com.bramerel.dropin.os.ManifestResolver

internal class ManifestResolverProvider(private val app: Application) : () -> ManifestResolver {
    override fun invoke() = ManifestResolver(app)
}
