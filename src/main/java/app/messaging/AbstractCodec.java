/*
 * Declares an empty abstract base with no fields, methods or constructors.
 */
package app.messaging;

public abstract class AbstractCodec {
}
