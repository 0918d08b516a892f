/*
 * Pairs a title with a list and parcels both: title through uf_2.e as number 1, items through
 * uf_2.h as number 2, between uf_2.i and uf_2.j.
 */
package app.encoding2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelableBase;

public final class NamedList extends ParcelableBase {
    public static final Parcelable.Creator<NamedList> CREATOR = new CreatorFactory(8);

    public final String title;
    public final List items;

    /**
     * Keeps the caller's ArrayList itself, so later changes to it show in items.
     */
    public NamedList(String title, ArrayList arrayList) {
        this.title = title;
        this.items = arrayList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int n = uf_2.i(parcel, 20293);
        uf_2.e(parcel, 1, title);
        uf_2.h(parcel, 2, items);
        uf_2.j(parcel, n);
    }
}
