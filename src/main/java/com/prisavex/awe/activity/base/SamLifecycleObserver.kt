/*
 * Lifecycle Observer that passes every changed value, null included, to the wrapped function.
 */
package com.prisavex.awe.activity.base

import androidx.lifecycle.Observer

class SamLifecycleObserver(private val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
