/*
 * Holds one immutable face result and writes it into an Android Parcel as numbered fields: 1
 * label, 2 bounds, 3 landmarks, 4 tag, 5 yaw, 6 roll, 7 contours. CREATOR is the Parcelable hook
 * other code uses to rebuild it. TrackedDetectionResult numbers its contours, yaw and roll fields
 * differently, so a parcel from one class cannot be read as the other.
 */
package app.encoding2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DetectionResult extends parcel.BaseParcelable {

    public static final Parcelable.Creator<DetectionResult> CREATOR = new ParcelCreator(6);
    
    public final String label;
    public final Rect faceBounds;
    public final List/*<FaceContour>*/ landmarks;
    public final String tag;
    
    public final List/*<FaceContour>*/ contours;
    public final float headYaw;
    public final float headRoll;

    /**
     * The parameter order (yaw, roll, bounds, label, tag, landmarks, contours) matches neither the
     * field order nor the parcel numbering, so pass arguments by position with care. The lists and
     * Rect are stored as given.
     */
    public DetectionResult(
        float yaw,
        float roll,
        Rect faceBounds, String label, String tag, ArrayList/*<FaceContour>*/ landmarks,
        ArrayList/*<FaceContour>*/ contours) {
        this.label = label;
        this.faceBounds = faceBounds;
        this.landmarks = landmarks;
        this.tag = tag;
        this.headYaw = yaw;
        this.headRoll = roll;
        this.contours = contours;
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The int returned by this opening i call is handed to the closing j call, so every field
        // write must stay between the two.
        int safeStartObject = com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.i(out, 20293);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(out, 1, this.label);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.d(out, 2, this.faceBounds, flags);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.h(out, 3, this.landmarks);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(out, 4, this.tag);
        // Each float is written by a k call carrying its field number, followed at once by a raw
        // writeFloat. Keep each pair adjacent and in this order.
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(out, 5, 4);
        out.writeFloat(this.headYaw);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(out, 6, 4);
        out.writeFloat(this.headRoll);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.h(out, 7, this.contours);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.j(out, safeStartObject);
    }
}
