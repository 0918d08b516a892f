/*
 * Provides the reusable Compose buttons and small tappable controls of the drop-in UI, along with
 * their previews. Most of them wrap Material Button and take colors, shapes and text styles from
 * DropInTheme. They switch border and content colors on an isEnable flag, which is also passed to
 * Button's enabled state. CommonTextButton is the base for text actions: DirectionButton,
 * StartButton and LoadingButton all delegate to it and change only the label or add an overlay.
 * The image buttons load through a Coil ImageLoader taken from the global Koin container, and the
 * category strip and venue shortcut pick their text from the device language.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.buildIconUrls
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.buttonSize
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.Dust_Red_2
import com.bramerel.dropin.core.ui.theme.Dust_Red_6
import com.bramerel.dropin.core.ui.theme.Grey_1
import com.bramerel.dropin.core.ui.theme.Grey_3
import com.bramerel.dropin.core.ui.theme.Grey_8
import com.bramerel.dropin.core.ui.theme.LocalBramerelDropInShapes
import com.bramerel.dropin.core.ui.theme.LocalBramerelDropInTextStyles
import com.bramerel.dropin.core.utils.JaCategoryHardCode
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.nameWithLocale
import org.koin.core.context.GlobalContext
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Full-width text action whose label comes from R.string.direction. It reads the string through
 * the current Context, so the label follows that Context's configuration.
 */
@Composable
fun DirectionButton(
    modifier: Modifier = Modifier,
    onDirectionClick: () -> Unit = {}
) {
    CommonTextButton(
        modifier = modifier,
        text = LocalContext.current.getString(R.string.direction),
        click = onDirectionClick
    )
}

/**
 * The RowScope receiver is needed for weight(1f), so this can only be placed inside a Row. There,
 * sibling vehicle buttons split the width equally and fill the row's height.
 */
@Composable
private fun RowScope.VehicleButton(
    icon: Int,
    selected: Boolean,
    onClick: () -> Unit = {}
) {
    // A selected button takes the theme's primary colors. An unselected one has a transparent
    // background, so only the tinted icon shows.
    val colors: ButtonColors = if (selected) {
        DropInTheme.colors.primaryButtonColors
    } else {
        ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    }
    val elevation: ButtonElevation = if (selected) {
        ButtonDefaults.elevation()
    } else {
        // All five elevation values (default, pressed, disabled, hovered, focused) are zero, so an
        // unselected button stays flat even while pressed.
        ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
    }
    Button(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
        elevation = elevation,
        shape = DropInTheme.shapes.buttonShape,
        colors = colors,
        contentPadding = PaddingValues(10.dp)
    ) {
        // The tint is inverted from the background. Selected icons use primaryContentColor over
        // the primary fill, and unselected icons use primaryColor over transparency.
        Image(
            painterResource(icon),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(
                if (selected) {
                    DropInTheme.colors.primaryContentColor
                } else {
                    DropInTheme.colors.primaryColor
                }
            )
        )
    }
}

/**
 * Square button of side buttonSize. When isEnable is false, both the border color and the icon
 * tint switch to their disabled variants.
 */
@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .size(buttonSize)
            .border(
                1.dp,
                if (isEnable) {
                    DropInTheme.colors.secondaryBorderColor
                } else {
                    DropInTheme.colors.secondaryDisableBorderColor
                },
                shape = DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = DropInTheme.colors.secondaryButtonColors
    ) {
        // ImageLoader is resolved from the global Koin container on each composition, so Koin must
        // be started with an ImageLoader definition before this is shown. The same holds for every
        // AsyncImage in this file.
        AsyncImage(
            model = R.raw.icon_share,
            contentDescription = "",
            imageLoader = GlobalContext.get().get<ImageLoader>(),
            colorFilter = ColorFilter.tint(
                DropInTheme.colors
                    .secondaryButtonColors
                    .contentColor(isEnable).value
            )
        )
    }
}

@Composable
fun ShoplusButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    onClick: () -> Unit
) {
    // Same square layout as ShareButton, but the 2.dp border is a fixed two-stop gradient that
    // does not change with isEnable. Only the icon tint reflects the disabled state.
    Button(
        onClick = onClick,
        modifier = modifier
            .size(buttonSize)
            .border(
                2.dp,
                brush = Brush.linearGradient(
                    listOf(
                        Color(0xFF60A9FF),
                        Color(0xFFD2ACF1)
                    )
                ),
                shape = DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = DropInTheme.colors.secondaryButtonColors
    ) {
        AsyncImage(
            model = R.drawable.icon_magic_stick,
            contentDescription = "",
            imageLoader = GlobalContext.get().get<ImageLoader>(),
            colorFilter = ColorFilter.tint(
                DropInTheme.colors
                    .secondaryButtonColors
                    .contentColor(isEnable).value
            )
        )
    }
}


/**
 * Base text button for the primary actions. The caller's modifier is applied first, then
 * fillMaxWidth and a height of buttonSize, so the button always spans the width the parent offers.
 * Vertical content padding is 13.dp and horizontal padding is 0.dp, so long labels can reach the
 * edges.
 */
@Composable
fun CommonTextButton(
    modifier: Modifier = Modifier,
    text: String = "",
    isEnable: Boolean = true,
    click: () -> Unit
) {

    Button(
        onClick = click,
        modifier = modifier
            .fillMaxWidth()
            .height(buttonSize)
            .border(
                1.dp,
                if (isEnable) {
                    DropInTheme.colors.primaryBorderColor
                } else {
                    DropInTheme.colors.primaryDisableBorderColor
                },
                DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = DropInTheme.colors.primaryButtonColors,
        contentPadding = PaddingValues(0.dp, 13.dp)
    ) {
        Text(
            text = text,
            style = DropInTheme.textStyles.button(
                DropInTextStyles.Weight.Bold
            )
        )
    }
}

/**
 * Destructive confirm action: a Dust_Red_6 fill with a matching border and Grey_1 text. Unlike
 * CommonTextButton it does not force full width, so the caller's modifier decides the width.
 */
@Composable
fun AlertConfirmButton(
    modifier: Modifier = Modifier,
    text: String = "",
    isEnable: Boolean = true,
    click: () -> Unit = {}
) {

    Button(
        onClick = click,
        modifier = modifier
            .height(buttonSize)
            .border(
                1.dp,
                color = Color(Dust_Red_6),
                shape = DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(Dust_Red_6),
            contentColor = Color(Grey_1)
        ),
        contentPadding = PaddingValues(0.dp, 13.dp)
    ) {
        Text(
            text = text,
            style = DropInTheme.textStyles.subHeadline(
                DropInTextStyles.Weight.Regular
            )
        )
    }
}

/**
 * Companion to AlertConfirmButton with the colors reversed: a Dust_Red_2 fill and border with
 * Dust_Red_6 text. Its height and padding are the same, so the two line up when placed side by
 * side.
 */
@Composable
fun AlertCancelButton(
    modifier: Modifier = Modifier,
    text: String = "",
    isEnable: Boolean = true,
    click: () -> Unit = {}
) {

    Button(
        onClick = click,
        modifier = modifier
            .height(buttonSize)
            .border(
                1.dp,
                color = Color(Dust_Red_2),
                shape = DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(Dust_Red_2),
            contentColor = Color(Dust_Red_6)
        ),
        contentPadding = PaddingValues(0.dp, 13.dp)
    ) {
        Text(
            text = text,
            style = DropInTheme.textStyles.subHeadline(
                DropInTextStyles.Weight.Regular
            )
        )
    }
}

/**
 * Stacks a 20.dp white LoadingCircle on the center of an empty-label CommonTextButton. The
 * caller's modifier goes on the Box, and the inner button fills the Box's width. The circle is
 * drawn whether or not isEnable is true, and clicks still reach the button beneath it.
 */
@Composable
fun LoadingButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean,
    onClick: () -> Unit = {}
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CommonTextButton(text = "", isEnable = isEnable, click = onClick)
        LoadingCircle(
            Modifier.size(20.dp),
            Color.White
        )
    }
}

/**
 * The label depends only on duration. Exactly zero shows R.string.no_route, and any other value,
 * for example 3 or 300 seconds, shows R.string.start_navigation. Whether the button can be pressed
 * is decided only by isEnable.
 */
@Composable
fun StartButton(
    modifier: Modifier = Modifier,
    duration: Duration,
    isEnable: Boolean,
    onClick: () -> Unit = {}
) {
    CommonTextButton(
        modifier = modifier,
        text = if (duration == 0.seconds) {
            stringResource(R.string.no_route)
        } else {
            stringResource(R.string.start_navigation)
        },
        isEnable = isEnable,
        click = onClick
    )
}

@Composable
fun LeftArrowButton(
    tint: Color = DropInTheme.colors.titleTextColor,
    onClick: () -> Unit
) {
    // The 30.dp icon is clipped to a 50 percent rounded shape before clickable. The press ripple
    // is therefore drawn as a circle rather than a square.
    Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = null,
        modifier = Modifier
            .size(30.dp)
            .clip(RoundedCornerShape(50))
            .clickable(
                onClick = onClick
            ),
        tint = tint
    )
}

@Composable
fun CancelButton(
    onCancel: () -> Unit
) {
    // Same circular 30.dp hit area as LeftArrowButton, but the tint is fixed to titleTextColor.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        modifier = Modifier
            .size(30.dp)
            .clip(RoundedCornerShape(50))
            .clickable(
                onClick = onCancel
            ),
        tint = DropInTheme.colors.titleTextColor
    )
}

/**
 * The default modifier carries the vertical padding, full width and 30.dp minimum height. Passing
 * any modifier replaces all three, so a caller must restate them if still wanted.
 */
@Composable
fun LoadMoreButton(
    modifier: Modifier = Modifier
        .padding(vertical = 6.dp)
        .fillMaxWidth()
        .heightIn(min = 30.dp),
    onClick: () -> Unit
) {
    // The background is applied before clickable, so the whole rounded grey area, including space
    // around the centered text, responds to taps.
    Box(
        modifier = modifier
            .background(
                Color(Grey_3),
                RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(R.string.load_more),
            modifier = Modifier
                .padding(vertical = 4.dp)
                .align(Alignment.Center),
            color = Color(Grey_8),
            style = LocalBramerelDropInTextStyles.current.footnote(
                DropInTextStyles.Weight.Regular
            )
        )
    }
}

/**
 * Like SearchButton but without a fixed size, so the caller's modifier sets its dimensions. It
 * uses hintSearchButtonColors, while the border colors are the same as SearchButton's.
 */
@Composable
fun HintSearchButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.border(
            width = 1.dp,
            color = if (isEnable) {
                DropInTheme.colors.searchButtonBorderColor
            } else {
                DropInTheme.colors.searchButtonDisableBorderColor
            },
            shape = DropInTheme.shapes.buttonShape
        ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = DropInTheme.colors.hintSearchButtonColors
    ) {
        Icon(
            Icons.Default.Search,
            contentDescription = ""
        )
    }
}

/**
 * Square search button of side buttonSize. Its border switches to searchButtonDisableBorderColor
 * when disabled.
 */
@Composable
fun SearchButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .size(buttonSize)
            .border(
                width = 1.dp,
                color = if (isEnable) {
                    DropInTheme.colors.searchButtonBorderColor
                } else {
                    DropInTheme.colors.searchButtonDisableBorderColor
                },
                shape = DropInTheme.shapes.buttonShape
            ),
        enabled = isEnable,
        shape = DropInTheme.shapes.buttonShape,
        colors = DropInTheme.colors.searchButtonColors
    ) {
        Icon(
            Icons.Default.Search,
            contentDescription = ""
        )
    }
}

/**
 * Horizontally scrolling strip with one 60.dp column per category. Tapping a column reports the
 * pair (category, subCategory) to the callback.
 */
@Composable
fun CategoryButtonBox(
    categorySet: List<CategoryInfo>,
    onCategoryButtonClick: (Pair<String, String>) -> Unit
) {
    // One interaction source is remembered once and shared by every category item. The items are
    // made clickable with a null indication, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    ScrollableRow(rememberScrollState(), modifier = Modifier.fillMaxWidth()) {
        // Leading and trailing spacers of mainHorizontalPadding line the first and last items up
        // with the screen content while still letting the strip scroll edge to edge.
        Spacer(Modifier.width(mainHorizontalPadding))
        categorySet.forEachIndexed { index, item ->
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                // Gaps are added only before the second and later items. For three categories the
                // items take 3 × 60 + 2 × 8 = 196.dp between the two edge spacers.
                if (index != 0) Spacer(Modifier.width(8.dp))

                Column(
                    modifier = Modifier
                        .width(60.dp)
                        .clickable(
                            interactionSource, null,
                            onClick = { onCategoryButtonClick(item.category to item.id) }
                        ),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val iconUrls = item.buildIconUrls()
                    // The category's default icon URL is used as the placeholder while the
                    // specific icon URL loads.
                    AsyncImage(
                        model = iconUrls.url,
                        contentDescription = null,
                        imageLoader = GlobalContext.get().get<ImageLoader>(),
                        modifier = Modifier.size(40.dp),
                        placeholder = rememberAsyncImagePainter(
                            model = iconUrls.defaultUrl,
                            imageLoader = GlobalContext.get().get<ImageLoader>()
                        )
                    )

                    // Only for a Japanese default locale, an empty localized title falls back to
                    // the hard-coded Japanese name for the category, and then to an empty string
                    // if no name is found. Other locales show nameWithLocale as it is, even when
                    // it is empty.
                    val title = if (Locale.getDefault().getLanguage() == "ja") {
                        item.title.nameWithLocale.ifEmpty {
                            JaCategoryHardCode.findJaCategoryName(item.category) ?: ""
                        }
                    } else {
                        item.title.nameWithLocale
                    }

                    // Titles longer than two lines are cut off with an ellipsis within the 60.dp
                    // column.
                    Text(
                        title,
                        modifier = Modifier.padding(top = 4.dp),
                        color = DropInTheme.colors.titleTextColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = DropInTheme.textStyles.caption1(
                            DropInTextStyles.Weight.Regular
                        )
                    )
                }
            }
        }
        Spacer(Modifier.width(mainHorizontalPadding))
    }
}

/**
 * Fades a tappable banner for the current venue in and out as showShortcut changes. The caller's
 * modifier is applied before the click, shadow, gradient and padding modifiers.
 */
@Composable
fun NearbyVenueShortcut(
    showShortcut: Boolean,
    modifier: Modifier,
    currentVenue: Venue?,
    onVenueSelected: (String) -> Unit
) {
    // The shapes are read from the CompositionLocal outside the animated content and captured for
    // use inside it.
    val shapes = LocalBramerelDropInShapes.current
    AnimatedVisibility(
        showShortcut,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        val shape = shapes.buttonShape
        // clickable comes first, so the tap area covers the padded, shadowed banner. If
        // currentVenue or its id is null, the tap does nothing.
        Row(
            modifier.clickable { currentVenue?.id?.let(onVenueSelected) }
                .shadow(2.dp, shape)
                .background(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFF0164D6), Color(0xFF004AA1)),
                        start = Offset(0f, 0f),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    ),
                    shape = shape
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.current_venue))
            // Int.MAX_VALUE iterations keep the venue animation looping for as long as the banner
            // is shown.
            LottieAnimation(composition, Modifier.size(26.dp), iterations = Int.MAX_VALUE)
            Spacer(Modifier.width(8.dp))
            val text = buildShortcutAnnotationString(currentVenue)
            // weight(1f) lets the text take the space left between the animation and the arrow
            // icon.
            Text(
                text,
                Modifier.weight(1f),
                color = Color.White
            )
            Spacer(Modifier.width(8.dp))
            Icon(
                painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * Orders the sentence by language. Japanese gives "<bold venue name> <enter_venue>", and every
 * other language gives "<enter_venue> <bold venue name>". A null venue or name makes the bold span
 * empty, so the text becomes just the phrase with a space before or after it.
 */
@Composable
private fun buildShortcutAnnotationString(venue: Venue?) = if (Locale.getDefault().language == "ja") {
    buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(venue?.name?.getString() ?: "")
        }
        append(" ")
        append(stringResource(R.string.enter_venue))
    }
} else {
    buildAnnotatedString {
        append(stringResource(R.string.enter_venue))
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(venue?.name?.getString() ?: "")
        }
    }
}

/**
 * Preview of the hint search button at its default enabled state.
 */
@Composable
@Preview
fun PreviewHintSearchButton() {
    PreviewRow {
        HintSearchButton(onClick = {})
    }
}

/**
 * Shows the cancel and confirm alert buttons side by side with sample labels.
 */
@Preview(backgroundColor = 0x000000)
@Composable
private fun DialogButtonsPreview() {
    PreviewRow {
            AlertCancelButton(
                text = "text1"
            )
            AlertConfirmButton(
                text = "text2"
            )
    }
}

/**
 * Covers both label branches of StartButton: 3 and 300 seconds render start_navigation, and 0
 * seconds renders no_route.
 */
@Preview(backgroundColor = 0x000000)
@Composable
private fun StartButtonPreview() {
    PreviewColumn {
        StartButton(duration = 3.seconds, isEnable = true) { }

        StartButton(duration = 300.seconds, isEnable = true) { }

        StartButton(duration = 0.seconds, isEnable = true) { }
    }
}

/**
 * Preview of DirectionButton with a no-op click handler.
 */
@Preview(backgroundColor = 0x000000)
@Composable
private fun DirectionButtonPreview() {
    PreviewRow {
        DirectionButton {  }
    }
}

/**
 * Preview of the close icon button.
 */
@Preview(backgroundColor = 0x000000)
@Composable
private fun CancelButtonPreview() {
    PreviewRow {
        CancelButton {  }
    }
}

/**
 * Renders the enabled and disabled states one above the other to compare the border and fill with
 * the spinner overlaid.
 */
@Preview
@Composable
private fun LoadingButtonPreview() {
    PreviewColumn {
        LoadingButton(isEnable = true)
        LoadingButton(isEnable = false)
    }
}

/**
 * Puts the three square icon buttons in one row to compare their borders and icon tints at the
 * shared buttonSize.
 */
@Composable
@Preview
private fun SquareButtonPreview() {
    PreviewRow {
        ShareButton {}

        ShoplusButton {}

        SearchButton {}
    }
}
