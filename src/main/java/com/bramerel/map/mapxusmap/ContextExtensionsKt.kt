/*
 * Converts dp to whole pixels: 10dp at density 1.5 gives 15.
 */
package com.bramerel.map.mapxusmap

import android.content.Context

internal fun Context.dpToPx(dp: Float) : Int {
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}
