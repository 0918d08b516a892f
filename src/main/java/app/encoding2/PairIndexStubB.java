/*
 * Singleton qb.d_2 whose class load makes two a_2 builder calls, one per tag, and whose a method
 * always ends in an exception.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class PairIndexStubB implements qb.d_2 {
    public static final PairIndexStubB INSTANCE = new PairIndexStubB();
    
    // Builds the field descriptors for tags 1 and 2; the results are not kept.
    static {
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
    }
    
    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // Because this cast runs first, an output that is not a qb.e_2 turns the null case
            // into a ClassCastException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
