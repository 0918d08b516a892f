/*
 * Declares a static composition local for DropInContext. Its default throws, so reading it without
 * a provider fails at once and names the missing local.
 */
@file:JvmName("DropInContextKt")

package com.bramerel.dropin.core.ui.route

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalDropInContext: ProvidableCompositionLocal<DropInContext> =
    staticCompositionLocalOf {
        noLocalProvidedFor("LocalDropInContext")
    }

fun noLocalProvidedFor(name: String): Nothing {
    error("CompositionLocal $name not present")
}
