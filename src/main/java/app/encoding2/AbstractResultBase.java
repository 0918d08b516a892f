/*
 * Declares an empty abstract base with no fields or methods.
 */
package app.encoding2;

public abstract class AbstractResultBase {
    
}
