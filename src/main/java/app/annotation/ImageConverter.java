/*
 * Converts camera and bitmap frames into NV21 byte buffers, and NV21 data back into rotated
 * bitmaps. toNv21Buffer dispatches on frame.format: -1 reads frame.bitmap and converts its RGB
 * pixels here, 17 passes the byte buffer through, 35 hands the frame's planes to yuv420ToNv21, and
 * 842094169 hands the byte buffer to yv12ToNv21. Any other format throws ImageException code 13.
 * nv21ToBitmap runs the reverse path through nv21ToJpeg, BitmapFactory and rotateBitmap. The
 * methods are static and share no state, but several rewind or move the buffers they are given.
 */
package app.annotation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Build;

import common.ImageException;
import image.ImageFrame;
import util.Preconditions2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ImageConverter {

    public static ByteBuffer toNv21Buffer(ImageFrame frame, boolean arrayBacked) {
        int format = frame.format;
        if (format == -1) {
            Bitmap source = frame.bitmap;
            Preconditions2.checkNotNull(source);
            // getPixels is not allowed on HARDWARE-config bitmaps, so on API 26 and later those
            // are first copied to ARGB_8888; other configs are read in place.
            Bitmap bitmap = Build.VERSION.SDK_INT >= 26 && source.getConfig() == Bitmap.Config.HARDWARE
                    ? source.copy(Bitmap.Config.ARGB_8888, source.isMutable()) : source;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int ySize = width * height;
            int[] pixels = new int[ySize];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int halfHeight = (int) Math.ceil(height / 2.0);
            // Y takes one byte per pixel, and each 2x2 block adds one V/U pair, with odd sides
            // rounded up: a 3x3 bitmap gives 9 + (2+2)*2 = 17 bytes.
            int size = (halfHeight + halfHeight) * (int) Math.ceil(width / 2.0) + ySize;
            ByteBuffer buffer;
            // arrayBacked chooses a heap buffer with an accessible array instead of a direct
            // buffer.
            if (arrayBacked) {
                buffer = ByteBuffer.allocate(size);
            } else {
                buffer = ByteBuffer.allocateDirect(size);
            }
            int yIndex = 0;
            int uvIndex = ySize;
            int index = 0;
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    // Pixels are ARGB ints; the alpha byte is ignored.
                    int pixel = pixels[index];
                    int blue = pixel & 0xff;
                    int red = pixel >> 16 & 0xff;
                    int green = pixel >> 8 & 0xff;
                    // Integer weights are scaled by 256, with +128 for rounding and a +16 offset:
                    // white (255,255,255) gives ((255*220+128)>>8)+16 = 235.
                    buffer.put(yIndex, (byte) Math.min(255, ((blue * 25 + green * 129 + red * 66 + 128) >> 8) + 16));
                    // one interleaved V/U pair per 2x2 block
                    if (row % 2 == 0 && index % 2 == 0) {
                        // V is stored before U, and only the block's first sampled pixel feeds the
                        // pair; the pixels are not averaged.
                        buffer.put(uvIndex, (byte) Math.min(255, ((red * 112 - green * 94 - blue * 18 + 128) >> 8) + 128));
                        buffer.put(uvIndex + 1, (byte) Math.min(255, ((red * -38 - green * 74 + blue * 112 + 128) >> 8) + 128));
                        uvIndex += 2;
                    }
                    index++;
                    yIndex++;
                }
            }
            // Only absolute puts were used, so the position is still 0 and the whole buffer is
            // readable.
            return buffer;
        }
        if (format == 17) {
            ByteBuffer byteBuffer = frame.byteBuffer;
            Preconditions2.checkNotNull(byteBuffer);
            // The caller's buffer is returned as is unless an array is required and it has none;
            // in that case its bytes from index 0 to limit are copied into a new heap buffer.
            if (!arrayBacked || byteBuffer.hasArray()) {
                return byteBuffer;
            }
            byteBuffer.rewind();
            byte[] data = new byte[byteBuffer.limit()];
            byteBuffer.get(data);
            return ByteBuffer.wrap(data);
        }
        if (format == 35) {
            Image.Plane[] planes = frame.getPlanes();
            Preconditions2.checkNotNull(planes);
            return yuv420ToNv21(planes, frame.width, frame.height);
        }
        if (format == 842094169) {
            ByteBuffer byteBuffer = frame.byteBuffer;
            Preconditions2.checkNotNull(byteBuffer);
            return yv12ToNv21(byteBuffer, arrayBacked);
        }
        // sneakyThrow lets the checked ImageException leave a method that does not declare it.
        throw sneakyThrow(new ImageException("Unsupported image format", 13));
    }

    public static Bitmap nv21ToBitmap(ByteBuffer byteBuffer, int width, int height, int rotation) throws ImageException {
        byte[] data;
        // The backing array is used directly only when it starts at offset 0, because YuvImage
        // reads from index 0. Otherwise the bytes up to limit are copied, which leaves the
        // caller's position at limit.
        if (!byteBuffer.hasArray() || byteBuffer.arrayOffset() != 0) {
            byteBuffer.rewind();
            data = new byte[byteBuffer.limit()];
            byteBuffer.get(data, 0, data.length);
        } else {
            data = byteBuffer.array();
        }
        // The image is decoded through a full-quality JPEG, and the decoded size is passed to
        // rotateBitmap so that the whole image is rotated.
        byte[] jpeg = nv21ToJpeg(data, width, height);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return rotateBitmap(decoded, rotation, decoded.getWidth(), decoded.getHeight());
    }

    public static ByteBuffer yuv420ToNv21(Image.Plane[] planes, int width, int height) {
        int ySize = width * height;
        byte[] out = new byte[androidx.compose.ui.graphics.h_2.u(ySize, 4, ySize)];
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        // Shifting V forward one byte and trimming U by one byte lines up two views of one
        // interleaved buffer in which V starts one byte before U. For 640x480, uvSize is 153600,
        // so V must then hold 153598 bytes equal to U's.
        vBuffer.position(vBuffer.position() + 1);
        uBuffer.limit(uBuffer.limit() - 1);
        int uvSize = (ySize + ySize) / 4;
        // the U and V planes already share one interleaved VU buffer
        boolean isNv21 = vBuffer.remaining() == uvSize - 2 && vBuffer.compareTo(uBuffer) == 0;
        // Position and limit are put back so that both branches read the planes from their
        // original bounds.
        vBuffer.position(vBuffer.position() - 1);
        uBuffer.limit(uBuffer.limit() + 1);
        if (isNv21) {
            // Copies Y, then the first V byte, then uvSize-1 bytes of the U buffer, which already
            // alternates U and V, so the output runs V U V U from ySize.
            planes[0].getBuffer().get(out, 0, ySize);
            ByteBuffer uPlaneBuffer = planes[1].getBuffer();
            planes[2].getBuffer().get(out, ySize, 1);
            uPlaneBuffer.get(out, ySize + 1, uvSize - 1);
        } else {
            Image.Plane yPlane = planes[0];
            // Y is copied with step 1 from index 0, U with step 2 from ySize+1, and V with step 2
            // from ySize, so V comes first in each pair.
            unpackPlane(yPlane, width, height, out, 0, 1);
            Image.Plane uPlane = planes[1];
            unpackPlane(uPlane, width, height, out, ySize + 1, 2);
            Image.Plane vPlane = planes[2];
            unpackPlane(vPlane, width, height, out, ySize, 2);
        }
        return ByteBuffer.wrap(out);
    }

    public static ByteBuffer yv12ToNv21(ByteBuffer byteBuffer, boolean arrayBacked) {
        ByteBuffer output;
        byteBuffer.rewind();
        int limit = byteBuffer.limit();
        // The input is read as six equal parts: four of Y, then one for each chroma plane. A 4x2
        // image has limit 12, quarter 2 and ySize 8.
        int quarter = limit / 6;
        int ySize = quarter * 4;
        if (arrayBacked) {
            output = ByteBuffer.allocate(limit);
        } else {
            output = ByteBuffer.allocateDirect(limit);
        }
        int index = 0;
        while (index < ySize) {
            output.put(index, byteBuffer.get(index));
            index++;
        }
        // interleave the V and U planes
        int chromaIndex = 0;
        while (chromaIndex < (quarter + quarter)) {
            // Even chromaIndex reads the first chroma plane and odd reads the second, both at
            // chromaIndex/2: indexes 0, 1, 2, 3 read ySize, ySize+quarter, ySize+1,
            // ySize+quarter+1.
            int planeStart = ySize + ((chromaIndex % 2) * quarter);
            output.put(ySize + chromaIndex, byteBuffer.get((chromaIndex / 2) + planeStart));
            chromaIndex++;
        }
        // Absolute get and put leave both buffers at position 0.
        return output;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation, int width, int height) {
        // A zero rotation still goes through createBitmap, cropped to width by height.
        if (rotation == 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        // Bilinear filtering is requested for the rotated copy.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static byte[] nv21ToJpeg(byte[] data, int width, int height) throws ImageException {
        // 17 is the NV21 format constant that YuvImage takes; null strides make it use tightly
        // packed rows derived from width.
        YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // compressToJpeg declares no IOException, so this can come only from closing the
            // stream; it is wrapped with the same code 13 as an unsupported format.
            throw new ImageException(13, e, "Image conversion error from NV21 format");
        }
    }

    public static final void unpackPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int limit = buffer.limit();
        // rows is limit divided by rowStride, rounded up, since the last row may be shorter than
        // the stride.
        int rows = ((plane.getRowStride() + limit) - 1) / plane.getRowStride();
        if (rows != 0) {
            // With width 640, height 480, rowStride 640 and limit 153599, rows is 240, height/rows
            // is 2 and columns is 320.
            int columns = width / (height / rows);
            int rowStart = 0;
            for (int row = 0; row < rows; row++) {
                int position = rowStart;
                for (int column = 0; column < columns; column++) {
                    // Bytes are read by absolute index, pixelStride apart within a row and
                    // rowStride apart between rows, and written step apart into out starting at
                    // offset.
                    out[offset] = buffer.get(position);
                    offset += step;
                    position += plane.getPixelStride();
                }
                rowStart += plane.getRowStride();
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
