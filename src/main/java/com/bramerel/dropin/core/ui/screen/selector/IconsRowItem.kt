/*
 * Renders one icon in a lazy row: the string at the given index is handed to Coil as the image
 * model and loaded through the shared image loader.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImage

private class IconsRowItem(
    private val items: List<String>,
    private val imageLoader: ImageLoader,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // With no content description, this 24 dp icon is treated as decorative by accessibility
        // services.
        AsyncImage(
            model = item,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.size(24.dp)
        )
    }
}
