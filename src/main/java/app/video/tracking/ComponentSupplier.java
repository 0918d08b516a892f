/*
 * Returns a value chosen by kind on each get call. Kind 0 reflectively builds a default video
 * frame processor factory. Kind 1 makes a new DefaultPlayerComponent. Any other kind makes a
 * random 12-byte id encoded in Base64, which is 16 characters with no padding.
 */
package app.video.tracking;

import android.util.Base64;

import analytics.SessionIdGenerator;
import functions.ValueSupplier;
import media.FrameProcessorFactory;
import playback.DefaultPlayerComponent;

public final class ComponentSupplier implements ValueSupplier {
    public final int kind;

    public ComponentSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0 -> {
                try {
                    Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor().newInstance();
                    Object converterFactory = builderClass.getMethod("build").invoke(builder);
                    // getClass acts as a null check and throws NullPointerException if build
                    // returned null.
                    converterFactory.getClass();
                    return (FrameProcessorFactory) converterFactory;
                } catch (Exception e) {
                    // Every reflective failure reaches the caller as an unchecked
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
            case 1 -> {
                return new DefaultPlayerComponent();
            }
            default -> {
                byte[] bytes = new byte[12];
                SessionIdGenerator.RANDOM.nextBytes(bytes);
                // 10 = URL_SAFE | NO_WRAP
                return Base64.encodeToString(bytes, 10);
            }
        }
    }
}
