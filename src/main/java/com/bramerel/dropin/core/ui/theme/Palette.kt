/*
 * Defines the shared colour palettes of the drop-in theme from named colour constants: two lazily
 * built blue ColorPalette values and two search-bar palettes. Each search-bar palette gives
 * enabled and disabled Long colour codes that RectangleColorPalette turns into Compose colours
 * when they are read.
 */
package com.bramerel.dropin.core.ui.theme

/**
 * Built on first read with no locking (LazyThreadSafetyMode.NONE), so it is meant to be first read
 * from a single thread, such as the UI thread.
 */
val Blue_P1: ColorPalette by lazy(LazyThreadSafetyMode.NONE) {
    ColorPalette(
        Blue_1,
        Blue_1_Light,
        Blue_1_Dark,
    )
}
val Blue_P2: ColorPalette by lazy(LazyThreadSafetyMode.NONE) {
    ColorPalette(
        Blue_2,
        Blue_2_Light,
        Blue_2_Dark,
    )
}

/**
 * Background and content share one code here, and so do the disabled background and border.
 */
internal val CommonSearchBarColorPalette =
    RectangleColorPalette.SearchBarColorPalette(
        backgroundColorCode = Grey_3,
        contentColorCode = Grey_3,
        borderColorCode = Grey_4,
        iconTintCode = Grey_7,
        fontColorCode = Grey_11,
        disableBackgroundColorCode = Grey_3,
        disableContentColorCode = Grey_6,
        disableBorderColorCode = Grey_3,
        disableIconTintCode = Grey_7,
        disableFontColorCode = Grey_11,
    )

/**
 * The disabled values are the same as in CommonSearchBarColorPalette, so the two palettes differ
 * only in their enabled background, content and border.
 */
internal val BlueSearchBarColorPalette =
    RectangleColorPalette.SearchBarColorPalette(
        backgroundColorCode = Grey_11,
        contentColorCode = Grey_11,
        borderColorCode = Grey_9,
        iconTintCode = Grey_7,
        fontColorCode = Grey_11,
        disableBackgroundColorCode = Grey_3,
        disableContentColorCode = Grey_6,
        disableBorderColorCode = Grey_3,
        disableIconTintCode = Grey_7,
        disableFontColorCode = Grey_11,
    )
