/*
 * Holds the integer resource id named abc_vector_test.
 */
package app.res.abc;

public abstract class VectorResourceIds {
    public static final int abc_vector_test;

    static {
        abc_vector_test = 2131230889;
    }
}
