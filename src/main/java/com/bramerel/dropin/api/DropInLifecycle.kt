/*
 * Lifecycle hooks with empty default bodies, so implementers override only the ones they need.
 */
package com.bramerel.dropin.api

interface DropInLifecycle {

    fun onStart(){}
    fun onStop(){}
    fun onResume(){}
    fun onPause(){}
    fun onCreate(){}
    fun onDestroy(){}
}
