/*
 * Holds an immutable logged event with a name, params, origin and timestamp. The copy constructor
 * reuses everything except the timestamp. writeToParcel writes fields 2 to 5 between the opening
 * and closing of a parcel header.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import app.checks.Preconditions2;
import app.creators.IndexedCreator;
import app.parcel.ParcelableBase;

/**
 * An event which can be logged.
 */
public final class Event2 extends ParcelableBase {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public Event2(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /** Creates a new Event with a new timestamp, equal in all other respects to the provided one. */
    public Event2(Event2 prior, long timestamp) {
        Preconditions2.checkNotNull(prior);
        this.name = prior.name;
        // The params object is shared with the prior event rather than copied, since the field is
        // simply reassigned.
        this.params = prior.params;
        this.origin = prior.origin;
        this.timestamp = timestamp;
    }

    /**
     * Returns a user-friendly string representation of the event.
     */
    @Override
    public final String toString() {
        // The params text comes from EventParams.toString, which prints the bundle; null params
        // print as "null".
        String paramsText = String.valueOf(params);
        return new StringBuilder().append("origin=").append(origin).append(",name=").append(name).append(",params=").append(paramsText).toString();
    }

    public static final Parcelable.Creator<Event2> CREATOR = new IndexedCreator(26);

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = uf_2.i(out, 20293);
        uf_2.e(out, 2, this.name);
        uf_2.d(out, 3, this.params, flags);
        uf_2.e(out, 4, this.origin);
        // Field 5 gets an explicit header with size 8 before the raw long, matching the eight
        // bytes that writeLong writes.
        uf_2.k(out, 5, 8);
        out.writeLong(this.timestamp);
        uf_2.j(out, start);
    }
}
