/*
 * Declares the composition local through which theme shapes reach composables.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.bramerel.dropin.core.ui.route.noLocalProvidedFor

/**
 * With no provider, reading it calls noLocalProvidedFor rather than giving a default.
 */
internal val LocalBramerelDropInShapes = staticCompositionLocalOf<DropInShapes> {
    noLocalProvidedFor("DropInShapes")
}
