/*
 * Returns the activity's ViewModelStore, read at each invocation, so every lookup uses the
 * activity's current store.
 */
package com.prisavex.awe.activity.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
