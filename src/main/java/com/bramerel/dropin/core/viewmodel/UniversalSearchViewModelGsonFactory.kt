/*
 * Builds a Gson with default settings, a fresh instance each call.
 */
package com.bramerel.dropin.core.viewmodel

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal fun newUniversalSearchViewModelGson(): Gson {
    return GsonBuilder().create()
}
