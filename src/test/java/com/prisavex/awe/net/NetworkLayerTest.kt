/*
 * Runs the app's API view model, data manager and token managers, taken from its singleton
 * component, against a StubServer on 8099. The server is started inside each test and stopped
 * after it. Every call returns LiveData of DataWrapper, which await observes while stepping the
 * main looper until a non-LOADING value arrives. The stop step also clears the password property
 * that one test sets, so it does not carry into later tests.
 */
package com.prisavex.awe.net

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.AppSingletonComponent
import com.prisavex.awe.DependencyProvider
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.net.token.AWECouponTokenManager
import com.prisavex.awe.utils.AWEResponseCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The app's clients (as its Hilt graph builds them) against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    companion object {
        /**
         * This sits in the companion's initializer, which runs when the test class is loaded. That
         * way the property is set before any test touches the network classes.
         */
        init {
            // Retrofit delivers replies on the main looper when it sees Android's VM
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    private var server: StubServer? = null
    private val component get() = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppSingletonComponent
    /**
     * The view model is built lazily, so each test instance uses one view model.
     */
    private val viewModel by lazy { DependencyProvider(component, 0, 1).get() as AWEApiViewModel }
    private val dataManager get() = component.dataManagerProvider.get() as AWEDataManager

    private fun start() = StubServer.start(8099).also { server = it }

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("stub.api.password")
    }

    /**
     * Returns the first value that is not LOADING, or the last value seen once ten seconds pass.
     * If no value arrived at all, last!! throws. Each step idles the main looper for 20 ms, since
     * replies are posted there.
     */
    private fun <T> await(data: LiveData<DataWrapper<T>>): DataWrapper<T> {
        var last: DataWrapper<T>? = null
        data.observeForever { last = it }
        val end = System.currentTimeMillis() + 10_000
        while ((last == null || last!!.status == APIStatus.LOADING) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return last!!
    }

    @Test
    fun repliesComeInTheMembersLanguage() {
        start()
        (component.localeManagerProvider.get() as LocaleManager).languagePref = LocaleManager.Language.TRADITIONAL_CHINESE
        val reply = await(viewModel.getPromotions())
        assertEquals(APIStatus.SUCCESS, reply.status)
        assertEquals(AWEResponseCode.SUCCESS_CODE.code, reply.data?.responseCode)
        assertEquals("春季美食節", reply.data?.data?.promotions?.first()?.title)
    }

    @Test
    fun serverCodesReachTheCaller() {
        start()
        // An unknown id still comes back with status SUCCESS. The server's own responseCode
        // reaches the caller unchanged, so the caller reads the error from the data.
        val reply = await(viewModel.getPromotionByID("no-such-promotion"))
        assertEquals(APIStatus.SUCCESS, reply.status)
        assertEquals("41", reply.data?.responseCode)
    }

    @Test
    fun wrongBasicCredentialsFailWithTheServersError() {
        System.setProperty("stub.api.password", "not-the-apps")
        start()
        val reply = await(viewModel.getPromotions())
        assertEquals(APIStatus.FAILURE, reply.status)
        assertEquals(401, reply.errorResponse?.errorCode)
    }

    @Test
    fun couponCallsWithoutTheMembersTokenAreForbidden() {
        start()
        // With an empty coupon token the call ends as FORBIDDEN rather than SUCCESS or FAILURE.
        dataManager.tokenForCoupon = ""
        assertEquals(APIStatus.FORBIDDEN, await(viewModel.getNewCouponList("AWE000001")).status)
    }

    @Test
    fun aLoggedInMembersBearerTokenOpensTheCouponApi() {
        start()
        // Login takes two calls, the email and then the password. The contact from the second call
        // supplies both the id for the access token and the coupon token.
        await(viewModel.login(email = "chan.taiman@example.com"))
        val contact = await(viewModel.checkPassword("Passw0rd!")).data?.data?.contact
        assertNotNull(contact)
        // what AWEBaseActivity.login keeps of the reply
        (component.accessTokenManagerProvider.get() as AWEAccessTokenManager).setToken(contact!!.iD)
        dataManager.contact = contact
        dataManager.tokenForCoupon = contact.token.orEmpty()
        assertEquals(AWEResponseCode.SUCCESS_CODE.code, await(viewModel.loginCoupon()).data?.responseCode)
        val coupons = await(viewModel.getNewCouponList())
        assertEquals(APIStatus.SUCCESS, coupons.status)
        assertEquals(AWEResponseCode.SUCCESS_CODE.code, coupons.data?.responseCode)
    }

    @Test
    fun theCouponTokenIsRefreshedThroughAuthorizeAndToken() {
        start()
        val manager = component.couponTokenManagerProvider.get() as AWECouponTokenManager
        manager.clearAllToken()
        var token: String? = null
        // refreshToken runs on its own thread, joined for up to ten seconds. Its result must then
        // equal what token() returns, which shows the manager stored it.
        Thread { token = manager.refreshToken() }.apply { start(); join(10_000) }
        assertFalse(token.isNullOrEmpty())
        assertEquals(token, manager.token())
    }
}
