/*
 * Holds the constant MODE, set to 0 when the class is initialized.
 */
package app.annotation;

public abstract class LoaderConstants {

    public LoaderConstants () {
    }

    public static final int MODE;

    static {
        MODE = 0;
        LoaderConstants.class.getClassLoader();
    }

}
