/*
 * Header composables for place details: a status row showing open or closed text and a distance in
 * meters, a single-line back-arrow title with an optional trailing image, and a fuller title box.
 * TitleBox nests OpenAndDistanceRow under its title and subtitle, using that row's default
 * BusinessState. Each row or element appears only when its value or callback is non-null.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.palette.BusinessState
import com.bramerel.dropin.core.ui.palette.createCommonBusinessState
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme

/**
 * A utility composable function that renders a horizontal row with optional open/closed state and distance information.
 *
 * @param openState Whether the location is currently open (true), closed (false), or status not available (null)
 * @param distance The distance in meters to the location, or null if distance information is not available
 * @param businessState The business state configuration for styling the open/closed indicator
 */
@Composable
fun OpenAndDistanceRow(openState: Boolean?, distance: Int?, businessState: BusinessState =  createCommonBusinessState()) {

    // A null openState and a null distance give an empty row of zero height, because every child
    // sits inside a let block.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        openState?.let {
            // The explicit fontSize of 23.sp overrides the size from the footnote style, while
            // that style's bold weight still applies.
            Text(
                text = if (it) businessState.openName else businessState.closeName,
                color = if (it) businessState.openColor else businessState.closeColor,
                fontSize = 23.sp,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
            )

            // The gap comes from the open-state block, so it only appears when a status is shown,
            // even if no distance follows.
            Spacer(modifier = Modifier.width(8.dp))
        }


        // For distance 120 this shows the direction icon followed by "120m"; zero still renders as
        // "0m", since only null is skipped.
        distance?.let {
            // The empty contentDescription gives accessibility services no label for this icon.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_right_direction),
                contentDescription = "",
                tint = DropInTheme.colors.commonTextColor
            )

            Text(
                text = "${distance}m",
                color = DropInTheme.colors.commonTextColor,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),

        )
        }


    }
}

/**
 * A composable function that renders a title row with an arrow icon and optional icon.
 *
 * @param title The title text to display
 * @param needEllipsis Whether the title text is limited to a single line
 * @param icon The URL or resource identifier for an optional icon to display after the title text
 * @param onBackPress Callback function to be invoked when the back arrow button is pressed
 */
@Composable
fun Title(title: String, needEllipsis: Boolean = true, icon: String? = null, onBackPress: () -> Unit) {
    // Horizontal padding comes from the shared mainHorizontalPadding, so this title lines up with
    // TitleBox and other screens using that value.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The back button is always present here, unlike in TitleBox, because onBackPress is
        // required.
        LeftArrowButton {
            onBackPress()
        }

        Spacer(modifier = Modifier.width(10.dp))

        // The weight of 1f makes the text take all width left after the button and the spacer,
        // which keeps the optional image at the far end. When needEllipsis is false, Int.MAX_VALUE
        // removes the line limit, so the text wraps and no ellipsis is shown.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = DropInTheme.colors.titleTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (needEllipsis) 1 else Int.MAX_VALUE,
            style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
        )

        // Switching icon between null and a value animates the image's height, growing in on
        // appear and shrinking out on disappear.
        AnimatedVisibility(
            visible = icon != null,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // AsyncImage loads icon as its model, and the fixed 45dp size with the theme shape
            // clip keeps the slot the same size whatever the image.
            AsyncImage(
                model = icon, contentDescription = "",
                modifier = Modifier
                    .size(45.dp)
                    .clip(DropInTheme.shapes.imageShape)
            )
        }
    }
}

/**
 * A composable function that renders a comprehensive title box with support for icons, titles, subtitles, and navigation elements.
 *
 * @param title The main title text to display
 * @param subTitle The subtitle text to display below the main title
 * @param icon The URL or resource identifier for an optional icon displayed alongside the title
 * @param isOpen Whether the location is currently open (true), closed (false), or status not available (null)
 * @param distance The distance in meters to the location, or null if distance information is not available
 * @param topMargin The top padding margin for the title box
 * @param bottomMargin The bottom padding margin for the title box
 * @param onLeftArrowPress Optional callback function to be invoked when the left arrow button is pressed
 * @param onClosePress Optional callback function to be invoked when the close button is pressed
 */
@Composable
fun TitleBox(
    title: String,
    subTitle: String? = null,
    icon: String? = null,
    isOpen: Boolean? = null,
    distance: Int? = null,
    topMargin: Dp = 0.dp,
    bottomMargin: Dp = 20.dp,
    onLeftArrowPress: (() -> Unit)? = null,
    onClosePress: (() -> Unit)? = null
) {
    // topMargin and bottomMargin set only the vertical padding, so callers can change spacing
    // above and below without touching the horizontal alignment.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = mainHorizontalPadding, top = topMargin, end = mainHorizontalPadding, bottom = bottomMargin),
        horizontalArrangement = Arrangement.Start
    ) {

        // The back button and its 10dp gap appear only when a callback is passed, so the content
        // moves to the start edge when it is null.
        onLeftArrowPress?.let {
            LeftArrowButton {
                onLeftArrowPress.invoke()
            }

            Spacer(modifier = Modifier.width(10.dp))
        }

        //icon
        AnimatedVisibility(
            visible = icon != null
        ) {
            // Because padding comes before size, the image stays 45dp and the end gap is added
            // outside it, pushing the text column right.
            AsyncImage(
                model = icon, contentDescription = "",
                modifier = Modifier
                    .padding(end = mainHorizontalPadding)
                    .size(45.dp)
                    .clip(DropInTheme.shapes.imageShape)
            )
        }

        //title, subtitle, open state, distance
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // The title is always cut to one line with an ellipsis; unlike Title, TitleBox has no
            // option to wrap it.
            Text(
                text = title,
                color = DropInTheme.colors.titleTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
            )

            Spacer(modifier = Modifier.height(6.dp))

            // A null subtitle is drawn as empty text, which still takes one line of height, so the
            // box keeps its height whether or not a subtitle is given.
            Text(
                text = subTitle ?: "",
                color = DropInTheme.colors.subTitleTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
            )

            // This spacer is always added, even when the status row below turns out empty.
            Spacer(modifier = Modifier.height(6.dp))

            // Only the default business state is used here, so TitleBox callers cannot change the
            // open or closed labels or colors.
            OpenAndDistanceRow(isOpen, distance)
        }

        // The cancel button appears only when onClosePress is given; the weighted column before it
        // leaves room at the end for the button.
        onClosePress?.let {
            //cancel button
            CancelButton {
                onClosePress.invoke()
            }
        }

    }
}
