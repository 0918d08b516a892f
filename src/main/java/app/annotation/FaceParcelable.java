/*
 * Writes the face options to a Parcel. Each int field is preceded by uf_2.k with its field number
 * (2 to 8) and 4, and the model name goes through uf_2.e as field 9. The value from uf_2.i is
 * handed to uf_2.j at the end, and CREATOR is a ParcelCreator built with 11.
 */
package app.annotation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.BaseParcelable;

public final class FaceParcelable extends BaseParcelable {
    public static final Parcelable.Creator<FaceParcelable> CREATOR = new ParcelCreator(11);

    public int landmarkMode;
    public int classificationMode;
    public int contourMode;
    public int performanceMode;
    public int detectorMode;
    public int runtimeMode;
    public boolean trackingEnabled;
    public String modelName;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = uf_2.i(parcel, 20293);
        uf_2.k(parcel, 2, 4);
        parcel.writeInt(this.landmarkMode);
        uf_2.k(parcel, 3, 4);
        parcel.writeInt(this.classificationMode);
        uf_2.k(parcel, 4, 4);
        parcel.writeInt(this.contourMode);
        uf_2.k(parcel, 5, 4);
        parcel.writeInt(this.performanceMode);
        uf_2.k(parcel, 6, 4);
        parcel.writeInt(this.detectorMode);
        uf_2.k(parcel, 7, 4);
        parcel.writeInt(this.runtimeMode);
        uf_2.k(parcel, 8, 4);
        // The boolean is written as the int 1 or 0 so that it matches the other four-byte fields.
        parcel.writeInt(this.trackingEnabled ? 1 : 0);
        uf_2.e(parcel, 9, this.modelName);
        // Field numbers and write order fix the parcel layout, so changing either changes what is
        // written.
        uf_2.j(parcel, start);
    }
}
