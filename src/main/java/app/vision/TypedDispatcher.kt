/*
 * Bundles several callback implementations in one class, where the constructor's kind picks the
 * branch that apply, convert and getFlagValue take, and that branch never changes for the
 * instance. apply turns a postview capture into a rotated bitmap by format, and convert maps text
 * parcels to TextLine results. Both cast their argument without checks, so a wrong input type
 * fails with ClassCastException. The media, thread, failure and digest methods ignore kind. The
 * companion's helper picks a type projection and shares no state with any instance.
 */
package app.vision

import android.graphics.ImageFormat
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

import androidx.camera.core.ImageProcessingUtil
import androidx.camera.core.d1_2
import androidx.camera.core.h1_2
import androidx.camera.core.j1_2
import androidx.camera.core.x1_2

import builtins.DescriptorUtils
import components.ComponentContainer
import components.ComponentFactory
import descriptors.TypeParameter
import app.detector.FailingAdapter
import digest.DigestUpdater
import erasure.ErasureAttributes
import erasure.Flexibility
import failures.FailureCallback
import functional.Transform
import geometry.CornerPoints
import lazyload.LazyComponent
import mediasource.ByteBufferDataSource
import mediasource.DataSourceBinder
import modelkeys.ModelKey
import postview.PostviewInput
import registry.ComponentLookup
import suppliers.FlagSupplier
import textparcel.Converter
import textparcel.ObjectLists
import textparcel.RegularObjectList
import textparcel.TextElementParcel
import textparcel.TextSpanParcel
import textresults.TextLine
import threading.ThreadDescriber
import app.types.SimpleKotlinType
import app.types.TypeArgumentProjection
import app.types.TypeConstructor
import types.TypeProjections
import types.Variance
import upperbounds.UpperBoundEraser

import com.google.android.gms.internal.measurement.c7
import com.google.android.gms.internal.measurement.j9_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.p7
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.u8_2
import com.google.android.gms.internal.measurement.w9_2
import com.google.android.gms.internal.measurement.y9_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.ke
import com.google.android.gms.internal.mlkit_vision_face_bundled.sc_2

import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest

class TypedDispatcher(@JvmField val kind: Int) :
    ComponentFactory,
    Converter,
    Transform,
    DataSourceBinder,
    ThreadDescriber,
    FailureCallback,
    FlagSupplier,
    DigestUpdater {

    /**
     * Kind 3 returns the input as given; every other kind treats the input as a PostviewInput.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> return input
        }

        // Converts a postview capture (YUV or JPEG) into a rotated bitmap.
        val image = input as PostviewInput
        // Declared outside the try so finally can close the intermediate image on every path,
        // including the throw after a null conversion. It stays null in the JPEG branch, where the
        // safe call skips it.
        var yuvImage: x1_2? = null
        return try {
            val format = image.format
            val data = image.payload
            val rotationDegrees = image.rotationDegrees
            if (format == ImageFormat.YUV_420_888) {
                val inputImage = data as h1_2
                // A quarter turn swaps the output size: a 640x480 image at 90 or 270 degrees gets
                // a 480x640 target, while 0 or 180 keeps 640x480.
                val rotated = rotationDegrees % 180 != 0
                val width = if (rotated) inputImage.height else inputImage.width
                val height = if (rotated) inputImage.width else inputImage.height
                yuvImage = x1_2(j1_2.a(width, height, 1, 2))
                // The scratch buffer holds four bytes per input pixel, so a 640x480 input needs
                // 1,228,800 bytes. The rotation is applied during this call, not afterwards.
                val converted = ImageProcessingUtil.d(
                    inputImage,
                    yuvImage,
                    ByteBuffer
                        .allocateDirect(inputImage.width * inputImage.height * 4),
                    rotationDegrees,
                    false
                )
                // The input is closed before the result is checked, so it is released whether or
                // not conversion produced an image.
                inputImage.close()
                if (converted == null) {
                    throw d1_2("Can't covert YUV to RGB", null)
                }
                val bitmap = sc_2.a(converted)
                converted.close()
                bitmap
            } else if (format == 256) {
                val inputImage = data as h1_2
                val bitmap = sc_2.a(inputImage)
                inputImage.close()
                val matrix = android.graphics.Matrix().apply {
                    postRotate(rotationDegrees.toFloat())
                }
                // Format 256 is decoded unrotated and then copied through a rotation matrix with
                // filtering on, so a 90 degree turn swaps the bitmap's width and height.
                android.graphics.Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
            } else {
                // This IllegalArgumentException is not caught below and reaches the caller
                // unchanged.
                throw IllegalArgumentException(
                    "Invalid postview image format : ${image.format}"
                )
            }
        } catch (cause: UnsupportedOperationException) {
            // Only UnsupportedOperationException is rewrapped here. The label is YUV for
            // YUV_420_888 and JPEG for every other format.
            val formatName = if (image.format == ImageFormat.YUV_420_888) "YUV" else "JPEG"
            throw d1_2("Can't convert $formatName to bitmap", cause)
        } finally {
            yuvImage?.close()
        }
    }

    /**
     * Kind 2 wraps a TextElementParcel directly; every other kind reads a TextSpanParcel field by
     * field.
     */
    override fun convert(source: Any?): Any? {
        when (kind) {
            2 -> {
                val splitEffect = source as TextElementParcel
                return TextLine(splitEffect)
            }
        }

        val span = source as TextSpanParcel
        val spanStart = span.start
        val cornerPoints = CornerPoints.fromGeometry(spanStart)
        val rawText = span.label
        // When ke.b returns true for a value, a constant replaces it: an empty string for the
        // text, and "und" for the language below. The bounding box is derived from the same corner
        // points, so both describe one region.
        val text = if (ke.b(rawText)) "" else rawText
        val boundingBox = CornerPoints.boundingBoxOf(cornerPoints)
        val rawLanguage = span.text
        val language = if (ke.b(rawLanguage)) "und" else rawLanguage
        val startIndex = span.scale
        val endIndex = span.start.ratio
        val defaultList = ObjectLists.EMPTY_LIST
        return TextLine(
            text,
            boundingBox,
            cornerPoints,
            language,
            startIndex,
            endIndex,
            RegularObjectList.EMPTY
        )
    }

    override fun create(container: ComponentContainer): Any? {
        // The container must be a ComponentLookup or the cast throws. The FailingAdapter provider
        // is handed to LazyComponent with the ModelKey class instead of being resolved here.
        return LazyComponent(ModelKey::class.java, (container as ComponentLookup).getProvider(FailingAdapter::class.java))
    }

    override fun onFailure(exception: Exception) = Unit

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // The source must be a ByteBuffer, which is wrapped so the extractor reads from memory;
        // the retriever method below does the same.
        extractor.setDataSource(ByteBufferDataSource((source as ByteBuffer)))
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        retriever.setDataSource(ByteBufferDataSource((source as ByteBuffer)))
    }

    /**
     * Target must be a Thread; a thread named worker-1 gives "Thread: worker-1".
     */
    override fun threadDescription(target: Any?): String =
        "Thread: ${(target as Thread).name}"

    /**
     * Each branch calls get() on one holder and discards the result, then reads a value from
     * another holder and casts it to that flag's type. Kinds 9 to 15 have their own branches, and
     * any other kind falls through to the last pair.
     */
    override fun getFlagValue(): Any? {
        when (kind) {
            9 -> {
                j9_2.b.get()
                return l9_2.k.a() as Boolean
            }
            10 -> {
                n7_2.b.get()
                return p7.a.a() as Boolean
            }
            11 -> {
                c7.b.get()
                return com.google.android.gms.internal.measurement.e7_2.d0.a() as Long
            }
            12 -> {
                c7.b.get()
                // toInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1; kind 13
                // narrows the same way.
                return (com.google.android.gms.internal.measurement.e7_2.a0.a() as Long)
                    .toInt()
            }
            13 -> {
                c7.b.get()
                return (com.google.android.gms.internal.measurement.e7_2.o.a() as Long)
                    .toInt()
            }
            14 -> {
                c7.b.get()
                return com.google.android.gms.internal.measurement.e7_2.e0.a() as String?
            }
            15 -> {
                w9_2.b.get()
                return y9_2.a.a() as Boolean
            }
        }

        s8_2.b.get()
        return u8_2.a.a() as Boolean
    }

    override fun updateDigest(data: ByteArray, param1: Any?, md: MessageDigest) = Unit

    companion object {
        @JvmStatic
        fun projectFlexibleType(
            typeParameter: TypeParameter,
            typeAttr: ErasureAttributes,
            typeParameterUpperBoundEraser: UpperBoundEraser,
            type: SimpleKotlinType
        ): TypeArgumentProjection {
            var flexibility = typeAttr
            // An unset flexibility counts as INFLEXIBLE, so it takes the same path as
            // FLEXIBLE_UPPER_BOUND.
            if (!flexibility.isFlexibilitySet) {
                flexibility = flexibility.withFlexibility(Flexibility.INFLEXIBLE)
            }
            return when (flexibility.flexibility) {
                Flexibility.INFLEXIBLE,
                Flexibility.FLEXIBLE_UPPER_BOUND ->
                    if (!typeParameter.variance.allowsOutPosition) {
                        // A parameter whose variance forbids out position is projected invariantly
                        // onto its built-ins Any type instead of onto type.
                        TypeConstructor(
                            DescriptorUtils.builtInsOf(typeParameter).anyType(),
                            Variance.INVARIANT
                        )
                    } else if (type.getConstructor().parameters.isNotEmpty()) {
                        // Otherwise a type whose constructor takes parameters gets OUT_VARIANCE. A
                        // type with no parameters falls back to the parameter's default
                        // projection.
                        TypeConstructor(type, Variance.OUT_VARIANCE)
                    } else {
                        TypeProjections.defaultProjection(typeParameter, flexibility)
                    }
                // Lower-bound flexibility keeps type invariant, whatever the parameter's variance.
                Flexibility.FLEXIBLE_LOWER_BOUND ->
                    TypeConstructor(type, Variance.INVARIANT)
            }
        }
    }
}
