/*
 * Turns a CameraX frame into an upright Bitmap (rotated by the frame's rotation), as kept for the
 * verification upload.
 */
package com.prisavex.awe.utils.mlkit

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

object BitmapUtils {
    @JvmStatic
    fun getBitmap(image: ImageProxy): Bitmap? {
        val bitmap = try {
            image.toBitmap()
        } catch (e: Exception) {
            return null
        }
        val rotation = image.imageInfo.rotationDegrees
        if (rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
