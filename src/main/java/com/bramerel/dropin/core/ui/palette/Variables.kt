/*
 * Builds BusinessState values from string resources and theme colors. Both functions read
 * stringResource and DropInTheme, so they are composable and must run during composition.
 */
package com.bramerel.dropin.core.ui.palette

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.theme.DropInTheme

@Composable
fun createCommonBusinessState(): BusinessState {
    // The unnamed color arguments bind by position, so they rely on each color following its name
    // in the BusinessState constructor.
    return BusinessState(
        openName = stringResource(R.string.open), DropInTheme.colors.openColor,
        closeName = stringResource(R.string.close), DropInTheme.colors.closeColor,
    )
}

@Composable
fun createEventBusinessState(): BusinessState {
    // Ongoing events reuse the open color, and upcoming takes its own color in the closed slot.
    return BusinessState(
        openName = stringResource(R.string.ongoing), DropInTheme.colors.openColor,
        closeName = stringResource(R.string.upcoming), DropInTheme.colors.upcomingColor,
    )
}
