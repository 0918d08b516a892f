/*
 * Declares an annotation type with no members and default retention.
 */
package app.meta;

public @interface Marker {
}
