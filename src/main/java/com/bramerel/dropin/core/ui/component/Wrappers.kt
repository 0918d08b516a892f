/*
 * Frames bottom-sheet screens in a full-size card using the theme's shape and background colour.
 * It can intercept the back press, shows either a drag handle or a fixed top gap, and shows a
 * loading state in place of the caller's content.
 */
package com.bramerel.dropin.core.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.core.ui.theme.DropInTheme

@Composable
fun BottomSheetWrapper(
    modifier: Modifier = Modifier,
    shape: Shape = DropInTheme.shapes.bottomSheetShape,
    enableDraggable: Boolean = true,
    backInterceptor: (() -> Unit)? = null,
    isLoading: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // The handler is registered only when an interceptor is given, so with null the back press
    // goes to the next handler instead.
    BackHandler(enabled = backInterceptor != null) {
        backInterceptor?.invoke()
    }

    Card(
        modifier = modifier.fillMaxSize(),
        shape = shape,
        backgroundColor = DropInTheme.colors.backgroundColor
    ) {
        // Navigation-bar padding keeps the sheet's content above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top
        ) {
            if (enableDraggable) {
                DragHandle()
            } else {
                // A fixed 28 dp gap keeps content off the card's top edge when dragging is
                // disabled.
                Spacer(modifier = Modifier.height(28.dp))
            }
            // While loading, the content lambda is not invoked at all, so its composables leave
            // composition until loading ends.
            if (isLoading) {
                LoadingCircle(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else {
                content()
            }
        }
    }
}
