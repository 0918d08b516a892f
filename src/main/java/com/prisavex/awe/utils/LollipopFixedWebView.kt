/*
 * A WebView subclass whose constructor passes its context through getFixedContext, which returns
 * that context unchanged.
 */
package com.prisavex.awe.utils

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : WebView(getFixedContext(context), attrs, defStyleAttr, defStyleRes) {

    companion object {
        fun getFixedContext(context: Context): Context {
            return context
        }
    }
}
