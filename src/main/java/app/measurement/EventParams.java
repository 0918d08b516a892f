/*
 * Wraps a Bundle of event parameters. The typed getters read the "value" and "currency" keys, and
 * iteration walks the bundle's keys through a WrappingIterator. writeToParcel writes a copy of the
 * bundle as field 2, between a header opened and closed by uf_2 calls.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.uf_2;

import java.util.Iterator;

import app.creators.IndexedCreator;
import app.iterators.WrappingIterator;
import app.parcel.ParcelableBase;

/**
 * The set of parameters which can optionally be recorded as part of an Event.
 */
public final class EventParams
        extends ParcelableBase implements Iterable<String>{
    public static final Parcelable.Creator<EventParams> CREATOR = new IndexedCreator(25);
    public final Bundle params;

    public EventParams(Bundle params) {
        this.params = params;
    }

    public final Double getValue() {
        // Bundle.getDouble returns a primitive that is boxed here, so a missing "value" key yields
        // 0.0, never null.
        return params.getDouble("value");
    }

    public final String getCurrency() {
        return params.getString("currency");
    }

    /**
     * Returns a copy of the parameter bundle.
     */
    public final Bundle copyBundle() {
        return new Bundle(params);
    }

    /**
     * Returns an iterator over the parameter keys.
     */
    @Override
    public final Iterator<String> iterator() {
        WrappingIterator iterator = new WrappingIterator(5);
        iterator.source = params.keySet().iterator();
        return iterator;
    }

    @Override
    public final String toString() {
        return params.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start position returned when the header is opened must be passed to the closing call
        // after all fields are written.
        int start = uf_2.i(out, 20293);
        uf_2.a(out, 2, copyBundle());
        uf_2.j(out, start);
    }
}
