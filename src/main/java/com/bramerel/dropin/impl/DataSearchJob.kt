/*
 * Wraps a coroutine Job so callers can cancel a running search through Cancelable.
 */
package com.bramerel.dropin.impl

import com.bramerel.dropin.api.interfaces.Cancelable

import kotlinx.coroutines.Job

class DataSearchJob(private val job: Job): Cancelable {


    override fun cancel() {
        job.cancel()
    }
}
