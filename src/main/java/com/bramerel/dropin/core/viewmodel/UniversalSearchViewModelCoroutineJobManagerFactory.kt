/*
 * Creates a new CoroutineJobManager on every call, for universal search.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.utils.CoroutineJobManager

internal fun newUniversalSearchViewModelCoroutineJobManager(): CoroutineJobManager {
    return CoroutineJobManager()
}
