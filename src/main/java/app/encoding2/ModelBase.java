/*
 * Declares an abstract base type with no members; EncoderSetup pairs it with ModelBaseEncoder.
 */
package app.encoding2;

public abstract class ModelBase {
}
