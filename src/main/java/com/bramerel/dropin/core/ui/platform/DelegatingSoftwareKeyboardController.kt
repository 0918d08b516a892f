/*
 * Adapts a TextInputService to the SoftwareKeyboardController interface. It holds no state and
 * forwards each hide or show call straight to the service.
 */
package com.bramerel.dropin.core.ui.platform

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextInputService

@ExperimentalComposeUiApi
internal class DelegatingSoftwareKeyboardController(
    val textInputService: TextInputService
) : SoftwareKeyboardController {

    override fun hide() {
        textInputService.hideSoftwareKeyboard()
    }

    override fun show() {
        textInputService.showSoftwareKeyboard()
    }
}
