/*
 * Draws one held bitmap onto an overlay canvas, placing it with the transformation matrix from the
 * base graphic so the image follows the overlay's coordinate mapping.
 */
package camera.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.prisavex.awe.utils.mlkit.common.GraphicOverlay;

/**
 * Draws a bitmap on the overlay using the overlay's transformation matrix.
 */
public final class BitmapGraphic extends BaseGraphic {
    public final Bitmap bitmap;

    public BitmapGraphic(Bitmap bitmap,GraphicOverlay overlay) {
        super(overlay);
        this.bitmap = bitmap;
    }



    @Override public final void draw(Canvas canvas) {
        final Matrix matrix=getTransformationMatrix();
        // A null paint makes the canvas draw with default settings.
        canvas.drawBitmap(bitmap,matrix,null);
    }
}
