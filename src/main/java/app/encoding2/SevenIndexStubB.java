/*
 * Singleton qb.d_2 whose class initialisation makes seven a_2 builder calls in tag order, and
 * whose a method rejects every value with an exception, so nothing is ever written.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class SevenIndexStubB implements qb.d_2 {
    public static final SevenIndexStubB INSTANCE = new SevenIndexStubB();

    // Builds the field descriptors for tags 1 to 7; the results are not kept.
    static {
        // If any of these calls throws, class initialisation fails and INSTANCE can no longer be
        // reached.
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(3, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(4, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(5, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(6, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(7, IntEncoding.DEFAULT)));
    }

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // The cast runs before the throw, so a wrongly typed output yields ClassCastException
            // here.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
