/*
 * Parcelable pairing an int code with a String label; writeToParcel writes the code with writeInt
 * right after a uf_2.k call given 2 and 4, then the label under 3.
 */
package app.annotation;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

public final class LabeledCode extends parcel.ParcelableBase {
    public static final Parcelable.Creator<LabeledCode> CREATOR = new ParcelCreator(3);
    public int code;
    public String label;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The int returned here is passed to the final uf_2.j call, so every field write must stay
        // between them.
        int header = uf_2.i(dest, 20293);
        int value = this.code;
        uf_2.k(dest, 2, 4);
        dest.writeInt(value);
        uf_2.e(dest, 3, this.label);
        uf_2.j(dest, header);
    }
}
