/*
 * Singleton qb.d_2: loading the class runs three a_2 builder calls, tags 1 to 3 with
 * IntEncoding.DEFAULT, and its a method always throws instead of writing to the output.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class TripleIndexStubB implements qb.d_2 {
    public static final TripleIndexStubB INSTANCE = new TripleIndexStubB();
    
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
            // This cast precedes the throw, so a null value with a non-qb.e_2 output fails with
            // ClassCastException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
