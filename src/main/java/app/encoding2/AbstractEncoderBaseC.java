/*
 * Memberless abstract class, useful only as a common supertype.
 */
package app.encoding2;

public abstract class AbstractEncoderBaseC {}
