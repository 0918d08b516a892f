/*
 * Parcelable pair of an integer type id and a PointF. writeToParcel writes typeId as field 1 and
 * point as field 2, between uf_2.i and uf_2.j.
 */
package app.encoding;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.ParcelableBase;

public final class FacePoint extends ParcelableBase {
    public static final Parcelable.Creator<FacePoint> CREATOR = new ParcelCreator(7);
    public final PointF point;
    public final int typeId;

    public FacePoint(int typeId, PointF point) {
        this.typeId = typeId;
        this.point = point;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned here must be passed to uf_2.j after all fields are written.
        int start = uf_2.i(parcel, 20293);
        uf_2.k(parcel, 1, 4);
        parcel.writeInt(this.typeId);
        // Passes the caller's flags through for writing the point.
        uf_2.d(parcel, 2, this.point, flags);
        uf_2.j(parcel, start);
    }
}
