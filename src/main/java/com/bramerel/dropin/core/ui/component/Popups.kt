/*
 * Builds Compose popups for location trouble, sharing and Wi-Fi prompts. LocationFailureDialog is
 * shown only while the caller passes showDialog true, and every way of closing it goes back
 * through onDismiss. SharePopup keeps a display name taken from the ShareState, fades in a dimmed
 * full-screen scrim, and slides up a bottom sheet whose taps go to onShare, onShareCurrentLocation
 * or onClose. The current-location option is gated by the fine-location permission, which is read
 * on each recomposition. WifiDisablePopupV1 places WifiDisablePopupTitle above its explanatory
 * texts and two button-styled labels.
 */
package com.bramerel.dropin.core.ui.component

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.ui.buttonSize
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.BramerelDropInSDKTheme
import com.bramerel.dropin.core.ui.theme.Blue_2
import com.bramerel.dropin.core.ui.theme.Grey_1
import com.bramerel.dropin.core.ui.theme.Grey_11
import com.bramerel.dropin.core.ui.theme.Grey_4

/**
 * Visibility belongs to the caller. Dismissing only calls onDismiss and never changes showDialog,
 * so the dialog stays on screen until the caller passes false.
 */
@Composable
fun LocationFailureDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit = {}
) {
    // When showDialog is false nothing is composed, so the Dialog window leaves composition
    // instead of being hidden.
    if (showDialog) {
        // With default Dialog properties, onDismissRequest fires on a back press or a tap outside
        // the card, and both are routed to onDismiss.
        Dialog(
            onDismissRequest = { onDismiss() }
        ) {
            // The card has a fixed 318 by 345 dp size and the Column inside does not scroll, so
            // any added or longer translated text must fit within that height.
            Card(
                modifier = Modifier
                    .size(width = 318.dp, height = 345.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize()
                ) {
                    // fillMaxWidth followed by wrapContentSize(TopEnd) gives the Box the full row
                    // width and pushes the close icon to the right edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.TopEnd),
                    ) {
                        // The close icon calls the same onDismiss as a tap outside, so the caller
                        // handles both cases in one place.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "",
                            modifier = Modifier
                                .size(30.dp)
                                .clickable {
                                    onDismiss()
                                },
                            tint = Color.Black
                        )
                    }
                    // Image
                    Image(
                        painter = painterResource(id = R.drawable.image_disable_location),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.Center)
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    Text(
                        text = stringResource(id = R.string.trouble_location_content),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color(Grey_11),
                        style = DropInTheme.textStyles.title(15f, 700)
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The step number keeps its own padded width, and the step text fills the rest
                    // of the row, so a long step wraps beside the number rather than under it.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = "1.",
                            modifier = Modifier
                                .padding(horizontal = 5.dp),
                            color = Color(Grey_11),
                            textAlign = TextAlign.Center,
                            style = DropInTheme.textStyles.title(15f, 400)
                        )
                        Text(
                            text = stringResource(id = R.string.tips_access_device_location),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color(Grey_11),
                            style = DropInTheme.textStyles.title(15f, 400)
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Same layout as the first step: the number is padded on both sides and the
                    // text fills the remaining width.
                    Row(
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "2.",
                            modifier = Modifier
                                .padding(horizontal = 5.dp),
                            color = Color(Grey_11),
                            textAlign = TextAlign.Center,
                            style = DropInTheme.textStyles.title(15f, 400)
                        )
                        Text(
                            text = stringResource(id = R.string.tips_enable_wifi_to_navigation),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color(Grey_11),
                            style = DropInTheme.textStyles.title(15f, 400)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview passes only showDialog, so onDismiss is the empty default and tapping close does
 * nothing here.
 */
@Preview
@Composable
fun PreviewWifiDisablePopup() {
    BramerelDropInSDKTheme {
        LocationFailureDialog(
            showDialog = true
        )
    }
}

/**
 * state may be null, and showShare alone controls visibility. All three callbacks are left to the
 * caller; closing never changes showShare inside this function.
 */
@Composable
fun SharePopup(
    showShare: Boolean,
    state: ShareState?,
    onClose: () -> Unit,
    onShareCurrentLocation: () -> Unit,
    onShare: () -> Unit,
) {
    // The name is kept in Compose state so the share label recomposes when it is set. It starts
    // empty, so the first frame shows the label formatted with an empty name until the effect
    // runs.
    var name by remember {
        mutableStateOf("")
    }
    // The remembered interaction source is used by the scrim's clickable together with indication
    // null, so tapping the dimmed area shows no ripple.
    val interactionSource by remember {
        mutableStateOf(MutableInteractionSource())
    }

    // The effect is keyed on state and showShare. The name is refreshed whenever either changes
    // while showShare is true.
    LaunchedEffect(state, showShare) {
        if (showShare) {
            state?.run {
                // Each type is cast to its matching info class, so state.info must agree with
                // state.type or the cast throws. For example, type Building with a BuildingInfo
                // yields its buildingName.
                name = when (state.type) {
                    ShareType.Building -> {
                        (state.info as BuildingInfo).buildingName
                    }

                    ShareType.Venue -> {
                        (state.info as VenueInfo).venueName
                    }

                    ShareType.POI -> {
                        (state.info as PoiInfo).poiName
                    }

                    ShareType.Event -> {
                        (state.info as EventInfo).eventName
                    }
                }
            }

        }
    }


    // The outer layer fades the scrim in and out over 300 ms. The inner AnimatedVisibility uses
    // the same flag, so both animations start together.
    AnimatedVisibility(
        visible = showShare,
        enter = fadeIn(animationSpec = tween(durationMillis = 300)),
        exit = fadeOut(animationSpec = tween(durationMillis = 300))
    ) {
        // BackHandler is registered only while this content is composed, including during the exit
        // animation. A back press then calls onClose instead of reaching handlers further out.
        BackHandler { onClose() }
        // clickable comes before background and fills the whole screen, so any tap outside the
        // sheet closes it. The background dims everything with 40% black, and the sheet sits at
        // the bottom centre.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClose
                )
                .background(Color.Black.copy(0.4f)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The slide offset lambda returns the sheet's full height, so the sheet enters from
            // just below its resting place and leaves the same way, fading as it moves.
            AnimatedVisibility(
                visible = showShare,
                enter = slideInVertically(animationSpec = tween(300)) { it } + fadeIn(),
                exit = slideOutVertically(animationSpec = tween(300)) { it } + fadeOut()
            ) {
                // The navigation-bar insets padding keeps the buttons above the system navigation
                // bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 10.dp)
                        .windowInsetsPadding(WindowInsets.navigationBars)
                ) {
                    // The group is two button heights tall. Both rows have weight 1, so after the
                    // 1 dp divider each row gets (2 × buttonSize − 1 dp) / 2.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((buttonSize * 2))
                            .background(Color(Grey_4), DropInTheme.shapes.buttonShape)
                    ) {
                        // Tapping this row calls onShare with no permission check.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .clickable(onClick = onShare),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_share_spot),
                                contentDescription = "",
                                tint = DropInTheme.colors.primaryColor
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // share_spot is formatted with the current name, which is empty until
                            // the effect has set it.
                            Text(
                                text = stringResource(id = R.string.share_spot, name),
                                color = DropInTheme.colors.primaryColor,
                                style = DropInTheme.textStyles.subHeadline(
                                    DropInTextStyles.Weight.Regular
                                )
                            )
                        }

                        MyDivider(
                            modifier = Modifier
                                .height(1.dp)
                        )

                        // The permission is read from the Context during composition and is not
                        // observed state. If it is granted while the sheet is open, the row
                        // changes only when something else causes a recomposition.
                        val hasPermission = LocalContext.current.checkSelfPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED

                        // The row is always clickable and shows a ripple, but
                        // onShareCurrentLocation runs only if hasPermission was true when this
                        // composition ran.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .clickable {
                                    // Sharing the current location needs the location permission
                                    if (hasPermission) onShareCurrentLocation()
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {

                            // The icon and text switch to the disabled content colour together, so
                            // the row looks inactive when the permission is missing.
                            Icon(
                                painter = painterResource(id = R.drawable.icon_share_location),
                                contentDescription = "",
                                tint = if (hasPermission) DropInTheme.colors.primaryColor
                                else DropInTheme.colors.primaryDisableContentColor
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(id = R.string.share_location),
                                color = if (hasPermission) DropInTheme.colors.primaryColor
                                else DropInTheme.colors.primaryDisableContentColor,
                                style = DropInTheme.textStyles.subHeadline(
                                    DropInTextStyles.Weight.Regular
                                )
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // The cancel button sits 8 dp below the group and calls the same onClose as
                    // the scrim and the back press.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(buttonSize)
                            .background(
                                color = DropInTheme.colors.secondaryColor,
                                shape = DropInTheme.shapes.buttonShape
                            )
                            .clickable { onClose() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.cancel),
                            color = DropInTheme.colors.primaryColor,
                            style = DropInTheme.textStyles.subHeadline(
                                DropInTextStyles.Weight.Regular
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * There is no layout container of its own, so the children are arranged by the caller's layout;
 * inside a Column they stack vertically. None of the texts here has a click handler.
 */
@Composable
private fun WifiDisablePopupV1() {
    Spacer(modifier = Modifier.height(10.dp))
    WifiDisablePopupTitle()

    Spacer(modifier = Modifier.height(16.dp))

    // The two tip strings are separate Text calls, each centred on its own line with no spacing
    // between them.
    Text(
        text = stringResource(id = R.string.turn_on_wifi_tips),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center),
        color = Color(Grey_11),
        style = DropInTheme.textStyles.title(15f, 400)
    )

    Text(
        text = stringResource(id = R.string.no_network_connection_needed),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center),
        color = Color(Grey_11),
        style = DropInTheme.textStyles.title(15f, 400)
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The 45 dp Box overlays its children. "Later" stays at the top-start and fills the height so
    // it is vertically centred, while the settings label is aligned to the bottom-end, which
    // places the two at opposite ends of one line.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
    ) {
        Text(
            text = stringResource(id = R.string.later),
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentSize(Alignment.Center)
                .padding(10.dp),
            color = Color(Grey_11),
            style = DropInTheme.textStyles.title(15f, 400)
        )

        // background comes before sizeIn, so the rounded blue fill covers at least 208 by 45 dp.
        // wrapContentSize then centres the text inside that minimum box.
        Text(
            text = stringResource(id = R.string.turn_on_wifi_in_settings),
            modifier = Modifier
                .background(
                    Color(Blue_2),
                    shape = RoundedCornerShape(8.dp)
                )
                .sizeIn(minWidth = 208.dp, minHeight = 45.dp)
                .wrapContentSize(Alignment.Center)
                .align(Alignment.BottomEnd),
            color = Color(Grey_1),
            style = DropInTheme.textStyles.title(15f, 700)
        )
    }
}

/**
 * The title row is a fixed 138 by 58 dp, centred across the full width by the outer Box.
 */
@Composable
private fun WifiDisablePopupTitle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
    ) {
        Row(
            modifier = Modifier.size(width = 138.dp, height = 58.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // fillMaxHeight with centred wrapContentSize makes the icon take the row's 58 dp
            // height and sit vertically centred, matching the text beside it.
            Icon(
                painter = painterResource(id = R.drawable.icon_wifi),
                contentDescription = "Wi-Fi Logo",
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentSize(Alignment.Center)
            )

            Spacer(modifier = Modifier.width(4.dp))

            // Setting lineHeight equal to fontSize keeps the single line tight, so centring within
            // the 58 dp height places it level with the icon.
            Text(
                text = "Wi-Fi",
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentSize(Alignment.Center),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight(600),
                lineHeight = 20.sp
            )

            Spacer(modifier = Modifier.width(12.dp)) // 添加一个水平间隔

            // The toggle image is at least 50 by 26 dp and is centred vertically on its own,
            // unlike the icon and text, which centre by filling the height.
            Image(
                painter = painterResource(id = R.drawable.toggle),
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(minWidth = 50.dp, minHeight = 26.dp)
                    .align(Alignment.CenterVertically),
            )
        }
    }
}
