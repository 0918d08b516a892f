/*
 * Bundles an EntryParcel array, start and end Dimensions, a label, a scale, a text and an enabled
 * flag, and writes them into a Parcel under numbers 2 to 8 in that order, framed by uf_2.i and
 * uf_2.j.
 */
package app.encoding2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import parcel.ParcelableBase;

public final class StyledTextParcel extends ParcelableBase {
    public static final Parcelable.Creator<StyledTextParcel> CREATOR = new CreatorFactory(4);

    public final EntryParcel[] entries;
    public final Dimensions start;
    public final Dimensions end;
    public final String label;
    public final float scale;
    public final String text;
    public final boolean enabled;

    /**
     * The array and both Dimensions are stored by reference, so the caller's entries array is
     * shared.
     */
    public StyledTextParcel(EntryParcel[] entries, Dimensions start, Dimensions end, String label, float scale, String text, boolean enabled) {
        this.entries = entries;
        this.start = start;
        this.end = end;
        this.label = label;
        this.scale = scale;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int n = uf_2.i(parcel, 20293);
        uf_2.g(parcel, 2, entries, flags);
        uf_2.d(parcel, 3, start, flags);
        uf_2.d(parcel, 4, end, flags);
        uf_2.e(parcel, 5, label);
        uf_2.k(parcel, 6, 4);
        parcel.writeFloat(scale);
        uf_2.e(parcel, 7, text);
        uf_2.k(parcel, 8, 4);
        // The boolean goes out as an int, 1 when enabled and 0 otherwise.
        parcel.writeInt(enabled ? 1 : 0);
        uf_2.j(parcel, n);
    }
}
