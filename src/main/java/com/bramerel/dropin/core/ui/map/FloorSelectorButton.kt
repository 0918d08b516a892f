/*
 * Draws a single floor button on the map that shows the code of the given floor. It draws nothing
 * unless a building with floor names and a floor info are both present. Otherwise it shows the
 * code in a shadowed, rounded tile. Control passes from FloorSelectorButton to CollapseBox to
 * ItemBox. ItemBox hands the floor name to its click callback, but CollapseBox drops it and calls
 * onClick with no arguments. A badge dot marks the tile when the current floor ID equals the
 * info's ID.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.core.ui.floorSelectorSize
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

/**
 * Button showing the floor currently displayed on the map.
 * Nothing is shown without a building, its floors or a floor info.
 *
 * @param building Current building.
 * @param info Current floor info.
 * @param currentFloor Current floor ID; a badge is shown when it matches [info].
 * @param onClick Called when the button is clicked.
 */
@Composable
fun FloorSelectorButton(
    building: IndoorBuilding?,
    info: FloorInfo?,
    currentFloor: String?,
    onClick: () -> Unit,
) {

    // Each guard returns before any UI is emitted, so the button disappears for that composition;
    // passing them also lets CollapseBox take a non-null FloorInfo.
    if (building == null) return
    if (building.floorNames.isEmpty()) return
    if (info == null) return

    CollapseBox(info, currentFloor, onClick)
}

@Composable
private fun CollapseBox(
    info: FloorInfo,
    currentFloor: String?,
    onClick: () -> Unit,
) {
    // The shadow comes before the clip in the chain, so it is drawn outside the clipped
    // buttonShape instead of being cut off by it.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 5.dp,
                shape = DropInTheme.shapes.buttonShape
            )
            .clip(DropInTheme.shapes.buttonShape)
    ) {
        // The label uses info.code while the badge test compares IDs, so currentFloor "f2" with
        // info.id "f2" shows the badge whatever the code reads.
        ItemBox(
            floorName = info.code,
            boxColor = DropInTheme.colors.floorSelectorCurrentColor,
            textStyle = DropInTheme.textStyles.subHeadline(
                weight = DropInTextStyles.Weight.Bold
            ),
            textColor = DropInTheme.colors.floorSelectorCurrentTextColor,
            needBadge = currentFloor == info.id,
            onFloorClick = { onClick() })
    }
}

@Composable
private fun ItemBox(
    floorName: String,
    boxColor: Color,
    textStyle: TextStyle,
    textColor: Color,
    needBadge: Boolean,
    onFloorClick: (String) -> Unit
) {
    // The interaction source is remembered so clickable receives the same instance on every
    // recomposition.
    val state = remember {
        mutableStateOf(MutableInteractionSource())
    }
    // Passing indication = null turns off press feedback such as a ripple, and the tile is held at
    // a fixed floorSelectorSize.
    val modifier = Modifier
        .size(floorSelectorSize)
        .background(boxColor)
        .clickable(
            interactionSource = state.value,
            indication = null,
            onClick = { onFloorClick(floorName) }
        )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The Badge is emitted only when needBadge is true, so without it the box holds only the
        // text.
        BadgedBox(
            badge = {
                if (needBadge) {
                    // The offset of 2dp right and 2dp up moves the dot further toward the corner
                    // of the text.
                    Badge(
                        modifier = Modifier.offset(x = 2.dp, y = (-2).dp),
                        backgroundColor = DropInTheme.colors.badgeColor
                    )
                }
            },
            content = {
                Text(
                    text = floorName,
                    color = textColor,
                    style = textStyle
                )
            }
        )
    }
}
