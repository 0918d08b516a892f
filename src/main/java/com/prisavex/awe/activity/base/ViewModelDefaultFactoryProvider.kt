/*
 * Returns the activity's default ViewModel factory, read afresh at each invocation rather than
 * captured when this object is built.
 */
package com.prisavex.awe.activity.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelDefaultFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
