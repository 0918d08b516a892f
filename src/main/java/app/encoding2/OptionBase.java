/*
 * Declares an empty abstract type, usable only through subclasses.
 */
package app.encoding2;

public abstract class OptionBase {}
