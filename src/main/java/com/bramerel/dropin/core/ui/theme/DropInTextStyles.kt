/*
 * Produces Compose text styles from one font family built from a regular and a bold font resource.
 * The fixed-size styles take a two-value Weight and a size set in the constructor. title takes any
 * size and a numeric weight from 100 to 900 and routes it to one of nine builders that share
 * letter spacing and line height. Every call builds a fresh TextStyle.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.annotation.IntRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.bramerel.dropin.R

/**
 * Sizes are plain Int values that become sp only when a style is built, so changing a default here
 * changes every caller that does not pass its own size.
 */
class DropInTextStyles(
    fontRes: FontRes = FontRes(
        regularRes = R.font.ubuntu_r,
        boldRes = R.font.ubuntu_b,
    ),
    private val sizeOfCaption1: Int = 11,
    private val sizeOfCaption2: Int = 12,
    private val sizeOfFootnote: Int = 13,
    private val sizeOfSubHeadline: Int = 15,
    private val sizeOfBody: Int = 17,
    private val sizeOfBody2: Int = 14,
    private val sizeOfButton: Int = 15,
    private val sizeOfTitle3: Int = 20
) {

    /**
     * Registers only two fonts, at Normal and Bold weight. Weights that title asks for, such as
     * Thin or SemiBold, have no exact match, so Compose picks the nearest registered font for
     * them.
     */
    private val fontFamily = FontFamily(
        Font(fontRes.regularRes, FontWeight.Normal),
        Font(fontRes.boldRes, FontWeight.Bold),
    )

    enum class Weight { Regular, Bold }

    /**
     * Maps the two-value Weight onto Compose weights, so the fixed-size styles can only ever be
     * normal or bold.
     */
    private fun Weight.getWeight(): FontWeight = when (this) {
        Weight.Regular -> FontWeight.Normal
        Weight.Bold -> FontWeight.Bold
    }

    internal fun caption1(weight: Weight) = TextStyle(
        fontSize = sizeOfCaption1.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    internal fun caption2(weight: Weight) = TextStyle(
        fontSize = sizeOfCaption2.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    /**
     * Footnote and subHeadline are the only fixed-size styles given a line height; the others
     * leave it unspecified, so it comes from the font.
     */
    internal fun footnote(weight: Weight) = TextStyle(
        fontSize = sizeOfFootnote.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
        lineHeight = 21.sp,
    )

    internal fun subHeadline(weight: Weight) = TextStyle(
        fontSize = sizeOfSubHeadline.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
        lineHeight = 23.sp,
    )

    internal fun body(weight: Weight) = TextStyle(
        fontSize = sizeOfBody.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    internal fun body2(weight: Weight) = TextStyle(
        fontSize = sizeOfBody2.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    internal fun button(weight: Weight) = TextStyle(
        fontSize = sizeOfButton.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    /**
     * Compares the weight against the nine exact hundreds; anything else, such as 450 or 1000,
     * falls through to the 400 style. The IntRange annotation is only a lint hint and does not
     * block out-of-range values at runtime. For example, title(24f, 700L) gives a 24 sp Bold
     * style.
     */
    internal fun title(fontSize: Float, @IntRange(from = 100, to = 900) weight: Long) = when {
        weight == 100L -> titleW100(fontSize)
        weight == 200L -> titleW200(fontSize)
        weight == 300L -> titleW300(fontSize)
        weight == 400L -> titleW400(fontSize)
        weight == 500L -> titleW500(fontSize)
        weight == 600L -> titleW600(fontSize)
        weight == 700L -> titleW700(fontSize)
        weight == 800L -> titleW800(fontSize)
        weight == 900L -> titleW900(fontSize)
        else -> titleW400(fontSize)
    }

    internal fun title3(weight: Weight) = TextStyle(
        fontSize = sizeOfTitle3.sp,
        fontWeight = weight.getWeight(),
        fontFamily = fontFamily,
    )

    /**
     * Each titleW builder differs only in its weight; letter spacing of -0.08 sp and line height
     * of 20 sp stay fixed whatever fontSize is passed.
     */
    private fun titleW100(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Thin,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW200(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.ExtraLight,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW300(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Light,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW400(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW500(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW600(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW700(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW800(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    private fun titleW900(fontSize: Float) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Black,
        fontFamily = fontFamily,
        letterSpacing = (-0.08f).sp,
        lineHeight = 20f.sp,
    )

    /**
     * Holds the two font resource ids, regular and bold, that feed the font family above.
     */
    class FontRes(
        val regularRes: Int,
        val boldRes: Int,
    )
}
