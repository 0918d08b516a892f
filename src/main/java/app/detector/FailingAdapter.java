/*
 * A component factory whose create always throws ClassCastException, for any container, without
 * building a component.
 */
package app.detector;

import components.Component;
import components.ComponentFactory;

import container.ComponentContainer;

public final class FailingAdapter implements ComponentFactory {
    @Override
    public final Component create(ComponentContainer container) {
        throw new ClassCastException();
    }
}
