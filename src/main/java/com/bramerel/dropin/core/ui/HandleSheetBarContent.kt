/*
 * Draws the map's copyright image just above the bottom sheet's top edge, lifted further by the
 * height of the card shadow that rides on the sheet. It is hidden while the sheet is expanded,
 * because the sheet then covers the map.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import kotlin.math.roundToInt

@Composable
internal fun HandleSheetBarContent(
    copyRightConfig: DIConfig.CopyrightConfig,
    bottomSheetState: MyBottomSheetState,
    shadowHeight: () -> Float,
) {
    if (bottomSheetState.currentValue == TriSectionBottomSheetState.EXPAND) return
    Image(
        painter = painterResource(id = copyRightConfig.imageRes),
        contentDescription = null,
        modifier = Modifier
            // The offset is read at placement, so a changing shadow height moves the image
            // without recomposing it.
            .offset {
                IntOffset(0, -(copyRightConfig.imageHeight.dp.roundToPx() + shadowHeight().roundToInt()))
            }
            .padding(start = mainHorizontalPadding)
            .size(copyRightConfig.imageWidth.dp, copyRightConfig.imageHeight.dp)
            .alpha(copyRightConfig.alpha),
    )
}
