/*
 * Parcelable value made of an int count and a boolean enabled. Instances are compared and hashed
 * on exactly those two fields, and written to a Parcel as two int-valued fields tagged 2 and 3
 * between an opening and a closing uf_2 call.
 */
package app.annotation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableFlags extends safeparcel.BaseSafeParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ParcelableCreator(7);
    public int count;
    public boolean enabled;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ParcelableFlags)) return false;
        ParcelableFlags other = (ParcelableFlags) obj;
        // Uses the same two fields as hashCode, so equal objects always hash alike.
        return count == other.count && common.Preconditions2.equal(enabled, other.enabled);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { Integer.valueOf(count), Boolean.valueOf(enabled) });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // off5 is kept from the opening call and is passed to the closing call only after both
        // fields are written.
        int off5 = com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.i(parcel, 20293);
        int n = count;
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(parcel, 2, 4);
        parcel.writeInt(n);
        boolean b = enabled;
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.k(parcel, 3, 4);
        // The boolean travels as int 1 or 0.
        parcel.writeInt((b ? 1 : 0));
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.j(parcel, off5);
    }
}
