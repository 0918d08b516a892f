/*
 * Adapts a value object to FilterValue, with type choosing how it is read. Type 0 casts value to
 * s1_2, and any other type casts it to z1_2, so value must match the type or the cast fails. Only
 * type 0 can report a true boolean, and only non-zero types report themselves as flagged.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.m5_2;

import app.filters.FilterValue;

public final class ValueAccessor extends FilterValue {
    public m5_2 value;
    public final int type;

    public ValueAccessor(int type) {
        super();
        this.type = type;
    }

    @Override
    public final int getIntValue() {
        switch (this.type) {
            case 0:
                return ((com.google.android.gms.internal.measurement.s1_2) this.value).r();
            default:
                return ((com.google.android.gms.internal.measurement.z1_2) this.value).n();
        }
    }

    @Override
    public final boolean getBooleanValue() {
        switch (this.type) {
            case 0:
                return ((com.google.android.gms.internal.measurement.s1_2) this.value).z();
            default:
                return false;
        }
    }

    @Override
    public final boolean isFlagged() {
        switch (this.type) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
