/*
 * The three resting positions of the floor selector sheet.
 */
package com.bramerel.dropin.core.ui.screen.selector

enum class SheetState {
    COLLAPSE, HALF, EXPAND
}
