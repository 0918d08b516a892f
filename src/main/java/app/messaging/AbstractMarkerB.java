/*
 * An empty abstract type with no members that can only be extended.
 */
package app.messaging;

public abstract class AbstractMarkerB {
}
