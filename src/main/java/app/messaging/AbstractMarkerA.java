/*
 * An empty abstract class with no members that can serve only as a supertype.
 */
package app.messaging;

public abstract class AbstractMarkerA {
}
