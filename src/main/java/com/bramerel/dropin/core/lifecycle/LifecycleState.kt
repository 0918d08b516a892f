/*
 * States that LifecycleFrameLayout moves through, from INITIALED before attach to ON_DESTROYED.
 */
package com.bramerel.dropin.core.lifecycle

enum class LifecycleState {
    INITIALED,
    ON_CREATED,
    ON_STARTED,
    ON_RESUMED,
    ON_PAUSED,
    ON_STOPPED,
    ON_DESTROYED
}
