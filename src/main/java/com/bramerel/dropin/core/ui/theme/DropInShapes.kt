/*
 * Builds the rounded-corner shapes for the drop-in UI from four configurable corner radii in dp.
 * The card shape stays fixed at 10 dp, and noShape has square corners.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class DropInShapes(
    buttonShapeCornerSize: Int = 8,
    imageShapeCornerSize: Int = 4,
    searchBarShapeCornerSize: Int = 10,
    bottomSheetShapeCornerSize: Int = 16,
) {

    internal val noShape = RoundedCornerShape(0.dp)

    internal val cardShape = RoundedCornerShape(10.dp)

    internal val buttonShape = RoundedCornerShape(buttonShapeCornerSize.dp)

    internal val imageShape = RoundedCornerShape(imageShapeCornerSize.dp)

    internal val searchBarShape = RoundedCornerShape(searchBarShapeCornerSize.dp)

    /**
     * Reuses the search bar radius on the bottom corners only, leaving the top edge square.
     */
    internal val stepCardShape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomStart = searchBarShapeCornerSize.dp,
        bottomEnd = searchBarShapeCornerSize.dp,
    )

    /**
     * Rounds only the top corners, so the default 16 gives 16 dp on top and square corners at the
     * bottom.
     */
    internal val bottomSheetShape = RoundedCornerShape(
        topStart = bottomSheetShapeCornerSize.dp,
        topEnd = bottomSheetShapeCornerSize.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp,
    )
}
