/*
 * Renders the map marker for one event as a bundled background image with the event's icon,
 * cropped to a circle and drawn near the top. Both images are fetched through the ImageLoader
 * registered in Koin's global context, so Koin must be started first. drawMarker suspends while
 * the images load. Marker identity rests on eventId alone.
 */
package com.bramerel.dropin.core.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.bramerel.dropin.R
import com.bramerel.dropin.core.data.remote.model.Event
import org.koin.core.context.GlobalContext

class EventMarker(
    val eventId: String,
    val locationId: String,
    override val lat: Double,
    override val lon: Double,
    private val iconUrl: String,
    override val anchor: String = "bottom",
    override val buildingId: String?,
    override val floorId: String?,
    val ordinal: Int?,
    val event: Event
) : DropInMarker {

    override suspend fun drawMarker(context: Context): Bitmap {
        // Marker dimensions are scaled by a factor of 3.
        val bitmapSize = 3 * 42f
        // With the factor of 3 this gives a 108 x 126 px background and a 90 x 90 px icon.
        val bitmapWidth = 36f * 3
        val iconHW = 3 * 30f
        val imageLoader = GlobalContext.get().get<ImageLoader>()

        val background = imageLoader.execute(
            ImageRequest.Builder(context)
                .data(R.drawable.event_marker_bg)
                .allowHardware(false)
                .build()
        ).drawable

        // Throws if the background drawable fails to load.
        val bmp = background!!.toBitmap(bitmapWidth.toInt(), bitmapSize.toInt())
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL_AND_STROKE

        // Turning off hardware bitmaps keeps the result drawable onto this software Canvas. A
        // failed load yields null and leaves the plain background.
        val iconBitmap = imageLoader.execute(
            ImageRequest.Builder(context)
                .data(iconUrl)
                .allowHardware(false)
                .transformations(CircleCropTransformation())
                .build()
        ).drawable
                ?.toBitmap(iconHW.toInt(), iconHW.toInt(), Bitmap.Config.ARGB_8888)

        if (iconBitmap != null) {
            // The same margin is used for x and y: (108 - 90) / 2 = 9. The icon sits 9 px from the
            // left and top and leaves 27 px below it.
            val margin = (bitmapWidth - iconHW) / 2
            canvas.drawBitmap(
                iconBitmap,
                margin,
                margin,
                paint
            )
        }

        return bmp
    }

    override val rawData: Any
        get() = event

    /**
     * Two markers with the same eventId are equal even if their other fields differ, and hashCode
     * follows eventId too.
     */
    override fun equals(other: Any?) = other is EventMarker && other.eventId == this.eventId

    override fun hashCode() = eventId.hashCode()
}
