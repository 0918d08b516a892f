package com.bramerel.dropin.core.error

/**
 * Object representing no location permission error.
 * This error is occurred when location permission is not granted.
 */
object NoLocationPermission : BramerelError("Location permission is not granted!")
