/*
 * Wraps an IllegalStateException as a codec decoder failure, tagged with the codec that raised it.
 */
package app.video.tracking;

import codec.CodecDecoderException;
import codec.CodecInfo;

public final class IllegalStateWrapperException extends CodecDecoderException {
    public IllegalStateWrapperException(IllegalStateException throwable, CodecInfo codecInfo) {
        super(throwable, codecInfo);
    }
}
