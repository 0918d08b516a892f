/*
 * Holds one label string for parceling; writeToParcel sends it through uf_2.e with number 2,
 * between uf_2.i and uf_2.j, which receives the int uf_2.i returned.
 */
package app.encoding2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.ParcelableBase;

public final class LabelHolder extends ParcelableBase {
    public static final Parcelable.Creator<LabelHolder> CREATOR = new CreatorFactory(3);

    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int n = uf_2.i(parcel, 20293);
        uf_2.e(parcel, 2, label);
        uf_2.j(parcel, n);
    }
}
