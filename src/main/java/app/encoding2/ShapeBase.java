/*
 * Abstract and memberless, so only subclasses of it can be created.
 */
package app.encoding2;

public abstract class ShapeBase {}
