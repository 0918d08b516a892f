/*
 * Chooses what an async image slot draws from the painter's current state: a loading indicator
 * while loading, the loaded image on success, and a local placeholder drawable on error. In any
 * other state none of the three checks match, so nothing is drawn.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.R

private val lambda1: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    val state = painter.state

    if (state is AsyncImagePainter.State.Loading) {
        LoadingImage()
    }
    if (state is AsyncImagePainter.State.Success) {
        SubcomposeAsyncImageContent()
    }
    if (state is AsyncImagePainter.State.Error) {
        Image(painterResource(R.drawable.image_placeholder), "")
    }
}
