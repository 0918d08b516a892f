package com.bramerel.dropin.core.error

/**
 * Abstract class representing bramerel error.
 */
sealed class BramerelError(val msg: String? = null)
