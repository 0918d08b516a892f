/*
 * Singleton qb.d_2: loading the class makes three a_2 builder calls, one per AnnotatedImpl tag,
 * and every call to a ends in an exception without touching the output.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class PairIndexStubA implements qb.d_2 {
    public static final PairIndexStubA INSTANCE = new PairIndexStubA();
    
    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(3, IntEncoding.DEFAULT)));
    }
    
    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // The cast comes first, so a null value paired with a non-qb.e_2 output throws
            // ClassCastException, not NullPointerException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
