/*
 * Empty abstract base type with no state or methods of its own.
 */
package app.annotation;

public abstract class BaseRecord {
}
