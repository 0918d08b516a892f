/*
 * Extension helpers for the drop-in UI. They provide a click modifier that drops rapid repeat
 * taps, and labels for addresses and categories formatted from string resources. They also include
 * Coil loaders that turn route marker images into bitmaps, and checks for location permission and
 * Wi-Fi state. Labels and loaders take their context from BramerelMapContext. The loaders also fetch
 * the ImageLoader from Koin's GlobalContext, so Koin must be started before they run.
 */
package com.bramerel.dropin.core.ui.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.ImageLoader
import coil.request.ImageRequest
import com.bramerel.dropin.R
import com.bramerel.dropin.api.constant.getRouteEndIconFullUrl
import com.bramerel.dropin.api.constant.getRouteStartIconFullUrl
import com.bramerel.dropin.core.data.remote.model.AddressWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import org.koin.core.context.GlobalContext

/**
 * Default gap in milliseconds that singleClick requires between handled clicks.
 */
const val DEFAULT_SINGLE_CLICK_INTERVAL = 500

// Ignores clicks that arrive within [interval] ms of the last handled click.
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun Modifier.singleClick(
    interval: Int = DEFAULT_SINGLE_CLICK_INTERVAL,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier {
    // remember keeps the timestamp across recompositions. Because it starts at 0, the first click
    // always passes.
    var lastTimeMillis by remember { mutableLongStateOf(0) }
    return clickable(enabled, onClickLabel, role) {
        val nowTimeMillis = System.currentTimeMillis()
        // With the 500 ms default, a click at t=1000 after one handled at t=700 is dropped, since
        // 300 < 500. The timestamp only moves when a click is handled, so ignored taps do not
        // extend the window.
        if (nowTimeMillis - lastTimeMillis >= interval) {
            onClick()
            lastTimeMillis = nowTimeMillis
        }
    }
}

val Address.displayString: String
    get() {
        // The house number and street fill the placeholders of address_house_number in this order.
        val displayString = BramerelMapContext.getContext().getString(
            R.string.address_house_number,
            housenumber,
            street
        )

        return displayString
    }

val AddressWithLocale.displayString: String
    get() {
        // Builds the same format as Address.displayString, but from the locale-aware address
        // model.
        val displayString = BramerelMapContext.getContext().getString(
            R.string.address_house_number,
            housenumber,
            street
        )

        return displayString
    }

fun UniversalSearchMultiData.CategoryItem.getNameInVenue(): String {
    // The category name is resolved through getString before it is combined with the venue name.
    val nameInVenue = BramerelMapContext.getContext().getString(
        R.string.category_locate_in_venue,
        name.getString(),
        venueName
    )
    return nameInVenue
}

/**
 * Loads a drawable resource through the shared loader at the requested size, then converts the
 * result to a bitmap.
 */
suspend fun getBitmapByCoil(@DrawableRes resId: Int, size: Int): Bitmap? {
    val imageLoader = GlobalContext.get().get<ImageLoader>()
    val request = ImageRequest.Builder(BramerelMapContext.getContext())
        .data(resId)
        .size(size)
        .build()

    val result = (imageLoader.execute(request)).drawable?.toBitmapOrNull()
    return result
}

/**
 * The start and end icons are fetched from full URLs built from materialPath. They return null
 * when the request yields no drawable or it cannot be converted.
 */
suspend fun getStartRouteIcon(materialPath: String): Bitmap? {
    val imageLoader = GlobalContext.get().get<ImageLoader>()
    val request = ImageRequest.Builder(BramerelMapContext.getContext())
        .data(getRouteStartIconFullUrl(materialPath))
        .build()

    val result = (imageLoader.execute(request)).drawable?.toBitmapOrNull()
    return result
}

suspend fun getEndRouteIcon(materialPath: String): Bitmap? {
    val imageLoader = GlobalContext.get().get<ImageLoader>()
    val request = ImageRequest.Builder(BramerelMapContext.getContext())
        .data(getRouteEndIconFullUrl(materialPath))
        .build()

    val result = (imageLoader.execute(request)).drawable?.toBitmapOrNull()
    return result
}

/**
 * Loads the bundled waypoint marker at size 90 and returns a non-null bitmap.
 */
suspend fun getWaypointRouteIcon(): Bitmap {
    val imageLoader = GlobalContext.get().get<ImageLoader>()
    val request = ImageRequest.Builder(BramerelMapContext.getContext())
        .data(R.drawable.icon_waypoint_marker)
        .size(90)
        .build()

    val result = (imageLoader.execute(request)).drawable?.toBitmap()
    return result!!
}

/**
 * Both fine and coarse location must currently be granted. Each helper asks checkSelfPermission
 * for the runtime grant state.
 */
fun Context.hasAccessLocationPermission(): Boolean {
    return manifestIncludeAccessFineLocation() && manifestIncludeAccessCoarseLocation()
}

fun Context.isWifiEnabled(): Boolean {
    // The Wi-Fi system service is cast straight to WifiManager.
    val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
    return wifiManager.isWifiEnabled
}

private fun Context.manifestIncludeAccessCoarseLocation(): Boolean {
    return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)
}

private fun Context.manifestIncludeAccessFineLocation(): Boolean {
    return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)
}

/**
 * Returns true only for more than five items, so six items show the button and five do not.
 */
fun <T> Collection<T>.showLoadMoreButtonCondition(): Boolean {
    return size > 5
}
