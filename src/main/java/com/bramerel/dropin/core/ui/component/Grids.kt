/*
 * Arranges composables in grids of equal cells, either through a custom Layout that derives its
 * column count from a minimum square cell size, or inside a lazy list that emits one Row per group
 * of columns. The custom layout works out the column count, then the cell size and total height,
 * then places the children left to right and wraps to a new row. The list helpers map each row
 * index back to item indices.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
private fun EasyGrid(minItemSize: Dp, modifier: Modifier = Modifier, horizontalSpace: Dp = 0.dp, verticalSpace: Dp = 0.dp, content: @Composable () -> Unit) {
    val measurePolicy: MeasurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            val horizontalReservePx = horizontalSpace.toPx()
            val verticalReservePx = verticalSpace.toPx()
            val totalWidth = constraints.maxWidth
            val minItemSizePx = minItemSize.toPx()
            // One column always fits; add another for each further item plus spacing that fits in the rest
            val itemCounts = kotlin.run {
                // Example: width 400px, minimum 100px and spacing 10px leave 300, then 190, then
                // 80, giving three columns.
                var remainWidth = totalWidth.toFloat() - minItemSizePx
                var itemCounts = 1
                while ((remainWidth >= minItemSizePx + horizontalReservePx)) {
                    remainWidth -= (minItemSizePx + horizontalReservePx)
                    itemCounts++
                }
                itemCounts
            }
            // With one column the cell takes the full width; otherwise the gaps are subtracted and
            // the rest is split evenly and truncated, so 400px, three columns and 10px spacing
            // give 126px cells.
            val itemSize =
                if (itemCounts == 1) totalWidth else ((totalWidth.toFloat() - ((itemCounts - 1) * horizontalReservePx)) / itemCounts).toInt()

            // A partial last row counts as a full row: seven items in three columns with 10px
            // vertical spacing give 2*10 + 3*126 = 398px, and six items give 10 + 2*126 = 262px.
            val containerHeight = if (measurables.isEmpty()) {
                0
            } else if (measurables.size % itemCounts != 0) {
                (measurables.size / itemCounts) * verticalReservePx + (measurables.size / itemCounts + 1) * itemSize
            } else {
                (measurables.size / itemCounts - 1) * verticalReservePx + (measurables.size / itemCounts) * itemSize
            }

            var x = 0
            var y = 0

            return layout(totalWidth, containerHeight.toInt()) {
                // Every child is measured at exactly itemSize by itemSize, whatever size it would
                // prefer.
                measurables.forEachIndexed { index, measurable ->
                    val itemPlaceable =
                        measurable.measure(
                            Constraints(
                                minWidth = itemSize,
                                maxWidth = itemSize,
                                minHeight = itemSize,
                                maxHeight = itemSize
                            )
                        )

                    itemPlaceable.place(x, y)

                    // After a row's last column, move down one cell plus the vertical spacing and
                    // return to the left edge.
                    if ((index + 1) % itemCounts == 0) {
                        y += (itemSize + verticalReservePx).toInt()
                        x = 0
                    } else
                        x += (itemSize + horizontalReservePx).toInt()
                }
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Uses the indices 0 until count as the data, so itemContent receives each index.
 */
fun LazyListScope.gridItems(
    count: Int,
    nColumns: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(index: Int) -> Unit,
) = gridItems(
    data = List(count) { it },
    nColumns = nColumns,
    horizontalArrangement = horizontalArrangement,
    itemContent = itemContent
)

fun <T> LazyListScope.gridItems(
    data: List<T>,
    nColumns: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(item: T) -> Unit,
) = items(count = if (data.isEmpty()) 0 else 1 + (data.size - 1) / nColumns) { rowIndex ->
    Row(horizontalArrangement = horizontalArrangement) {
        for (columnIndex in 0 until nColumns) {
            val itemIndex = rowIndex * nColumns + columnIndex
            if (itemIndex < data.size) {
                // Each present item gets an equal weighted share of the row, and its Box passes
                // its minimum size on to the content.
                Box(
                    modifier = Modifier.weight(1f, fill = true),
                    propagateMinConstraints = true
                ) {
                    itemContent(data[itemIndex])
                }
            } else {
                // Empty slots in the last row become weighted spacers, so its cells keep the same
                // width as those in full rows.
                Spacer(Modifier.weight(1f, fill = true))
            }
        }
    }
}
