package app.encoding2;

/**
 * Declares an empty abstract type with no fields or methods.
 */
public abstract class AbstractMarker {
    
}
