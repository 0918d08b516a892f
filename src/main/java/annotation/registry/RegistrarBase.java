/*
 * An empty abstract base type with no fields or methods.
 */
package annotation.registry;

public abstract class RegistrarBase {
}
