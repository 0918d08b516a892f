/*
 * Two search inputs and a focus helper. SearchBar is fully controlled: it shows `searchQuery`,
 * sends edits to `onNewValueChange`, and keeps only a focus flag for its border colour.
 * SelectVenueSearchBar has two states driven by `isShowCancel`. While closed, a transparent
 * overlay takes taps and `canFocus` keeps the field unfocusable. A tap on the overlay opens it:
 * focus is enabled, requested and the keyboard shown. Cancel or system back runs the same steps in
 * reverse. Keyboard visibility is passed to the caller through a keyed effect.
 */
package com.bramerel.dropin.core.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search

import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.searchBarShape
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.LocalBramerelDropInColors
import com.bramerel.dropin.core.ui.theme.Blue_1
import com.bramerel.dropin.core.ui.theme.Blue_2
import com.bramerel.dropin.core.ui.theme.Grey_10
import com.bramerel.dropin.core.ui.theme.Grey_4
import com.bramerel.dropin.core.ui.theme.Grey_6
import com.bramerel.dropin.core.ui.theme.Grey_7

import kotlinx.coroutines.launch

/**
 * The text shown always comes from `searchQuery`, so the caller must feed values from
 * `onNewValueChange` back in, or typing has no visible effect. Because `enabled` defaults to
 * false, a caller must pass `enabled = true` to allow typing; otherwise the bar acts only as a
 * button that calls `onSearchBarClick`.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    color: Color = DropInTheme.colors.inputBgColor,
    searchQuery: String = "",
    placeHolder: String = stringResource(R.string.search),
    enabled: Boolean = false,
    onNewValueChange: (String) -> Unit = {},
    onSearch: (KeyboardActionScope.() -> Unit)? = null,
    onClear: () -> Unit = {},
    onSearchBarClick: () -> Unit = {},
    onFocusChange: (FocusState) -> Unit = {},
) {
    // Local copy of the field's focus, used only to choose the border colour; only
    // `onFocusChanged` writes it.
    var isFocused by remember { mutableStateOf(false) }
    Surface(
        modifier = modifier
            .height(50.dp)
            .clickable(onClick = onSearchBarClick),
        shape = DropInTheme.shapes.searchBarShape,
        border = border,
    ) {
        // Background and the 1dp border are drawn on the text field itself using `searchBarShape`,
        // so the border follows the Surface's rounded outline and changes colour with focus.
        BasicTextField(
            value = searchQuery,
            onValueChange = onNewValueChange,
            modifier = Modifier
                .fillMaxSize()
                .background(color)
                .border(
                    1.dp,
                    if (isFocused) DropInTheme.colors.inputBorderFocusColor else DropInTheme.colors.inputBorderColor,
                    DropInTheme.shapes.searchBarShape
                )
                .onFocusChanged {
                    // The flag is updated here so the border changes even when the caller's
                    // `onFocusChange` does nothing; the full FocusState is then passed on.
                    isFocused = it.isFocused
                    onFocusChange(it)
                },
            enabled = enabled,
            readOnly = false,
            textStyle = DropInTheme.textStyles
                .subHeadline(DropInTextStyles.Weight.Regular)
                .copy(
                    color = DropInTheme.colors.titleTextColor
                ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = onSearch),
            singleLine = true,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The decoration row has the search icon, then a weighted box holding the
                    // placeholder and the input, then an optional clear icon on the right.
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        tint = DropInTheme.colors.inputIconColor
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder is drawn in the same box, under the input, only while
                        // the query is empty. For example, `""` shows `placeHolder`, while `"a"`
                        // hides it and shows the clear icon.
                        if (searchQuery.isEmpty()) {
                            Text(
                                text = placeHolder,
                                color = DropInTheme.colors.placeHolderColor,
                                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular)
                            )
                        }
                        // Compose requires `innerTextField` to be called exactly once in
                        // `decorationBox`; without it the editable text is not laid out.
                        innerTextField()
                    }
                    // The clear icon only calls `onClear`. The text empties only if the caller
                    // then passes an empty `searchQuery`.
                    if (searchQuery.isNotEmpty()) {
                        Icon(
                            painter = painterResource(R.drawable.icon_clear),
                            contentDescription = null,
                            modifier = Modifier.clickable(onClick = onClear),
                            tint = DropInTheme.colors.inputIconColor
                        )
                    }
                }
            }
        )
    }
}

/**
 * The field stays unfocusable until the overlay is tapped. That tap also reveals a Cancel button.
 * Cancel and system back both clear the text through `onTextChanged("")` and return to the closed
 * state.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SelectVenueSearchBar(
    modifier: Modifier = Modifier,
    text: String,
    placeHolderText: String,
    onIsShowingKeyboard: (Boolean) -> Unit,
    onTextChanged: (String) -> Unit,
    onOpen: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    val colors = LocalBramerelDropInColors.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reads the IME insets, so this composable recomposes whenever the soft keyboard appears or
    // hides.
    val isKeyboardVisible = WindowInsets.isImeVisible
    var canFocus by remember {
        mutableStateOf(false)
    }
    // `createRefs` returns a factory whose first component is a new FocusRequester. Wrapping it in
    // `remember` keeps the same instance across recompositions, so the modifier and `requestFocus`
    // always refer to one requester.
    val (focusRequester) = remember { FocusRequester.createRefs() }
    val focusManager = LocalFocusManager.current
    var isShowCancel by remember { mutableStateOf(false) }

    // Keyed on visibility, so the callback runs once on first composition and again on each
    // change, not on every recomposition.
    LaunchedEffect(key1 = isKeyboardVisible) {
        onIsShowingKeyboard(isKeyboardVisible)
    }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        Box(
            modifier = Modifier
                .weight(1f)
                .shadow(4.dp, searchBarShape),
            contentAlignment = Alignment.TopStart
        ) {
            OutlinedTextField(
                value = text,
                onValueChange = onTextChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .focusProperties {
                        // The lambda reads the state when focus is queried. While `canFocus` is
                        // false the field refuses focus, even from `requestFocus`.
                        this.canFocus = canFocus
                    }
                    .focusRequester(focusRequester),
                readOnly = false,
                placeholder = {
                    Text(
                        text = placeHolderText,
                        color = Color(Grey_6),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    if (text.isNotBlank()) {
                        // Clearing goes through `onTextChanged("")` rather than a separate
                        // callback. Text made only of spaces counts as blank, so it shows no clear
                        // icon.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_clear),
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                onTextChanged("")
                            },
                            tint = Color(Grey_7)
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    keyboardController?.hide()
                }),
                singleLine = true,
                shape = searchBarShape,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color(Grey_10),
                    backgroundColor = colors.searchButtonBackgroundColor,
                    focusedBorderColor = Color(if (isKeyboardVisible) Blue_2 else Grey_4),
                    unfocusedBorderColor = colors.inputBorderColor
                ),
            )
            // Transparent overlay that catches the first tap and opens the search field
            if (!isShowCancel) {
                // Placed after the field in the Box, so it is drawn above it and takes the first
                // tap. It is removed once `isShowCancel` becomes true, which lets later taps reach
                // the field.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(Color.Transparent)
                        .clickable {
                            // Order matters here. `canFocus` is set before `requestFocus` so the
                            // `focusProperties` check allows focus. `clearFocus(true)` removes
                            // focus from any other element first. `onOpen` is called last, after
                            // focus has been requested.
                            coroutineScope.launch {
                                isShowCancel = true
                                canFocus = true
                                keyboardController?.show()
                                focusManager.clearFocus(true)
                                focusRequester.requestFocus()
                                onOpen?.invoke()

                            }
                        }
                )
            }
        }

        // While open, the Cancel text slides in next to the field; the weighted field shrinks to
        // make room for it.
        AnimatedVisibility(
            visible = isShowCancel,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable {
                            // Reverses the opening steps: clears the text, hides the keyboard and
                            // blocks focus again, so only another tap on the overlay can reopen
                            // the field.
                            isShowCancel = false
                            onTextChanged("")
                            keyboardController?.hide()
                            canFocus = false
                            onCancel?.invoke()
                        }
                        .padding(top = 15.dp, bottom = 15.dp),
                    color = Color(Blue_1),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
    // Enabled only while open. Back then closes the search with the same steps as Cancel; while
    // closed, back events go to other handlers.
    BackHandler(isShowCancel) {
        isShowCancel = false
        onTextChanged("")
        keyboardController?.hide()
        canFocus = false
        onCancel?.invoke()
    }
}

/**
 * Requests focus and prints any exception thrown by `requestFocus` instead of passing it up.
 * Compose throws, for example, when the requester is not attached to a focusable node; callers
 * continue without focus in that case.
 */
fun FocusRequester.getFocus() {
    try {
        requestFocus()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
