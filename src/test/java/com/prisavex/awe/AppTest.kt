/*
 * Checks, under Robolectric, that the App's generated component is an AppSingletonComponent whose
 * data manager provider hands out one AWEDataManager on every request, and that this manager's
 * localeManager is the very instance the component's LocaleManager provider returns.
 */
package com.prisavex.awe

import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appStartsWithItsSingletonComponent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The cast throws and fails the test before any assertion if the generated component is of
        // another type.
        val component = app.generatedComponent() as AppSingletonComponent
        val dataManager = component.dataManagerProvider.get()
        assertTrue(dataManager is AWEDataManager)
        // one instance for the whole app, sharing the one LocaleManager
        assertSame(dataManager, component.dataManagerProvider.get())
        assertSame((dataManager as AWEDataManager).localeManager, component.localeManagerProvider.get() as LocaleManager)
    }
}
