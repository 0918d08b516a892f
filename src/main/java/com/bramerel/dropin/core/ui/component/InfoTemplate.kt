/*
 * Builds the rows of a place-detail screen in Jetpack Compose: address, phone, email, social
 * links, website, opening, service and special hours, an event entry with media and description,
 * and a card for recommending a venue. Nearly every public row formats its data and passes it to
 * the private InfoTemplate. InfoTemplate lays out a tinted 20dp icon, a wrapping title, optional
 * extra content under the title, vertical spacing and an optional divider, and makes the whole row
 * clickable when given a handler. Click handlers capture LocalContext during composition and later
 * use it to start dialer, mail or browser activities. Opening and service hours share
 * getDisplayDay and getDayMap to turn day abbreviations into localized names, and most rows emit
 * nothing when their input is null.
 */
package com.bramerel.dropin.core.ui.component

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bramerel.dropin.R
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.goBrowser
import com.bramerel.dropin.api.constant.goEmail
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.mainVerticalPadding
import com.bramerel.dropin.core.ui.videoFixHeight
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_1
import com.bramerel.dropin.core.ui.theme.Grey_13
import com.bramerel.dropin.core.ui.theme.Grey_5
import com.bramerel.dropin.core.ui.util.BlurTransformationV1
import com.bramerel.dropin.core.utils.applyHtmlTag
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.logD

/**
 * Shows the address as an InfoTemplate row. When distance is given, a second line under the text
 * holds a direction icon and the distance followed by "m", so 120 becomes "120m". A null address
 * emits nothing even if distance is set, and a null distance leaves the extra slot empty.
 */
@Composable
fun Address(address: String?, distance: Int?, onClick: (() -> Unit)? = null) {
    address?.let {
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_address),
            text = address,
            onClick = onClick,
            extraContent = {
                distance?.let {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.icon_right_direction),
                            contentDescription = ""
                        )
                        Text(
                            text = "${distance}m",
                            style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Regular),
                            color = DropInTheme.colors.commonTextColor
                        )
                    }
                }
            }
        )
    }
}

/**
 * Shared row layout for every detail entry. Horizontal padding is a modifier placed before
 * clickable, so it lies outside the touch area. The vertical padding is drawn as Spacers inside
 * the Column, so it is part of the clickable region, along with the divider. titleHighlight only
 * switches the title weight between Bold and Regular, and needDivider false drops the MyDivider at
 * the bottom.
 */
@Composable
private fun InfoTemplate(
    iconPainter: Painter,
    text: String,
    titleHighlight:Boolean = false,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = true,
    onClick: (() -> Unit)? = null,
    extraContent: (@Composable () -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 0.dp)
            .then(
                if (onClick != null) Modifier.clickable { onClick.invoke() } else Modifier
            )
    ) {
        Spacer(modifier = Modifier.height(verticalPadding))
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Three references: the icon, the title and the slot that hosts extraContent.
            val (icon, title, extra) = createRefs()
            Image(
                painter = iconPainter, contentDescription = "", modifier = Modifier
                    .size(20.dp)
                    .constrainAs(icon) {
                        start.linkTo(parent.start)
                        // The icon's top is pinned to the title's top rather than centred, so it
                        // stays beside the first line when the title wraps over several lines.
                        top.linkTo(title.top)
                    },
                colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
            )
            Text(
                text = text,
                color = DropInTheme.colors.commonTextColor,
                style = DropInTheme.textStyles.subHeadline(weight = if (titleHighlight) DropInTextStyles.Weight.Bold else DropInTextStyles.Weight.Regular),
                modifier = Modifier.constrainAs(title) {
                    // Together with fillToConstraints below, the title takes exactly the width
                    // between 10dp past the icon and the parent end, so long text wraps instead of
                    // running past the edge.
                    start.linkTo(icon.end, margin = 10.dp)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
                lineHeight = 23.sp,
            )
            // The extra slot starts at the title's start rather than the parent's, so its content
            // lines up under the text, indented past the icon, directly below the last title line.
            Box(modifier = Modifier.constrainAs(extra) {
                start.linkTo(title.start)
                end.linkTo(parent.end)
                top.linkTo(title.bottom)
                width = Dimension.fillToConstraints
            }) {
                // With a null extraContent the Box stays empty and measures to zero height,
                // leaving only the title between the spacers.
                extraContent?.invoke()
            }
        }
        Spacer(modifier = Modifier.height(verticalPadding))
        if (needDivider) {
            MyDivider()
        }
    }
}

@Composable
fun Contact(
    phone: String?,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = true
) {
    // Read here because LocalContext.current can only be read during composition, while the
    // onClick lambda runs later outside it.
    val context = LocalContext.current
    phone?.let {
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_contact),
            text = it,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            needDivider = needDivider,
            onClick = {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but
                    // does not place the call, so no call permission is involved. The phone string
                    // is inserted as given, e.g. "12345" becomes "tel:12345".
                    data = Uri.parse("tel:$it")
                }
                context.startActivity(intent)
            }
        )
    }
}

@Composable
fun Description(
    description: String?,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = mainHorizontalPadding,
        vertical = 0.dp
    ),
) {
    // needMoreText starts true, so the first layout uses maxLines = 3, and onTextLayout then sets
    // the flag to whether that layout was cut off. Text that fits in three lines sets it false,
    // which hides the show-more row and lifts the limit. Text that overflows keeps it true until
    // the row is tapped.
    description?.let {
        Column(modifier = Modifier.padding(paddingValues)) {
            val needMoreText = remember {
                mutableStateOf(true)
            }
            // Replaces each two-character sequence of a backslash followed by n with a real line
            // break, so escaped breaks in the data render as new lines.
            val text = it.replace("\\n", "\n")
            Text(
                text = text,
                modifier = Modifier.animateContentSize(),
                color = DropInTheme.colors.commonTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (needMoreText.value) 3 else Int.MAX_VALUE,
                onTextLayout = { result: TextLayoutResult ->
                    needMoreText.value = result.didOverflowHeight
                },
                style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular)
            )

            Spacer(modifier = Modifier.height(5.dp))
            // Visible only while the text is being cut off at three lines.
            AnimatedVisibility(needMoreText.value) {
                Row(
                    modifier = Modifier.clickable {
                        // Only clears the flag; the following layout runs with Int.MAX_VALUE
                        // lines, reports no overflow and keeps the flag false, so the text never
                        // collapses again.
                        needMoreText.value = false
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.text_show_more),
                        color = DropInTheme.colors.subTitleTextColor,
                        style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = "",
                        tint = DropInTheme.colors.subTitleTextColor
                    )
                }
            }
        }
    }
}

@Composable
fun Email(
    email: String?,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = true
) {
    // Nothing is drawn for a null email; otherwise tapping the row hands the address to goEmail
    // with the context captured during composition.
    email?.let {
        val context = LocalContext.current
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_email),
            text = it,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            needDivider = needDivider,
            onClick = {
                context.goEmail(it)
            }
        )
    }
}

/**
 * Event entry: the event name in bold is the title, and the extra slot holds optional media, a
 * collapsible description with tappable links, the date range and the time range. Tapping the row
 * calls onClick with this event.
 */
@Composable
fun EventOfPoi(event: Event, onClick: (Event) -> Unit) {
    InfoTemplate(
        iconPainter = painterResource(id = R.drawable.icon_poi_event),
        text = event.getNameWithLocale(),
        titleHighlight = true,
        onClick = { onClick(event) },
        extraContent = {
            val i =
                getFullEventPhotoUrl(event.videos?.firstOrNull()?.url ?: "")
            val j = getFullEventPhotoUrl(
                event.banners?.firstOrNull()?.mediumPhoto ?: ""
            )
            Column(verticalArrangement = Arrangement.Top) {
                // a video takes precedence over the banner image
                val media = if (i != null) i else if (j != null) j else null
                // media equals i whenever i is non-null, so the check on i below picks the video
                // player, and otherwise media is the banner URL.
                media?.let { media ->
                    if (i != null) {
                        // The video is capped at videoFixHeight and clipped to the theme's image
                        // shape. The trailing true is passed positionally as VideoPlayer's third
                        // argument.
                        VideoPlayer(
                            data = media, modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = videoFixHeight)
                                .padding(
                                    top = 10.dp
                                )
                                .clip(DropInTheme.shapes.imageShape),
                            true
                        )
                    } else {
                        // The banner fills the width and wraps its height, so it keeps its own
                        // aspect ratio rather than using the video's height cap.
                        AsyncImage(
                            model = media,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 10.dp
                                )
                                .wrapContentHeight()
                                .clip(DropInTheme.shapes.imageShape),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                Column(verticalArrangement = Arrangement.Top) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // Same collapse rule as Description: it starts at three lines, and
                    // onTextLayout sets the flag to whether the text was cut off.
                    val needDesc = remember {
                        mutableStateOf(true)
                    }
                    // applyHtmlTag yields the styled text and the list of link targets. Only
                    // annotations whose item appears in that list are opened on tap.
                    val (description, links) =
                        event.getDescriptionWithLocale().applyHtmlTag()
                    val context = LocalContext.current
                    ClickableText(
                        text = description,
                        modifier = Modifier.animateContentSize(),
                        style = TextStyle(
                            color = DropInTheme.colors.commonTextColor
                        ).let {
                            // The plain style carrying the text colour is merged into the
                            // subHeadline style, so that colour overrides any colour the theme
                            // style sets.
                            DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular)
                                .merge(it)
                        },
                        maxLines = if (needDesc.value) 3 else Int.MAX_VALUE,
                        overflow = TextOverflow.Ellipsis,
                        onTextLayout = { result: TextLayoutResult ->
                            needDesc.value = result.didOverflowHeight
                        },
                        onClick = { offset ->
                            // open the link annotated at the tapped position
                            description.getStringAnnotations(offset, offset).firstOrNull()
                                ?.takeIf { it.item in links.orEmpty() }
                                ?.let { context.goBrowser(it.item) }
                        }
                    )

                    Spacer(modifier = Modifier.height(5.dp))
                    // Shown while needDesc is true, that is, while the description is cut off at
                    // three lines.
                    AnimatedVisibility(needDesc.value) {
                        Row(
                            modifier = Modifier.clickable {
                                needDesc.value = false
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.text_show_more),
                                color = DropInTheme.colors.subTitleTextColor,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Date row: startDate and endDate are filled into the same range template that
                // opening hours use for day ranges.
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.icon_calender),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(
                            id = R.string.opening_hours_range_template,
                            formatArgs = arrayOf(event.startDate, event.endDate)
                        ),
                        color = DropInTheme.colors.commonTextColor,
                        style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular),
                        lineHeight = 23.sp
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.icon_opening_hour),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(DropInTheme.colors.detailIconColor)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Each time is cut to its first five characters, e.g. "09:30:00" becomes
                    // "09:30". A time shorter than five characters makes substring throw.
                    Text(
                        text = stringResource(
                            id = R.string.opening_hours_range_template,
                            formatArgs = arrayOf(
                                event.startTime.substring(0, 5),
                                event.endTime.substring(0, 5)
                            )
                        ),
                        color = DropInTheme.colors.commonTextColor,
                        style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular),
                        lineHeight = 23.sp
                    )
                }
            }
        }
    )
}

/**
 * Expression-bodied, so the function returns the result of let: a null or empty value produces
 * null and no row. The divider defaults to off here, unlike Contact and Email, and a tap passes
 * the raw value to goBrowser.
 */
@Composable
fun Facebook(
    facebook: String?,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = false
) = facebook?.let {
    if (it.isNotEmpty()) {
        val context = LocalContext.current
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_facebook),
            text = it,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            needDivider = needDivider,
            onClick = {
                context.goBrowser(it)
            }
        )
    } else {
        null
    }
}

/**
 * Same shape as Facebook: a null or empty value draws nothing, and otherwise a tap on the row
 * passes the value to goBrowser.
 */
@Composable
fun Instagram(
    instagram: String?,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = false
) = instagram?.let {
    if (it.isNotEmpty()) {
        val context = LocalContext.current
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_instagram),
            text = it,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            needDivider = needDivider,
            onClick = {
                context.goBrowser(it)
            }
        )
    } else {
        null
    }
}

/**
 * Turns a ';'-separated opening-hours string into one localized line per day group and shows it
 * with an OpenAndDistanceRow under it. Null or empty hours emit nothing. Any occurrence of "24/7"
 * replaces the whole text with the always-open string.
 */
@Composable
fun OpeningHour(
    hours: String?,
    isOpen: Boolean? = null,
    phDisplayName: StringsWithLanguage,
) {
    if (hours.isNullOrEmpty()) {
        return
    }
    // Entries must follow ';' with no space, because an entry's day part is everything before its
    // first space, and a leading space would make that day key empty.
    val list = hours.split(";")
    val sb = StringBuilder()
    if (hours.contains("24/7")) {
        sb.append(stringResource(id = R.string.always_open))
    } else {
        // group the entries by their day part, keeping the original order
        val tempMap = linkedMapOf<String, MutableList<String>>()
        // Trace: "Mo-Fr 09:00-12:00;Mo-Fr 13:00-18:00;Sa,Su off" gives the key "Mo-Fr" with two
        // entries and the key "Sa,Su" with one. linkedMapOf keeps them in first-seen order.
        list.forEach {
            val day = it.split(" ")[0]
            tempMap.getOrPut(day) { mutableListOf() }.add(it)
        }
        tempMap.forEach { (day, list) ->
            val displayDay = getDisplayDay(day).replace("PH", phDisplayName.getNameWithLocale())
            // A group's hours are the text after each entry's first space, joined with "; ", e.g.
            // "09:00-12:00; 13:00-18:00", and each comma then gains a following space. If any
            // joined part contains "off", the whole group becomes the localized off string.
            val displayHour = getDisplayHour(list.joinToString("; ") { hour -> hour.substringAfter(" ") }).replace(",",", ")
            sb.append(
                stringResource(
                    id = R.string.opening_hours_template,
                    formatArgs = arrayOf(displayDay, displayHour)
                )
            )
            logD("${tempMap.keys.indexOf(day)}: $displayDay - $displayHour")
            // A newline follows every group except the last. The keys are unique, so indexOf gives
            // each group's position.
            if (tempMap.keys.indexOf(day) != tempMap.keys.size - 1) {
                sb.append("\n")
            }

        }
    }
    // The extra slot shows OpenAndDistanceRow with isOpen and a null distance.
    InfoTemplate(iconPainter = painterResource(id = R.drawable.icon_opening_hour),
        text = sb.toString(),
        extraContent = {
            OpenAndDistanceRow(isOpen, null)
        })
}

@Composable
private fun getDisplayDay(day: String): String {
    logD("getDisplayDay $day")
    val list = mutableListOf<String?>()
    day.split(",").forEach { dayPart ->
        logD("split by , :${dayPart}")
        list.add(
            if (dayPart.contains("-")) {
                val list = mutableListOf<String>()
                dayPart.split("-").forEach { dayPart ->
                    logD("split by - :${dayPart}")
                    // Every range endpoint must be a key of getDayMap, or !! throws a
                    // NullPointerException. Only the first two endpoints reach the template.
                    list.add(getDayMap()[dayPart]!!)
                }
                stringResource(
                    id = R.string.opening_hours_range_template,
                    formatArgs = arrayOf(list[0], list[1])
                )
            } else {
                getDayMap()[dayPart]
            }
        )
    }
    return list.joinToString(", ")
}

/**
 * Maps the two-letter day keys to localized names, with "PH" mapped to itself so OpeningHour can
 * replace it afterwards. The map is built anew on each call, reading every string resource in the
 * current composition.
 */
@Composable
private fun getDayMap() = mapOf(
    "Mo" to stringResource(id = R.string.day_mo),
    "Tu" to stringResource(id = R.string.day_tu),
    "We" to stringResource(id = R.string.day_we),
    "Th" to stringResource(id = R.string.day_th),
    "Fr" to stringResource(id = R.string.day_fr),
    "Sa" to stringResource(id = R.string.day_sa),
    "Su" to stringResource(id = R.string.day_su),
    "PH" to "PH"
)

/**
 * Returns the localized off string when the text contains "off" anywhere, even alongside times;
 * otherwise it returns the text unchanged.
 */
@Composable
private fun getDisplayHour(hour: String): String {
    return if (hour.contains("off")) stringResource(id = R.string.opening_hours_off) else hour
}

/**
 * Fixed 118dp card. The left side shows the venue name (one line, ellipsized) and street, plus a
 * banner across the bottom when nearestVenue is true, and the right side shows the first venue
 * photo at 140dp wide. Tapping anywhere calls onVenueClick with the venue and the nearestVenue
 * flag.
 */
@Composable
fun RecommendVenueCard(
    venue: Venue,
    nearestVenue:Boolean = false,
    onVenueClick: (Venue,Boolean) -> Unit
) {
    Card(
        elevation = 2.dp,
        shape = DropInTheme.shapes.cardShape,
        border = BorderStroke(1.dp, Color(Grey_5)),
        backgroundColor = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp)
            .clickable { onVenueClick(venue,nearestVenue) }) {
        Row(modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start) {

            // weight(1f) gives the text area all the width the photo does not take, so with no
            // photo it spans the whole card.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
            ) {
                Column(modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopStart), verticalArrangement = Arrangement.Top) {
                    Text(text = venue.getNameWithLocale(), style = DropInTheme.textStyles.title(fontSize = 16f, weight = 700), overflow = TextOverflow.Ellipsis, maxLines = 1,
                        color = Color(Grey_13),
                        modifier = Modifier.heightIn(min = 21.dp))
                    Text(text = venue.address.getAddressWithLocale().street, style = DropInTheme.textStyles.title(fontSize = 12f, weight = 400),
                        lineHeight = 16.sp,
                        color = Color(Grey_13),
                        modifier = Modifier.heightIn(min = 20.dp))
                }
                // Aligned to the Box's bottom and drawn after the text column, so the banner
                // overlays the lower part of the left area.
                if (nearestVenue) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp)
                        .background(
                            brush = linearGradientStripe(Color(0xFF2537C8), Color(0xFF2D44FF))
                        )
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = stringResource(id = R.string.explore_venue_tips),
                            color = Color(Grey_1),
                            style = DropInTheme.textStyles.title(14f, 700),
                            lineHeight = 17.sp
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(imageVector = Icons.Rounded.ArrowForward, contentDescription = "", modifier = Modifier.size(20.dp), tint = Color(Grey_1))
                    }
                }
            }

            venue.photos?.firstOrNull()?.let {photo ->
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(0.dp, 10.dp, 10.dp, 0.dp))) {
                    val context = LocalContext.current
                    // Opacity of the blurred copy, 0 until the sharp image's onSuccess sets it to
                    // 1. remember keeps the value across recompositions of this card.
                    val alpha = remember {
                        mutableFloatStateOf(0f)
                    }
                    // Both images load the same large-size URL, and only the first request adds
                    // the blur transformation.
                    val url = photo.photoSizes.large.url
                    // blurred backdrop, shown once the sharp image has loaded
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(getFullPoiPhotoUrl(url))
                            .transformations(BlurTransformationV1(context))
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .width(140.dp)
                            .fillMaxSize()
                            .alpha(alpha.floatValue),
                        contentScale = ContentScale.Crop,
                    )
                    // Drawn second, so it sits on top of the blurred copy, centred and cropped to
                    // 140dp wide by the card's height.
                    AsyncImage(
                        model = getFullPoiPhotoUrl(url),
                        contentDescription = "",
                        modifier = Modifier
                            .width(140.dp)
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop,
                        onSuccess = {
                            alpha.floatValue = 1f
                        }
                    )
                }
            }
        }
    }
}

/**
 * Maps a known service-hours category to its icon and localized title, and any other category
 * returns before drawing anything. The two vals are assigned exactly once in each branch, which
 * Kotlin accepts because the else branch returns.
 */
@Composable
fun ServiceHours(serviceHours: Poi.ServiceHours) {
    val iconResource: Int
    val typeDisplayName: String
    when (serviceHours.category) {
        "servicehours.drive_through" -> {
            iconResource = R.drawable.icon_service_hours_drive_through
            typeDisplayName = stringResource(id = R.string.service_hours_drive_through)
        }

        "servicehours.retail.pharmacy_hours" -> {
            iconResource = R.drawable.icon_service_hours_pharmacy
            typeDisplayName = stringResource(id = R.string.service_hours_pharmacy)
        }

        "servicehours.curbside_pickup" -> {
            iconResource = R.drawable.icon_service_hours_curbside_pickup
            typeDisplayName = stringResource(id = R.string.service_hours_curbside_pickup)
        }

        "servicehours.delivery_service" -> {
            iconResource = R.drawable.icon_service_hours_delivery
            typeDisplayName = stringResource(id = R.string.service_hours_delivery)
        }

        "servicehours.special_seniorhours" -> {
            iconResource = R.drawable.icon_service_hours_senior_special_service
            typeDisplayName = stringResource(id = R.string.service_hours_senior_special_service)
        }

        "servicehours.dining.food_services.takeout_hours" -> {
            iconResource = R.drawable.icon_service_hours_takeaway
            typeDisplayName = stringResource(id = R.string.service_hours_takeaway)
        }

        "servicehours.financialinstitutes.bank_services.atmhours" -> {
            iconResource = R.drawable.icon_service_hours_atm
            typeDisplayName = stringResource(id = R.string.service_hours_atm)
        }

        "servicehours.retail.photoshop_hours" -> {
            iconResource = R.drawable.icon_service_hours_photo_processing
            typeDisplayName = stringResource(id = R.string.service_hours_photo)
        }

        else -> {
            return
        }
    }
    InfoTemplate(iconPainter = painterResource(id = iconResource),
        text = typeDisplayName,
        extraContent = {
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
                // hours must hold a day expression and a time separated by a space. "Mo-Fr
                // 08:00-20:00" shows the localized Mo-to-Fr range, then " 08:00-20:00". Without a
                // space, arr[1] throws IndexOutOfBoundsException, and any tokens after the second
                // are dropped.
                val arr = serviceHours.hours.split(" ")
                Text(
                    text = getDisplayDay(arr[0]) + " " + arr[1],
                    color = DropInTheme.colors.commonTextColor,
                    style = DropInTheme.textStyles.body(weight = DropInTextStyles.Weight.Regular)
                )

                Text(
                    text = serviceHours.phone,
                    color = DropInTheme.colors.commonTextColor,
                    style = DropInTheme.textStyles.body(weight = DropInTextStyles.Weight.Regular)
                )
            }
        }
    )
}

/**
 * Shows a special-hours row only when hours, startDate and endDate are all present. Each date is
 * split on "-", with part 1 read as the month key and part 2 as the day, and both go into
 * special_hours_template. Months must be the zero-padded keys "01" to "12", or the !! lookup
 * throws, and fewer than three parts makes the index access throw.
 */
@Composable
fun SpecialHours(specialHours: Poi.SpecialHours?) {
    if (specialHours != null && specialHours.hours != null && specialHours.startDate != null && specialHours.endDate != null) {
        val monthMap = mapOf(
            "01" to R.string.month_jan,
            "02" to R.string.month_feb,
            "03" to R.string.month_mar,
            "04" to R.string.month_apr,
            "05" to R.string.month_may,
            "06" to R.string.month_jun,
            "07" to R.string.month_jul,
            "08" to R.string.month_aug,
            "09" to R.string.month_sep,
            "10" to R.string.month_oct,
            "11" to R.string.month_nov,
            "12" to R.string.month_dec,
        )
        val startDateArr = specialHours.startDate!!.split("-")
        val endDateArr = specialHours.endDate!!.split("-")
        val description =
            stringResource(
                id = R.string.special_hours_template,
                formatArgs = arrayOf(
                    startDateArr[2],
                    stringResource(id = monthMap[startDateArr[1]]!!),
                    endDateArr[2],
                    stringResource(id = monthMap[endDateArr[1]]!!),
                    specialHours.hours
                )
            )
        // The title and the formatted range share one text, joined by a newline, with no extra
        // content below.
        InfoTemplate(iconPainter = painterResource(id = R.drawable.icon_special_hours),
            text = stringResource(id = R.string.special_hours) + "\n" + description
        )
    }
}


/**
 * Same shape as Facebook and Instagram: a null or empty value yields null and no row, and
 * otherwise a tap passes the value to goBrowser.
 */
@Composable
fun Twitter(
    twitter: String?,
    horizontalPadding: Dp = mainHorizontalPadding,
    verticalPadding: Dp = mainVerticalPadding,
    needDivider: Boolean = false
) = twitter?.let {
    if (it.isNotEmpty()) {
        val context = LocalContext.current
        InfoTemplate(
            iconPainter = painterResource(id = R.drawable.icon_twitter),
            text = it,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            needDivider = needDivider,
            onClick = {
                context.goBrowser(it)
            }
        )
    } else {
        null
    }
}

/**
 * The row title is name in bold, and the website string itself appears beneath it in the subtitle
 * colour. Tapping opens it with goBrowser, and a null website emits nothing.
 */
@Composable
fun Website(name:String, website: String?) {
    val context = LocalContext.current
    website?.let {
            InfoTemplate(
                iconPainter = painterResource(id = R.drawable.icon_website),
                text = name,
                titleHighlight = true,
                onClick = {
                    context.goBrowser(it)
                },
                extraContent = {
                    Text(text = it, style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Regular), color = DropInTheme.colors.subTitleTextColor)
                }
            )

    }
}
