/*
 * Lays out one child at its own size, or two children in a row where the first overlaps half of
 * the second. Any other number of children throws. With two children, the width is item1.width/2 +
 * item2.width. For example, widths of 40 and 30 give 50, so item2 sits at x=20 and item1 covers 0
 * to 40.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import kotlin.math.max

/**
 * 类似于ConstraintSet::overlap布局
 */
@Composable
fun OverlapRow(
    content: @Composable () -> Unit
){
    Layout(content=content){measurables, constraints ->
        if (1<=measurables.size && measurables.size<3) {
            if(measurables.size==1){
                val item = measurables[0].measure(constraints)
                layout(item.width,item.height){
                    item.placeRelative(0,0)
                }
            }else{
                val item1 = measurables[0].measure(constraints)
                val item2 = measurables[1].measure(constraints)
                val height = max(item1.height,item2.height)
                val xo = item1.width / 2 + item2.width
                layout(xo,height){
                    // item2 is top-aligned at the right edge, so its left side starts at item1's
                    // horizontal midpoint.
                    item2.placeRelative(xo-item2.width,0)
                    // Placed after item2, so it draws on top of item2 where they overlap, and it
                    // is centred vertically.
                    item1.placeRelative(0,(height-item1.height)/2)
                }
            }
        }else throw IllegalStateException("This layout must content 1 or 2 children,current:${measurables.size}")
    }
}
