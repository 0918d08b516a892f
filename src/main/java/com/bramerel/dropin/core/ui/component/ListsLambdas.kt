/*
 * Supplies content for an AnimatedVisibility block, so it only runs inside that scope. It draws a
 * full-width box with 16 dp padding on every side, with a LoadingCircle centred inside it.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 16.dp),
        ) {
                LoadingCircle(modifier = Modifier.align(Alignment.Center))
        }
}
