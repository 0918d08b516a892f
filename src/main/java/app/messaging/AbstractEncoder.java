/*
 * Empty abstract base type declaring no fields, methods or constructors.
 */
package app.messaging;

public abstract class AbstractEncoder {
}
