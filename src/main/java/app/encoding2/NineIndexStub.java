/*
 * Singleton qb.d_2 whose class initialisation makes nine a_2 builder calls over AnnotatedImpl
 * values tagged 1 to 9 with IntEncoding.DEFAULT, and whose a method always throws, so nothing is
 * encoded through it.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class NineIndexStub implements qb.d_2 {
    public static final NineIndexStub INSTANCE = new NineIndexStub();
    
    // Builds the field descriptors for tags 1 to 9; the results are not kept.
    static {
        // An exception from any call here fails class initialisation, so INSTANCE can no longer be
        // reached.
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(3, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(4, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(5, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(6, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(7, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(8, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(9, IntEncoding.DEFAULT)));
    }
    
    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // This cast runs before the throw, so a null value with a non-qb.e_2 output fails with
            // ClassCastException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
