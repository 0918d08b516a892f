/*
 * Builds the root View for a ViewHolder from either a ViewBinding or a plain View, and can give it
 * full-width layout params as ViewPager2 pages require.
 */
@file:JvmName("AWEBaseAdapterKt")

package com.prisavex.awe.adapter.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A binding that is neither a ViewBinding nor a View throws ClassCastException.
 */
fun createView(binding: Any, isSetupForViewPager2: Boolean = false, isPager: Boolean = true): View {
    // Check if the binding is an instance of ViewBinding
    val view = when (binding) {
        is ViewBinding -> binding.root
        else -> binding as View
    }

    return when (isSetupForViewPager2) {
        true -> setupForViewPager2(view, isPager)
        else -> view
    }
}

fun setupForViewPager2(view: View, isPager: Boolean = true): View {
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        when (isPager) {
            true -> ViewGroup.LayoutParams.MATCH_PARENT
            false -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
    )
    return view
}
