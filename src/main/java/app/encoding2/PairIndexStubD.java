/*
 * Singleton qb.d_2: loading the class makes two a_2 builder calls, tags 1 and 2, and every call to
 * a ends in an exception.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class PairIndexStubD implements qb.d_2 {
    public static final PairIndexStubD INSTANCE = new PairIndexStubD();
    
    // Builds the field descriptors for tags 1 and 2; the results are not kept.
    static {
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
    }
    
    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // The cast comes first, so a wrongly typed output turns the null case into a
            // ClassCastException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
