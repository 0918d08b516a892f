/*
 * Returns the second space-separated word; "Mon 09:00-18:00" gives "09:00-18:00", and the input
 * must contain a space.
 */
package com.bramerel.dropin.core.ui.component

/**
 * Extracts the second space-separated part of an opening-hour string.
 */
object OpeningHourSecondWordMapper : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence = it.split(" ")[1]
}
