/*
 * Abstract class with no members; subclasses inherit only the type.
 */
package app.encoding2;

public abstract class AbstractEncoderBaseB {}
