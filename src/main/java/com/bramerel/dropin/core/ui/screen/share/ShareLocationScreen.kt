/*
 * Shows a bottom sheet for a shared pinned coordinate and moves the map to that pin.
 * ShareLocationScreen reads the pin from ShareLocationThings and passes it to HandlePinOnMap,
 * which asks the context's map controller to focus on it. It then renders the sheet content. Both
 * close paths report the pin's venueId, while the direction button hands the whole info object to
 * onDirect.
 */
package com.bramerel.dropin.core.ui.screen.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CancelButton
import com.bramerel.dropin.core.ui.component.DirectionButton
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.viewmodel.core.ShareLocationThings
import kotlin.math.abs

@Composable
private fun HandlePinOnMap(controller: IMapController, info: ShareLocationInfo) {
    // Keyed on info and controller, so the focus call reruns only when the pin or the controller
    // changes, not on every recomposition; onDispose does nothing, so leaving the screen does not
    // undo the focus.
    DisposableEffect(info, controller) {
        controller.focusOnShareLocation(info)
        onDispose { }
    }
}

@Composable
private fun ShareLocationMainContent(
    info: ShareLocationInfo,
    onDirect: (ShareLocationInfo) -> Unit,
    onClose: (String?) -> Unit
) {
    // Back navigation here and the cancel button below both call onClose with the same venueId, so
    // callers get one kind of close event.
    BottomSheetWrapper(
        backInterceptor = {
            onClose(info.venueId)
        }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = mainHorizontalPadding, vertical = 0.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = "Pinned location",
                    style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold),
                    color = DropInTheme.colors.titleTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                CancelButton(onCancel = { onClose(info.venueId) })
            }
            Spacer(modifier = Modifier.heightIn(min = 7.dp))

            Row {
                Image(
                    painter = painterResource(id = R.drawable.icon_address),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // The hemisphere letter comes from the sign, and zero counts as N or E. The
                // absolute value drops the sign because the letter carries it. For example, lat
                // -22.3 and lon 114.17 show as "22.3°S, 114.17°E".
                val latDirection = if (info.lat < 0) "S" else "N"
                val lonDirection = if (info.lon < 0) "W" else "E"
                val lat = "${abs(info.lat)}°$latDirection"
                val lon = "${abs(info.lon)}°$lonDirection"
                Text(
                    text = "${lat}, $lon",
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
                    color = DropInTheme.colors.titleTextColor
                )
            }

            DirectionButton(
                modifier = Modifier.padding(vertical = 20.dp),
                onDirectionClick = { onDirect(info) }
            )
        }
    }
}

@Composable
fun ShareLocationScreen(
    shareLocationThings: ShareLocationThings,
    onDirect: (ShareLocationInfo) -> Unit,
    onClose: (String?) -> Unit,
) {
    val shareLocationInfo = shareLocationThings.shareLocationInfo

    // The controller comes from the LocalDropInContext composition local rather than a parameter,
    // so the pin is focused on whatever map that context supplies.
    HandlePinOnMap(LocalDropInContext.current.mapController, shareLocationInfo)

    ShareLocationMainContent(shareLocationInfo, onDirect, onClose)
}
