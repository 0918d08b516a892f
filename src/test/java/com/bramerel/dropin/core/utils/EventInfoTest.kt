/*
 * What an event's detail shows from its data: the description's markup and whether it is open now.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.dropin.DropInTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventInfoTest : DropInTestSupport() {

    @Test
    fun aDescriptionKeepsTheTextAfterItsLink() {
        val (text, links) = "<a href=\"https://example.org/map\">The map</a> shows the halls.".applyHtmlTag()
        assertEquals("The map shows the halls.", text.text)
        assertEquals(listOf("https://example.org/map"), links)
    }

    @Test
    fun anEventIsOpenOnlyBetweenItsHours() {
        fun at(hour: Int) = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 19, hour, 0) }
        assertTrue(getEventOpenStatus("2026-12-18", "2026-12-20", "09:00", "18:00", at(12)))
        assertFalse(getEventOpenStatus("2026-12-18", "2026-12-20", "09:00", "18:00", at(20)))
    }
}
