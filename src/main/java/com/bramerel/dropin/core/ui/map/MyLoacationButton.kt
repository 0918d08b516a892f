/*
 * Draws the square location button, whose icon shows permission, tracking mode and whether the
 * current fix is indoor or outdoor. The icon resource is chosen from followUserMode and
 * currentLocation, tinted with the primary colour for indoor fixes, and loaded through a Coil
 * ImageLoader taken from Koin.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.ui.floorSelectorSize
import com.bramerel.dropin.core.ui.theme.DropInTheme
import org.koin.core.context.GlobalContext

@Composable
fun MyLocationButton(
    followUserMode: Int? = 0,
    currentLocation: LocationInfo?,
    onClick: () -> Unit = {}
) {
    // The button uses the same size as the floor selector.
    val size = Modifier.size(floorSelectorSize)
    // Shadow comes before clip so it draws outside the clipped shape, and background after clip so
    // it fills only the button shape.
    val clip =
        size.shadow(5.dp, DropInTheme.shapes.buttonShape).clip(DropInTheme.shapes.buttonShape)
            .background(DropInTheme.colors.floorSelectorColor)
    // follow modes 0, 2 and 8 select the none, follow and heading icons
    val buttonIcon = if (followUserMode != null) {
        // A null mode means no permission and overrides everything else; with a mode set, a
        // missing location or a mode other than 0, 2 or 8 gives the inactive icon, e.g. mode 2
        // with an indoor fix gives icon_indoor_follow.
        if (currentLocation != null) {
            when (followUserMode) {
                0 -> {
                    if (currentLocation.floorInfo != null) {
                        R.raw.icon_indoor_none
                    } else {
                        R.raw.icon_gps_none
                    }
                }
                2 -> {
                    if (currentLocation.floorInfo != null) {
                        R.raw.icon_indoor_follow
                    } else {
                        R.raw.icon_gps_follow
                    }
                }
                8 -> {
                    if (currentLocation.floorInfo != null) {
                        R.raw.icon_indoor_heading
                    } else {
                        R.raw.icon_gps_heading
                    }
                }
                else -> R.raw.icon_no_active
            }
        } else R.raw.icon_no_active
    } else R.raw.icon_no_permission
    // Koin must be started and hold an ImageLoader definition, otherwise this lookup throws during
    // composition.
    val imageLoader: ImageLoader = GlobalContext.get().get()
    // tint the icon when the location has indoor floor info
    val colorFilter =
        if (currentLocation?.floorInfo != null) ColorFilter.tint(DropInTheme.colors.primaryColor) else null
    // A null indication removes the press ripple, and the interaction source is remembered so it
    // survives recomposition.
    AsyncImage(
        model = buttonIcon,
        imageLoader = imageLoader,
        contentDescription = "",
        colorFilter = colorFilter,
        modifier = clip.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
    )
}
