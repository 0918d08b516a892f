/*
 * Declares an empty abstract class with no members, state or behavior.
 */
package app.encoding;

public abstract class AbstractProtoBaseB {}
