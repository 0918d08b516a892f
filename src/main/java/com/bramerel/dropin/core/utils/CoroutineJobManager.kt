/*
 * Keeps coroutine Jobs in a map keyed by string, so callers can store, look up and cancel them one
 * at a time or all at once.
 */
package com.bramerel.dropin.core.utils

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class CoroutineJobManager :
    Writer<String, Job> {
    private val jobPool = mutableMapOf<String, Job>()

    /**
     * Cancels every stored job and then empties the pool, so size() returns 0 afterwards.
     */
    fun clean() {
        jobPool.entries.forEach {
            it.value.cancel()
        }
        jobPool.clear()
    }

    override fun size(): Int {
        return jobPool.size
    }

    override fun cancel(key: String, cancelCallback: (e: CancellationException) -> Unit) {
        jobPool.remove(key)?.let { job ->
            val e = CancellationException("Job $key cancelled")
            job.cancel(e)
            cancelCallback(e)
        }
    }

    override fun get(key: String) = jobPool[key]

    override fun put(key: String, value: Job) {
        jobPool[key] = value
    }


}
