/*
 * Immutable Parcelable carrying five strings and two StyleEntry values, all set once by the
 * constructor; writeToParcel writes them in a fixed numbered order.
 */
package app.annotation;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

public final class StyleParcel extends parcel.ParcelableBase {
    public static final Parcelable.Creator<StyleParcel> CREATOR = new ParcelCreator(17);
    public final String description;
    public final String tag;
    public final String category;
    public final StyleEntry primary;
    public final String name;
    public final String hint;
    public final StyleEntry secondary;

    public StyleParcel(String tag, String name, String hint, String category, String description, StyleEntry primary, StyleEntry secondary) {
        this.tag = tag;
        this.name = name;
        this.hint = hint;
        this.category = category;
        this.description = description;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Numbers 1 to 7 follow tag, name, hint, category, description, primary, secondary. The
        // strings go through uf_2.e, and the two entries go through uf_2.d with the caller's
        // flags. The int returned here is passed to the closing uf_2.j call.
        int header = uf_2.i(dest, 20293);
        uf_2.e(dest, 1, this.tag);
        uf_2.e(dest, 2, this.name);
        uf_2.e(dest, 3, this.hint);
        uf_2.e(dest, 4, this.category);
        uf_2.e(dest, 5, this.description);
        uf_2.d(dest, 6, this.primary, flags);
        uf_2.d(dest, 7, this.secondary, flags);
        uf_2.j(dest, header);
    }
}
