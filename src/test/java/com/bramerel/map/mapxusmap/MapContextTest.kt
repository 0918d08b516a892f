/*
 * Job: SDK init and token. BramerelMapContext.init reads the app id and secret from the manifest's meta-data,
 * asks the verification server (map server stand-in) for a JWT and hands it to every map request; the rules
 * it rests on: a token near expiry is refreshed, unknown credentials give no token.
 */
package com.bramerel.map.mapxusmap

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bramerel.map.auth.CognitoContext
import com.bramerel.map.auth.UserVerificationInfo
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import android.os.SystemClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MapContextTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        MapTestSupport.settle(0.1)
        server = StubServer.start(8099)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun initFetchesTokenFromManifestCredentials() {
        BramerelMapContext.init(app)
        assertTrue(MapTestSupport.settle(10.0) { CognitoContext.isTokenValid() })
        assertEquals(app, BramerelMapContext.getContext())
        val payload = String(java.util.Base64.getUrlDecoder().decode(CognitoContext.getIdToken().split(".")[1]))
        assertTrue(payload, payload.contains("\"sub\":\"stub-map-app\""))
    }

    @Test
    fun tokenNearExpiryIsRefreshed() {
        BramerelMapContext.init(app)
        MapTestSupport.settle(10.0) { CognitoContext.isTokenValid() }
        // four minutes left: less than the five-minute margin
        CognitoContext.userVerificationInfo = UserVerificationInfo("old.token.x", 4 * 60 * 1000L, SystemClock.elapsedRealtime())
        val fresh = CognitoContext.getIdToken()
        assertNotEquals("old.token.x", fresh)
        assertEquals(3, fresh.split(".").size)
        assertTrue(CognitoContext.isTokenValid())
    }

    @Test
    fun unknownCredentialsGiveNoToken() {
        BramerelMapContext.init(app, "someone-else", "wrong")
        MapTestSupport.settle(2.0)
        assertFalse(CognitoContext.isTokenValid())
        assertEquals("", CognitoContext.getIdToken())
    }
}
