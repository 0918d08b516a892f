/*
 * The floor selector list: a column of floor names with the selected one in a coloured box.
 * Collapsed, it shows only the selected floor; a tap on it expands the list to at most
 * visibleItemCount rows (scrolling for more). A tap on a name reports it and collapses the list.
 */
package com.bramerel.map.mapxusmap

import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each row is a square of this size, and the list's height cap is a multiple of it: the default of
 * 5 rows gives at most 200dp.
 */
private val ROW_HEIGHT = 40.dp

/**
 * The collapsed flag is read from collapsedState's value: a tap calls disable() to expand the list
 * and enable() to collapse it. The selection itself stays with the caller through selectedFloor.
 */
@Composable
fun FloorSelector(
    floorNames: Array<String>,
    selectedFloor: String?,
    collapsedState: BooleanState,
    @ColorInt selectBoxColor: Int,
    @ColorInt fontColor: Int,
    @ColorInt selectFontColor: Int,
    visibleItemCount: Int = 5,
    onSelect: (String) -> Unit
) {
    // With no names there is nothing to draw, and first() below would throw on an empty array.
    if (floorNames.isEmpty()) return
    val collapsed = collapsedState.getState().value
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(6.dp))
            .padding(2.dp)
    ) {
        if (collapsed) {
            // When selectedFloor is null, the first name stands in and is drawn as selected. For
            // example, names ["B1", "1F"] with nothing selected show "B1".
            FloorRow(selectedFloor ?: floorNames.first(), true, selectBoxColor, fontColor, selectFontColor) {
                collapsedState.disable()
            }
        } else {
            // coerceAtLeast(1) keeps the cap at one row or more, so visibleItemCount 0 or less
            // still gives 40dp. With 5, eight floors fit in 200dp and scroll.
            LazyColumn(modifier = Modifier.heightIn(max = ROW_HEIGHT * visibleItemCount.coerceAtLeast(1))) {
                items(floorNames.toList()) { name ->
                    FloorRow(name, name == selectedFloor, selectBoxColor, fontColor, selectFontColor) {
                        // The name is only reported here. The row appears selected once the caller
                        // passes it back as selectedFloor.
                        onSelect(name)
                        collapsedState.enable()
                    }
                }
            }
        }
    }
}

@Composable
private fun FloorRow(
    name: String,
    selected: Boolean,
    @ColorInt selectBoxColor: Int,
    @ColorInt fontColor: Int,
    @ColorInt selectFontColor: Int,
    onClick: () -> Unit
) {
    // The box background carries the selection colour, and the whole square is the tap target.
    Box(
        modifier = Modifier
            .size(ROW_HEIGHT)
            .background(if (selected) Color(selectBoxColor) else Color.Transparent, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = name, color = Color(if (selected) selectFontColor else fontColor), fontSize = 14.sp)
    }
}
