/*
 * Four transition methods whose empty bodies make every call a no-op.
 */
package com.bramerel.dropin.core.lifecycle

class LifecycleEventController {

    fun downFrom() {

    }

    fun downTo() {

    }

    fun upFrom() {

    }

    fun upTo() {

    }
}
