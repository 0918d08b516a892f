/*
 * Holds two immutable strings and writes them into an Android Parcel through static helper calls,
 * passing 1 with key and 2 with value; the int returned by the first call is handed to the last.
 */
package app.annotation;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyValuePair extends parcel.BaseParcelable {
    public static final Parcelable.Creator<KeyValuePair> CREATOR = new ParcelCreator(24);

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int r = com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.i(dest, 20293);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(dest, 1, this.key);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.e(dest, 2, this.value);
        com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2.j(dest, r);
    }
}
