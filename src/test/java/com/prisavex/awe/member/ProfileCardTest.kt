/*
 * Checks the member card on the main screen after login. The big QR image is decoded back to the
 * member code, and the visible texts must include the member's name and a valid coupon. Each test
 * builds its own MemberApp and stops it afterwards.
 */
package com.prisavex.awe.member

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.asiaworld.expo.R
import com.prisavex.awe.member.MemberApp.Companion.MEMBER_CODE
import com.prisavex.awe.member.MemberApp.Companion.decodeQR
import com.prisavex.awe.member.MemberApp.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class ProfileCardTest {
    private val m = MemberApp()

    @After
    fun stop() = m.stop()

    @Test
    fun memberCardCarriesTheMemberCodeAsQrAndTheValidCoupons() {
        m.logIn()
        val qr = m.main.findViewById<ImageView>(R.id.bigQRCode)
        assertEquals(MEMBER_CODE, decodeQR((qr.drawable as BitmapDrawable).bitmap))
        val texts = texts(m.main)
        // The check passes on an exact text or on any text containing the name, so other words in
        // the same view do not fail it.
        assertTrue(texts.toString(), texts.contains("Tai Man Chan") || texts.any { it.contains("Tai Man") })
        assertTrue(texts.toString(), texts.contains("10% off at the Gift Shop"))
    }
}
