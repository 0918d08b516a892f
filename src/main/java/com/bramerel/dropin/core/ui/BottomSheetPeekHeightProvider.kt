/*
 * Returns the SDK's bottom sheet peek height, read anew on each call.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.impl.DropInUISDKImpl

internal object BottomSheetPeekHeightProvider : () -> Int {
    override fun invoke(): Int = DropInUISDKImpl.bottomSheetPeekHeight.value
}
