/*
 * Empty abstract class that declares no fields, methods or constructors beyond the implicit one.
 */
package app.encoding2;

public abstract class AbstractCodecBase {
}
