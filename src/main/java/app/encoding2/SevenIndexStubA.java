/*
 * Singleton qb.d_2 whose static initialiser runs once, on first use of the class and after
 * INSTANCE is assigned, making seven a_2 builder calls over AnnotatedImpl tags with
 * IntEncoding.DEFAULT. Its a method never writes to the output and always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class SevenIndexStubA implements qb.d_2 {
    public static final SevenIndexStubA INSTANCE = new SevenIndexStubA();
    
    // Builds the field descriptors for tags 1 to 7; the results are not kept.
    static {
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
            // Only this null branch reads output; the cast means a non-qb.e_2 output throws
            // ClassCastException ahead of the NullPointerException.
            qb.e_2 context = (qb.e_2) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
