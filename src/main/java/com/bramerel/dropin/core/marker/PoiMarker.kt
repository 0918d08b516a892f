/*
 * Renders the map-marker bitmap for a point of interest, and drawMarker picks one of two paths: a
 * category icon fetched by URL, or a customized image cropped to a circle and painted onto a
 * background frame. Both paths take the Coil ImageLoader from Koin's global context, so Koin must
 * be started before any marker is drawn. Loading falls back step by step, from the icon URL to the
 * default URL to a bundled drawable. The customized path falls back to the category icon. Equality
 * and hashing use only poiId.
 */
package com.bramerel.dropin.core.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.Keep
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toBitmapOrNull

import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import androidx.appcompat.content.res.AppCompatResources
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.map.mapxusmap.R

import org.koin.core.context.GlobalContext

@Keep
/**
 * DropInMarker object of POI
 *
 * @property poiId POI ID
 * @property lat Latitude
 * @property lon Longitude
 * @property icon POI icon resource
 * @property anchor Marker anchor point
 * @property buildingId Building ID
 * @property floorId Floor ID
 * @property customizedIcon Customized POI image. null = use default image
 */
class PoiMarker(
    val poiId: String,
    override val lat: Double,
    override val lon: Double,
    val icon: IconUrls,
    override val anchor: String = "bottom",
    override val buildingId: String?,
    override val floorId: String?,
    private val customizedIcon: String? = null
) : DropInMarker {

    /**
     * The POI ID string is the payload reported for this marker.
     */
    override val rawData: Any?
        get() = poiId

    /**
     * Requests the category icon at 108 pixels and always returns a bitmap, because each failed
     * step falls through to the next source.
     */
    private suspend fun drawCategoryIcon(context: Context): Bitmap {
        val imageLoader = GlobalContext.get().get<ImageLoader>()
        //setup imagerequest
        val request = ImageRequest.Builder(context)
            .data(icon.url)
            .size(108)
            .build()
        //execute imagerequest
        var bitmap = imageLoader.execute(request).drawable?.toBitmapOrNull()
        // A failed load, or a drawable that cannot become a bitmap, leaves bitmap null, so the
        // default URL is tried next at the same size.
        if (bitmap == null) {
            val requestDefault = ImageRequest.Builder(context)
                .data(icon.defaultUrl)
                .size(108)
                .build()
            bitmap = imageLoader.execute(requestDefault).drawable?.toBitmapOrNull()
        }
        // This is the last fallback once both URLs yield nothing. The drawable is forced to 108 by
        // 108 to match the requests above.
        if (bitmap == null) {
            val defaultIcon = AppCompatResources.getDrawable(context, R.drawable.maplibre_marker_icon_default)!!
            return defaultIcon.toBitmap(
                108,
                108
            )
        }
        return bitmap
    }

    private suspend fun drawCustomizedIcon(context: Context): Bitmap {
        // The frame is a 36 by 42 design scaled by 3, giving 108 by 126 pixels. The inner image is
        // 30 scaled to 90.
        val scale = 3f
        val height = scale * 42f
        val width = 36f * scale
        val customizedIconSize = scale * 30f
        val imageLoader = GlobalContext.get().get<ImageLoader>()
        //setup imagerequest
        val request = ImageRequest.Builder(context)
            .data(com.bramerel.dropin.R.drawable.poi_marker_bg)
            .build()
        //execute imagerequest
        val frame = imageLoader.execute(request).drawable!!.toBitmap(
            width.toInt(), height.toInt()
        ).copy(Bitmap.Config.ARGB_8888, true)
        //customized icon
        val customizedIconRequest = ImageRequest.Builder(context).data(customizedIcon)
            .allowHardware(false)
            .transformations(CircleCropTransformation())
            .build()
        // Without a loaded customized image, the plain category icon is returned instead of the frame
        val customizedImage =
            imageLoader.execute(customizedIconRequest).drawable?.toBitmap(
                customizedIconSize.toInt(),
                customizedIconSize.toInt(),
                Bitmap.Config.ARGB_8888
            )
                ?: return drawCategoryIcon(context)
        // The canvas draws straight into frame, so the returned bitmap carries both layers.
        val canvas = Canvas(frame)
        customizedImage.let {
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            p.style = Paint.Style.FILL_AND_STROKE
            // Centres the 90-pixel image horizontally, since (108 - 90) / 2 = 9. The same 9 is
            // reused as the top offset, so the image sits in the upper part of the 126-pixel
            // frame.
            val diffWidth = (width - customizedIconSize) / 2
            canvas.drawBitmap(
                it, diffWidth, diffWidth, p
            )
        }
        return frame
    }

    override suspend fun drawMarker(context: Context): Bitmap {
        // A null customizedIcon selects the category icon, and any non-null string goes to the
        // framed path.
        return if (customizedIcon == null) {
            drawCategoryIcon(context)
        } else {
            drawCustomizedIcon(context)
        }
    }

    /**
     * Markers with the same poiId are equal whatever their position or icon, so sets and maps
     * treat them as one.
     */
    override fun equals(other: Any?) =
        other != null && other is PoiMarker && other.poiId == poiId

    override fun hashCode() = poiId.hashCode()

}
