/*
 * Empty abstract base class with no members, state or behaviour.
 */
package app.encoding2;

public abstract class AbstractReaderBase {
}
