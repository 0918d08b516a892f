/*
 * Helpers for bitmaps: decoding base64 images, joining two pictures into one, and saving a bitmap
 * to a shareable content URI.
 */
package com.prisavex.awe.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Decodes a base64 image, with or without its "data:image/...;base64," prefix; null when it is not
 * an image.
 */
fun String.base64ToBitmap(): Bitmap? {
    return try {
        val bytes = Base64.decode(substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * The first picture above the second on a white background, as wide as the wider one; the one
 * picture when the other is missing.
 */
fun combineBitmaps(top: Bitmap?, bottom: Bitmap?): Bitmap? {
    if (top == null) return bottom
    if (bottom == null) return top
    val result = Bitmap.createBitmap(
        maxOf(top.width, bottom.width),
        top.height + bottom.height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(top, 0f, 0f, null)
    canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
    return result
}

/**
 * Saves the bitmap as a PNG in the cache and returns its URI from the app's FileProvider.
 */
fun Bitmap.toImageUri(context: Context): Uri? {
    return try {
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "shared_image.png")
        FileOutputStream(file).use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: Exception) {
        null
    }
}
