/*
 * Shared set-up for the drop-in SDK tests: the stand-in servers, the SDK started as the host starts
 * it (DISdk.init, which starts Koin and the map's auth), and waits that drive the main looper while
 * Retrofit replies and view-model coroutines arrive on it.
 */
package com.bramerel.dropin

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DISdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

abstract class DropInTestSupport {
    companion object {
        init {
            // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    protected lateinit var server: StubServer
    protected val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startSdk() {
        server = StubServer.start(8099)
        DISdk.init(app)
        DISdk.setConfig(DIConfig())
    }

    @After
    fun stopSdk() {
        DISdk.destroy()
        server.stop()
    }

    /** A bean of the SDK's Koin container. */
    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Runs the main looper (real time) until done holds or the time is up. */
    protected fun settle(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Runs a suspending call off the main thread while the main looper takes the replies. */
    protected fun <T> await(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        check(settle(20_000) { job.isCompleted }) { "no answer" }
        return runBlocking { job.await() }
    }
}
