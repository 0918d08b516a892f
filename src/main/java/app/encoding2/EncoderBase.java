/*
 * Declares an abstract base type with no members; EncoderSetup pairs it with EncoderBaseEncoder.
 */
package app.encoding2;

public abstract class EncoderBase {
}
