/*
 * Empty abstract base; it has no members and cannot itself be instantiated.
 */
package app.encoding2;

public abstract class ResultBase {}
