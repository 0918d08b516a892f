/*
 * Maps classes to listener factories: register stores the factory, drops any entry for that class
 * from instances, and returns this for chaining. Both fields must hold HashMaps first, or the
 * casts fail.
 */
package app.annotation;

import java.io.Serializable;
import java.util.HashMap;

public final class ClassFactoryMap implements registry.ListenerRegistry {
    public static final ConstructorFactory DEFAULT_FACTORY = new ConstructorFactory(1);

    public Object factories;
    public Serializable instances;
    public Object tag;

    @Override
    public registry.ListenerRegistry register(Class type, events.AnnotationListener factory) {
        ((HashMap) this.factories).put(type, factory);
        ((HashMap) this.instances).remove(type);
        return this;
    }
}
