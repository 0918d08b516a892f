/*
 * Singleton qb.d_2 whose static initialiser runs once, on first use of the class, making fifteen
 * a_2 builder calls over AnnotatedImpl values tagged 1 to 15 in order, all with
 * IntEncoding.DEFAULT. Its a method never writes to the output: every call ends in an exception.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class FifteenIndexStub implements qb.d_2 {
    /**
     * Assigned before the static block runs, since static initialisers execute in textual order.
     */
    public static final FifteenIndexStub INSTANCE = new FifteenIndexStub();

    // Builds the field descriptors for tags 1 to 15; the results are not kept.
    static {
        // If any of these calls throws, class initialisation fails and INSTANCE becomes
        // unreachable for the rest of the process.
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(2, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(3, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(4, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(5, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(6, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(7, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(8, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(9, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(10, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(11, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(12, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(13, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(14, IntEncoding.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new AnnotatedImpl(15, IntEncoding.DEFAULT)));
    }

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public void a(Object value, Object output) {
        if (value == null) {
            // Only the null branch reads output; this cast means a non-qb.e_2 output throws
            // ClassCastException ahead of the NullPointerException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        // Any non-null value lands here, whatever its type.
        throw new ClassCastException();
    }
}
