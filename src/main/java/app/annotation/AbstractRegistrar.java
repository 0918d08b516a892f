/*
 * Base for Registrar implementations; its constructor hands BaseComponent a null and a 0.
 */
package app.annotation;

public abstract class AbstractRegistrar extends base.BaseComponent implements Registrar {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractRegistrar() {
        super(null, 0);
    }
}
