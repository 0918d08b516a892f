/*
 * Singleton qb.d_2: loading the class runs two a_2 builder calls over tagged AnnotatedImpl values,
 * and calling a always throws without writing anything.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class PairIndexStubC implements qb.d_2 {
    public static final PairIndexStubC INSTANCE = new PairIndexStubC();
    
    // Builds the field descriptors for tags 1 and 2; the results are not kept.
    static {
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
    }
    
    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // The cast runs before the throw, so a wrongly typed output gives ClassCastException
            // instead of NullPointerException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
