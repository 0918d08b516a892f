/*
 * Shows a fixed, non-editable value after a grey caption inside a bar-shaped surface that looks
 * like a search field, and turns focusing it into a click callback. A remembered focus flag, set
 * by the text field's focus listener, picks the border colour. Gaining focus calls onClick, and
 * every focus change hides the software keyboard. An optional close button at the row's end
 * invokes onClose.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.bramerel.dropin.core.ui.searchBarSize
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme

/**
 * text is shown as the field value and caption comes before it; with needBorder false no border
 * is applied, so shape still clips but no outline is drawn.
 */
@Composable
fun TextWithCaption(
    modifier: Modifier = Modifier,
    text: String,
    caption: String,
    shape: Shape = DropInTheme.shapes.searchBarShape,
    needBorder: Boolean = true,
    onClose: (() -> Unit)? = null,
    onClick: (() -> Unit) = {}
) {
    // Remembered across recompositions and written only from onFocusChanged; the border reads it,
    // so the border colour switches when focus flips.
    val isFocused = remember { mutableStateOf(false) }
    // Can be null, which is why hide is called with a safe call below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Fixes the bar height to searchBarSize and clips its content to shape.
    Surface(
        modifier = modifier.height(searchBarSize),
        shape = shape
    ) {
        BasicTextField(
            modifier = Modifier
                .focusable()
                .background(DropInTheme.colors.inputBgColor)
                .then(
                    if (needBorder) Modifier.border(
                        1.dp,
                        if (isFocused.value) DropInTheme.colors.inputBorderFocusColor
                        else DropInTheme.colors.inputBorderColor,
                        shape
                    ) else Modifier
                )
                // Read-only field acting as a button: focusing it fires onClick and keeps the keyboard hidden
                .onFocusChanged {
                    isFocused.value = it.isFocused
                    // onFocusChanged runs only when focus state changes, so onClick fires once per
                    // gain of focus, not on repeated taps while the field already holds focus.
                    if (isFocused.value) onClick()
                    // Runs when focus is both gained and lost.
                    keyboardController?.hide()
                },
            value = text,
            textStyle = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular)
                .copy(color = DropInTheme.colors.titleTextColor),
            readOnly = true,
            cursorBrush = SolidColor(Color.Transparent),
            singleLine = true,
            onValueChange = {},
            decorationBox = { textField ->
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Row padding of 8.dp plus this 6.dp gives 14.dp before the caption, then 5.dp
                    // separates the caption from the value.
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = caption,
                        color = DropInTheme.colors.placeHolderColor,
                        style = DropInTheme.textStyles.subHeadline(
                            DropInTextStyles.Weight.Regular
                        )
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // weight(1f) gives the value all width left after the caption and button, so a
                    // long single-line value stays within that space instead of pushing the close
                    // button out.
                    Box(modifier = Modifier.weight(1f)) {
                        // BasicTextField's decorationBox must invoke this lambda exactly once to
                        // place the actual text.
                        textField()
                    }
                    // Without onClose the button is omitted and the weighted value box takes the
                    // freed width.
                    if (onClose != null) {
                        IconButton(
                            onClick = onClose,
                            modifier = Modifier
                                .background(DropInTheme.colors.backgroundColor, CircleShape)
                                .size(24.dp)
                        ) {
                            Icon(Icons.Filled.Close, contentDescription = "")
                        }
                    }
                }
            },
            enabled = true
        )

    }
}
