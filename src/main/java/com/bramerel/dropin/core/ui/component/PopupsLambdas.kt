/*
 * Shows LocationFailureDialog forced visible, then reuses that same block as the content of a
 * Surface that has a white background.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private val lambda1: @Composable() (() -> Unit) = {
        LocationFailureDialog(showDialog = true)
}

private val lambda2: @Composable() (() -> Unit) = {
        Surface(
                modifier = Modifier.background(Color.White),
                content = lambda1,
        )
}
