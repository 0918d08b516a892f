/*
 * The colour palette of the drop-in UI, as DropInShapes is its shape set. Every colour has a
 * default from the palette constants, so DropInColors() gives the stock look and a host overrides
 * only the colours it names. The button colour sets and the building selector colours are derived
 * from the plain colours.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Holds plain Color values as constructor properties, and composable getters combine them into
 * Material ButtonColors. Five defaults (primary and secondary border, selected tag background,
 * focused input border, current floor selector) reuse primaryColor, so overriding only
 * primaryColor also recolours them. Passing any of those five explicitly breaks that link. Kotlin
 * defaults may only refer to earlier parameters, so primaryColor must stay declared above them.
 * The getters call ButtonDefaults.buttonColors, which is composable, so they can be read only
 * inside composition.
 */
class DropInColors(
    val titleTextColor: Color = Color(Grey_11),
    val subTitleTextColor: Color = Color(Grey_8),
    val commonTextColor: Color = Color(Grey_10),
    val primaryColor: Color = Color(Blue_2),
    val secondaryColor: Color = Color(Grey_1),
    val primaryContentColor: Color = Color(Grey_1),
    val primaryDisableColor: Color = Color(Grey_4),
    val primaryDisableContentColor: Color = Color(Grey_6),
    val primaryBorderColor: Color = primaryColor,
    val primaryDisableBorderColor: Color = Color(Grey_5),
    val secondaryBorderColor: Color = primaryColor,
    val secondaryDisableBorderColor: Color = Color(Grey_5),
    val backgroundColor: Color = Color(Grey_1),
    val detailIconColor: Color = Color(Grey_7),
    val placeHolderColor: Color = Color(Grey_4),
    val badgeColor: Color = Color(Dust_Red_6),
    val dividerColor: Color = Color(Grey_4),
    val openColor: Color = Color(Polar_Green_6),
    val closeColor: Color = Color(Dust_Red_6),
    val upcomingColor: Color = Color(Tech_Blue_6),
    val tagColor: Color = Color(Tech_Blue_1),
    val tagTextSelected: Color = Color(Grey_1),
    val tagTextUnSelected: Color = Color(Grey_10),
    val tagBgSelected: Color = primaryColor,
    val tagBgUnSelected: Color = Color(Grey_3),
    val inputTextColor: Color = Color(Grey_10),
    val inputIconColor: Color = Color(Grey_7),
    val inputBorderColor: Color = Color(Grey_5),
    val inputBorderFocusColor: Color = primaryColor,
    val inputBgColor: Color = Color(Grey_1),
    val searchButtonBorderColor: Color = Color(Grey_5),
    val searchButtonDisableBorderColor: Color = Color(Grey_4),
    val searchButtonBackgroundColor: Color = Color(Grey_1),
    val floorSelectorColor: Color = Color(Grey_1),
    val floorSelectorCurrentColor: Color = primaryColor,
    val floorSelectorCurrentTextColor: Color = Color(Grey_1),
    val routeIndoorLineColor: Color = Color(Blue_2),
    val routeOutdoorLineColor: Color = Color(Mid_Blue_7),
    val routeDashLineColor: Color = Color(Grey_7),
) {
    // Primary buttons fill with primaryColor. When disabled, both the fill and the content switch
    // to the primary disable colours.
    val primaryButtonColors: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            backgroundColor = primaryColor,
            contentColor = primaryContentColor,
            disabledBackgroundColor = primaryDisableColor,
            disabledContentColor = primaryDisableContentColor,
        )

    // Secondary buttons invert the primary look, with a secondaryColor fill and primaryColor
    // content. The disabled fill stays secondaryColor, so only the content colour marks a disabled
    // button.
    val secondaryButtonColors: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            backgroundColor = secondaryColor,
            contentColor = primaryColor,
            disabledBackgroundColor = secondaryColor,
            disabledContentColor = primaryDisableContentColor,
        )

    // Enabled and disabled states share both colours, so a disabled search button looks the same
    // as an enabled one.
    val searchButtonColors: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            backgroundColor = searchButtonBackgroundColor,
            contentColor = inputTextColor,
            disabledBackgroundColor = searchButtonBackgroundColor,
            disabledContentColor = inputTextColor,
        )

    /**
     * As searchButtonColors, with the hint colour for the text.
     */
    val hintSearchButtonColors: ButtonColors
        // Differs from searchButtonColors only in its content colour: inputIconColor instead of
        // inputTextColor, in both states.
        @Composable
        get() = ButtonDefaults.buttonColors(
            backgroundColor = searchButtonBackgroundColor,
            contentColor = inputIconColor,
            disabledBackgroundColor = searchButtonBackgroundColor,
            disabledContentColor = inputIconColor,
        )

    /**
     * Background, outline and text colour of a building selector item.
     */
    fun getBuildingSelectorColors(enable: Boolean): Triple<Color, Color, Color> =
        if (enable) {
            // Enabled items sit on the background with primary outline and text. With stock
            // colours that is a Grey_1 fill and Blue_2 for both border and text, since
            // primaryBorderColor defaults to primaryColor.
            Triple(backgroundColor, primaryBorderColor, primaryColor)
        } else {
            // Disabled items take all three colours from the primary disable set, so overriding
            // primaryDisableColor also changes building selector items.
            Triple(primaryDisableColor, primaryDisableBorderColor, primaryDisableContentColor)
        }
}
