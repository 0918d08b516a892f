/*
 * Holds four int edges and a float ratio and writes them into a Parcel in field order, each value
 * preceded by a uf_2.k call numbered 2 to 6, all between uf_2.i and uf_2.j.
 */
package app.encoding2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.ParcelableBase;

public final class Dimensions extends ParcelableBase {
    public static final Parcelable.Creator<Dimensions> CREATOR = new CreatorFactory(0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float ratio;

    /**
     * Values are stored unchecked; left 10 with right 5 is kept as given.
     */
    public Dimensions(int left, int top, int right, int bottom, float ratio) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.ratio = ratio;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int n = uf_2.i(parcel, 20293);
        uf_2.k(parcel, 2, 4);
        parcel.writeInt(left);
        uf_2.k(parcel, 3, 4);
        parcel.writeInt(top);
        uf_2.k(parcel, 4, 4);
        parcel.writeInt(right);
        uf_2.k(parcel, 5, 4);
        parcel.writeInt(bottom);
        // Only ratio goes out through writeFloat; the four edges use writeInt.
        uf_2.k(parcel, 6, 4);
        parcel.writeFloat(ratio);
        uf_2.j(parcel, n);
    }
}
