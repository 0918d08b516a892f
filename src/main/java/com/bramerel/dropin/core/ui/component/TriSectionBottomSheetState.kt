/*
 * The three resting positions of the drop-in bottom sheet: peeking, a third of the height, and
 * full height.
 */
package com.bramerel.dropin.core.ui.component

enum class TriSectionBottomSheetState {
    COLLAPSE, HALF, EXPAND
}
