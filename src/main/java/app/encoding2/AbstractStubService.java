/*
 * Abstract binder.BaseBinder subclass that is also a RemoteServiceInterface; construction always
 * passes null and DEFAULT_FLAGS (0) to the super constructor.
 */
package app.encoding2;

/**
 * Abstract binder stub implementing {@link RemoteServiceInterface}.
 */
public abstract class AbstractStubService extends binder.BaseBinder
        implements RemoteServiceInterface {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractStubService() {
        super(null, DEFAULT_FLAGS);
    }
}
