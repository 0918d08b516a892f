/*
 * Carries an int count and a list of items across a Parcel. CREATOR, a ParcelCreator built with 4,
 * is what the Parcelable machinery uses to rebuild instances.
 */
package app.encoding;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableIntList extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelCreator(4);
    public final int count;
    public final List items;

    public ParcelableIntList(ArrayList items, int count) {
        this.count = count;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by this first call is handed to the final call, so the count and
        // items writes must stay between the two.
        int headerPosition = uf_2.i(parcel, 20293);
        uf_2.k(parcel, 1, 4);
        parcel.writeInt(count);
        uf_2.h(parcel, 2, items);
        uf_2.j(parcel, headerPosition);
    }
}
