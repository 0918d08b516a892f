/*
 * Builds styled AnnotatedString text for the UI. One builder highlights the first keyword match
 * inside a search title. Two builders lay out a venue summary: a bold name line, an address line
 * and an optional green "open" line. One variant takes a remote Venue and resolves its name and
 * address through the locale helpers, and the other takes a VenueItemData whose fields are already
 * plain strings. The venue builders are @Composable because they call stringResource, so they must
 * run inside composition.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.bramerel.dropin.R
import com.bramerel.dropin.core.data.migrate.VenueItemData
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.theme.Grey_13
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale

/**
 * Only the first occurrence of keyword gets accentColor. Text before and after it, including any
 * later occurrences, gets commonColor.
 */
fun buildMainSearchTitleAnnotatedString(
    accentColor: Color,
    commonColor: Color,
    keyword: String,
    title: String
): AnnotatedString {
    // indexOf returns -1 when the keyword does not occur, so the whole title is then appended in
    // the common colour.
    when (val firstIndex = title.indexOf(keyword)) {
        -1 -> {
            return buildAnnotatedString {
                withStyle(style = SpanStyle(color = commonColor)) {
                    append(title)
                }
            }
        }
        else -> {
            return buildAnnotatedString {
                withStyle(style = SpanStyle(color = commonColor)) {
                    append(title.substring(0, firstIndex))
                }
                // A match starting at the last character means only that one character is
                // highlighted. For example, title "abc" with keyword "c" gives firstIndex 2, which
                // equals lastIndex, so 'c' goes in the accent colour. For "abcd" with keyword
                // "bc", the result is "a" common, "bc" accent and "d" common.
                if (firstIndex < title.lastIndex) {
                    withStyle(style = SpanStyle(color = accentColor)) {
                        append(title.substring(firstIndex, firstIndex + keyword.length))
                    }
                    withStyle(style = SpanStyle(color = commonColor)) {
                        append(title.substring(firstIndex + keyword.length))
                    }
                } else {
                    withStyle(style = SpanStyle(color = accentColor)) {
                        append(title.last())
                    }
                }
            }
        }
    }
}

/**
 * The lines are name, then street, house number, region and country, then optional "open". Lines
 * are separated by appendLine.
 */
@Composable
fun Venue.buildVenueBoxString(showOpen: Boolean): AnnotatedString =
    buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(Grey_13),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(this@buildVenueBoxString.getNameWithLocale())
        }

        appendLine()

        withStyle(
            style = SpanStyle(
                color = Color(Grey_13),
                fontSize = 12.sp
            )
        ) {
            // Street and house number are joined by a space, and the resulting string is followed
            // by region and country, separated by commas.
            val address = this@buildVenueBoxString.getAddressWithLocale()
            append("${address.street} ${address.housenumber}")
            append(", ")
            append(this@buildVenueBoxString.region)
            append(", ")
            append(this@buildVenueBoxString.country)
        }

        if (showOpen) {
            appendLine()
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF52C41A),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(stringResource(id = R.string.open))
            }
        }
    }

/**
 * This variant has the same layout and styles, but the address line shows only address and region,
 * with no country.
 */
@Composable
fun VenueItemData.buildVenueBoxString(showOpen: Boolean): AnnotatedString =
    buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(Grey_13),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(this@buildVenueBoxString.name)
        }

        appendLine()

        withStyle(
            style = SpanStyle(
                color = Color(Grey_13),
                fontSize = 12.sp
            )
        ) {
            append(this@buildVenueBoxString.address)
            append(", ")
            append(this@buildVenueBoxString.region)
        }

        if (showOpen) {
            appendLine()
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF52C41A),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(stringResource(id = R.string.open))
            }
        }
    }
