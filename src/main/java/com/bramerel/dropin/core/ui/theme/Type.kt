/*
 * Declares the composition local for theme text styles.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.bramerel.dropin.core.ui.route.noLocalProvidedFor

/**
 * With no provider, reading it calls noLocalProvidedFor.
 */
internal val LocalBramerelDropInTextStyles = staticCompositionLocalOf<DropInTextStyles> {
    noLocalProvidedFor("DropInTextStyles")
}
