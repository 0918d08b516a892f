/*
 * Abstract class with no fields or methods; it serves only as a type.
 */
package app.encoding2;

public abstract class AbstractEncoderBaseD {}
