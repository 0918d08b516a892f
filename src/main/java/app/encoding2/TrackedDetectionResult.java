/*
 * Carries the same face data as DetectionResult and writes it into a Parcel with a different field
 * numbering. Label, bounds, landmarks and tag keep numbers 1 to 4, but contours is 5, yaw 6 and
 * roll 7. Its CREATOR is built with its own ParcelCreator argument, so the two classes are not
 * interchangeable on the wire.
 */
package app.encoding2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class TrackedDetectionResult extends parcel.BaseParcelable {

    public static final Parcelable.Creator<TrackedDetectionResult> CREATOR = new ParcelCreator(7);
    
    public final String label;
    public final Rect faceBounds;
    public final List/*<FaceContour>*/ landmarks;
    public final String tag;
    
    public final List/*<FaceContour>*/ contours;
    public final float headYaw;
    public final float headRoll;

    /**
     * The arguments come in the same positional order as in DetectionResult (yaw and roll first,
     * then bounds, label, tag, landmarks, contours). Both lists are kept without copying.
     */
    public TrackedDetectionResult(
        float yaw,
        float roll,
        Rect faceBounds,
        String label,
        String tag,
        ArrayList/*<FaceContour>*/ landmarks,
        ArrayList/*<FaceContour>*/ contours)
    {
        this.label = label;
        this.faceBounds = faceBounds;
        this.landmarks = landmarks;
        this.tag = tag;
        this.contours = contours;
        this.headYaw = yaw;
        this.headRoll = roll;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned here must reach the final j call unchanged, and every numbered field
        // write belongs between the two.
        final int SAFE_START_OBJECT = com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2
            .i(dest, 20293);

        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(dest, 1, label);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.d(
            dest, 2, faceBounds, flags);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.h(dest, 3, landmarks);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(dest, 4, tag);
        // Here contours is written before the two floats, the reverse of DetectionResult's order.
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.h(dest, 5, contours);
        // The k call with the field number and the writeFloat that follows form a pair that must
        // not be split or reordered.
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(dest, 6, 4);
        dest.writeFloat(headYaw);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(dest, 7, 4);
        dest.writeFloat(headRoll);

        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.j(dest, SAFE_START_OBJECT);
    }
}
