/*
 * Declares the composition local that composables read a DropInColors palette from, plus a flat
 * set of palette constants written as 0xAARRGGBB literals. Reading the local with no provider
 * above it calls noLocalProvidedFor. Every constant here has FF as its alpha byte, so each is
 * fully opaque.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.bramerel.dropin.core.ui.route.noLocalProvidedFor

/**
 * staticCompositionLocalOf does not track individual reads, so providing a different DropInColors
 * recomposes the whole provided subtree.
 */
val LocalBramerelDropInColors: ProvidableCompositionLocal<DropInColors> = staticCompositionLocalOf<DropInColors> {
    noLocalProvidedFor("DropInColors")
}

/**
 * Commonly Used Color
 * */
val Grey_1 by lazy(LazyThreadSafetyMode.NONE) { 0xffffffff }
/**
 * LazyThreadSafetyMode.NONE takes no lock, so the initializer can run more than once if several
 * threads read a value first at the same time, and every run returns the same literal. Each
 * literal is above 0x7FFFFFFF, so Kotlin types it as Long, not Int.
 */
val Grey_2 by lazy(LazyThreadSafetyMode.NONE) { 0xffFAFAFA }
val Grey_3 by lazy(LazyThreadSafetyMode.NONE) { 0xffF5F5F5 }
val Grey_4 by lazy(LazyThreadSafetyMode.NONE) { 0xffF0F0F0 }
val Grey_5 by lazy(LazyThreadSafetyMode.NONE) { 0xffD9D9D9 }
val Grey_6 by lazy(LazyThreadSafetyMode.NONE) { 0xFFBFBFBF }
val Grey_7 by lazy(LazyThreadSafetyMode.NONE) { 0xFF8C8C8C }
val Grey_8 by lazy(LazyThreadSafetyMode.NONE) { 0xFF595959 }
val Grey_9 by lazy(LazyThreadSafetyMode.NONE) { 0xFF434343 }
val Grey_10 by lazy(LazyThreadSafetyMode.NONE) { 0xFF262626 }
val Grey_11 by lazy(LazyThreadSafetyMode.NONE) { 0xFF1F1F1F }
val Grey_12 by lazy(LazyThreadSafetyMode.NONE) { 0xFF141414 }
val Grey_13 by lazy(LazyThreadSafetyMode.NONE) { 0xFF000000 }
val Black202123 by lazy(LazyThreadSafetyMode.NONE) { 0xff202123 }

val Tech_Blue_1 by lazy(LazyThreadSafetyMode.NONE) { 0xFFEDF1FF }
val Tech_Blue_2 by lazy(LazyThreadSafetyMode.NONE) { 0xFFCAD6FF }
val Tech_Blue_3 by lazy(LazyThreadSafetyMode.NONE) { 0xFFA4BDFF }
val Tech_Blue_4 by lazy(LazyThreadSafetyMode.NONE) { 0xFF7BA3FF }
val Tech_Blue_5 by lazy(LazyThreadSafetyMode.NONE) { 0xFF4F8BFF }
val Tech_Blue_6 by lazy(LazyThreadSafetyMode.NONE) { 0xFF2073EC }
val Tech_Blue_7 by lazy(LazyThreadSafetyMode.NONE) { 0xFF005CC7 }
val Tech_Blue_8 by lazy(LazyThreadSafetyMode.NONE) { 0xFF004599 }
val Tech_Blue_9 by lazy(LazyThreadSafetyMode.NONE) { 0xFF0B2F66 }
val Tech_Blue_10 by lazy(LazyThreadSafetyMode.NONE) { 0xFF101A34 }

/**
 * Only steps 1, 7 and 9 of this scale are declared.
 */
val Mid_Blue_1 by lazy(LazyThreadSafetyMode.NONE) { 0xFFEEFAFF }
val Mid_Blue_7 by lazy(LazyThreadSafetyMode.NONE) { 0xFF008ACD }
val Mid_Blue_9 by lazy(LazyThreadSafetyMode.NONE) { 0xFF074769 }

val Dust_Red_1 by lazy(LazyThreadSafetyMode.NONE) { 0xFFFFF1F0 }
val Dust_Red_2 by lazy(LazyThreadSafetyMode.NONE) { 0xFFFFCCC7 }
val Dust_Red_3 by lazy(LazyThreadSafetyMode.NONE) { 0xFFFFA39E }
val Dust_Red_4 by lazy(LazyThreadSafetyMode.NONE) { 0xFFFF7875 }
val Dust_Red_5 by lazy(LazyThreadSafetyMode.NONE) { 0xFFFF4D4F }
val Dust_Red_6 by lazy(LazyThreadSafetyMode.NONE) { 0xFFF5222D }
val Dust_Red_7 by lazy(LazyThreadSafetyMode.NONE) { 0xFFCF1322 }
val Dust_Red_8 by lazy(LazyThreadSafetyMode.NONE) { 0xFFA8071A }
val Dust_Red_9 by lazy(LazyThreadSafetyMode.NONE) { 0xFF820014 }
val Dust_Red_10 by lazy(LazyThreadSafetyMode.NONE) { 0xFF5C0011 }

val Polar_Green_6 by lazy(LazyThreadSafetyMode.NONE) { 0xFF52C41A }

/**
 * Blue_2 has the same value as Tech_Blue_6, Blue_2_Light matches Tech_Blue_1 and Blue_1_Dark
 * matches Mid_Blue_9. They are separate properties, so editing one never changes its twin.
 */
val Blue_1 by lazy(LazyThreadSafetyMode.NONE) { 0xFF293CD7 }
val Blue_1_Light by lazy(LazyThreadSafetyMode.NONE) { 0xFFEDFAFF }
val Blue_1_Dark by lazy(LazyThreadSafetyMode.NONE) { 0xFF074769 }
val Blue_2 by lazy(LazyThreadSafetyMode.NONE) { 0xFF2073EC }
val Blue_2_Light by lazy(LazyThreadSafetyMode.NONE) { 0xFFEDF1FF }
val Blue_2_Dark by lazy(LazyThreadSafetyMode.NONE) { 0xFF162649 }
