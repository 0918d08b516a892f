/*
 * Empty abstract class with no members, so it only supplies a supertype.
 */
package app.encoding2;

public abstract class AbstractEncoderBaseA {}
