/*
 * Element that exposes its annotations and can look one up by owner.
 */
package types.descriptors;

import java.util.Collection;

public interface AnnotatedDeclaration extends Element {
    Collection getAnnotations();

    annotations.AnnotationDescriptor findAnnotation(owners.AnnotationOwner owner);
}
