/*
 * Immutable holder that copies six collaborators out of a setup.ComponentBuilder once, casting
 * each to its declared type.
 */
package app.annotation;

public final class ComponentBundle {
    public final TrackingType bitmapCache;
    public final ConfigHolder rendererPool;
    public final SessionHandle sessionHandle;
    public final TextureStore textureStore;
    public final PathResolver pathResolver;
    public final Clock clock;

    /**
     * A builder field of the wrong type throws ClassCastException here. A null field passes the
     * cast and stays null in the bundle.
     */
    public ComponentBundle(setup.ComponentBuilder builder) {
        this.sessionHandle = (SessionHandle) builder.sessionHandle;
        this.pathResolver = (PathResolver) builder.pathResolver;
        this.bitmapCache = (TrackingType) builder.bitmapCache;
        this.textureStore = (TextureStore) builder.textureStore;
        this.rendererPool = (ConfigHolder) builder.rendererPool;
        this.clock = (Clock) builder.clock;
    }
}
