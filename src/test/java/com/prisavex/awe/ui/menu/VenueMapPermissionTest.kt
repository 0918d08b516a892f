/*
 * The venue map asks for location the way Android 12+ grants it (fine with coarse), so that what the member
 * allows passes the drop-in's own check (fine and coarse) before directions.
 */
package com.prisavex.awe.ui.menu

import android.Manifest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.utils.AWENavType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class VenueMapPermissionTest {
    @Test
    fun theVenueMapAsksForFineAndCoarseLocation() {
        AWEBaseActivity.isOpened = false
        val server = StubServer.start(8099)
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
                .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.BRAMEREL_MAP)
            val screen = Robolectric.buildActivity(AWENavActivity::class.java, intent).setup()
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                shadowOf(screen.get()).lastRequestedPermission.requestedPermissions.toList())
            screen.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}
