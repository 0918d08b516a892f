/*
 * Checks the member's coupon screens: the status tabs, a coupon's timed QR pass, and redeeming by
 * pointing the scanner at a generated QR image. Each test builds a fresh MemberApp, which starts
 * the server on port 8099 and the main activity. The @After method stops the server and sets the
 * scanner back to the device camera. Each screen is opened from the intent that the previous
 * activity started, so every step passes the activity it came from to next.
 */
package com.prisavex.awe.member

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.asiaworld.expo.R
import com.google.android.material.tabs.TabLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.member.MemberApp.Companion.decodeQR
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.qrImage
import com.prisavex.awe.member.MemberApp.Companion.scan
import com.prisavex.awe.member.MemberApp.Companion.settle
import com.prisavex.awe.member.MemberApp.Companion.tapRow
import com.prisavex.awe.member.MemberApp.Companion.waitFor
import com.prisavex.awe.member.MemberApp.Companion.texts
import com.prisavex.awe.utils.AWECouponsType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** My coupons, a coupon's timed QR pass, and redeeming by scanning a QR code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class CouponsTest {
    /**
     * One per test instance, so every test gets its own server and main screen.
     */
    private val m = MemberApp()

    @After
    fun stop() = m.stop()

    /**
     * Logs in, then taps My coupons on the main screen and opens the activity it starts.
     */
    private fun myCoupons(): AWENavActivity {
        m.logIn()
        m.main.findViewById<View>(R.id.myCouponsBtn).performClick()
        return next(m.main)
    }

    @Test
    fun tabsSplitTheMembersCouponsByStatus() {
        val coupons = myCoupons()
        assertTrue(texts(coupons).toString(), texts(coupons).containsAll(listOf("10% off at the Gift Shop", "\$2 off any coffee")))
        // Tabs are picked by the coupon type's ordinal, so the Used tab's position follows the
        // enum's order. The settle lets the list reload.
        coupons.findViewById<TabLayout>(R.id.couponsTL).getTabAt(AWECouponsType.Used.ordinal)!!.select()
        settle(0.5)
        // After the switch, the coffee coupon shows and the gift-shop one doesn't.
        assertTrue(texts(coupons).contains("\$2 off any coffee"))
        assertFalse(texts(coupons).contains("10% off at the Gift Shop"))
    }

    @Test
    fun qrPassOfACouponIsRedeemedWhenScanned() {
        val coupons = myCoupons()
        tapRow(coupons, "10% off at the Gift Shop")
        val details: AWENavActivity = next(coupons)
        // Shows the timed pass. The settle lets it load before the QR view is read.
        details.findViewById<View>(R.id.bookNowBtn).performClick()
        settle()
        val qr = details.findViewById<ImageView>(R.id.bigQRCode)
        assertTrue(qr.isShown)
        // Decoding the shown bitmap proves the QR holds the same pass code as the text beside it.
        // Native graphics mode gives the bitmap real pixels to decode.
        val pass = decodeQR((qr.drawable as BitmapDrawable).bitmap)
        assertEquals(pass, details.findViewById<TextView>(R.id.passcodeTV).text.toString())

        // The scanner's camera sees a QR image drawn from the pass's text.
        val scanner = scan(details, qrImage(pass))
        // The message comes from resources, so the check doesn't depend on its wording. waitFor
        // allows 15 s for the reply.
        assertTrue(dialogTexts(scanner).toString(), waitFor { dialogTexts(scanner).contains(scanner.getString(R.string.msg_coupon_redemption_success)) })
    }

    @Test
    fun detailsShowTheSuccessOnceThePassIsRedeemed() {
        val coupons = myCoupons()
        tapRow(coupons, "10% off at the Gift Shop")
        val details: AWENavActivity = next(coupons)
        details.findViewById<View>(R.id.bookNowBtn).performClick()
        assertTrue(waitFor { details.findViewById<View>(R.id.bigQRCode).isShown })
        scan(details, qrImage(details.findViewById<TextView>(R.id.passcodeTV).text.toString()))
        // the details screen asks for the pass's status every 5 s
        assertTrue(waitFor(20.0) { details.findViewById<View>(R.id.successTV).isShown })
        // The pass's QR must be hidden once the success text shows.
        assertFalse(details.findViewById<View>(R.id.bigQRCode).isShown)
    }

    @Test
    fun scanningACouponPosterAddsItToMyCoupons() {
        m.logIn()
        // Scanning a coupon's code from the main screen adds it, and the scanner shows the same
        // success message as a redemption.
        val scanner = scan(m.main, qrImage("TEA5"))
        assertTrue(waitFor { dialogTexts(scanner).contains(scanner.getString(R.string.msg_coupon_redemption_success)) })
        m.main.findViewById<View>(R.id.myCouponsBtn).performClick()
        assertTrue(texts(next(m.main)).contains("Free tea with any cake"))
    }

    @Test
    fun scanningAnExpiredCouponIsRefused() {
        m.logIn()
        // The scanner must answer this code with the used-or-expired message.
        val scanner = scan(m.main, qrImage("OLDDEAL"))
        assertTrue(waitFor { dialogTexts(scanner).contains(scanner.getString(R.string.msg_coupon_used_expiry)) })
    }

    @Test
    fun scanningAQrCodeThatIsNoCouponIsRefused() {
        m.logIn()
        val scanner = scan(m.main, qrImage("https://example.com/menu"))
        // The check uses startsWith because the shown text begins with the server-error message
        // and may go on past it.
        assertTrue(waitFor { dialogTexts(scanner).any { it.startsWith(scanner.getString(R.string.msg_coupon_server_error)) } })
    }
}
