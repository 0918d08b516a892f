/*
 * Holds an empty composable block that draws nothing when invoked.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.Composable

private val lambda1: @Composable() (() -> Unit) = {}
