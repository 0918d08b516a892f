/*
 * Shows the map search pin, with a colour that follows the search type passed by the overlay
 * layout.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.bramerel.dropin.R
import com.bramerel.dropin.core.viewmodel.core.NavigationThings

@Composable
fun PinView(
    modifier: Modifier = Modifier,
    searchType: NavigationThings.SearchType = NavigationThings.SearchType.ChangeStart,
) {
    // The is check matches any ChangeDes instance and picks the red pin; every other type,
    // including the default ChangeOri, gets green.
    Image(
        painter = painterResource(
            id =
            when(searchType) {
                is NavigationThings.SearchType.ChangeDes -> R.drawable.icon_red_pin
                else -> R.drawable.icon_green_pin
            }
        ), contentDescription = "",
        modifier = modifier
    )
}
