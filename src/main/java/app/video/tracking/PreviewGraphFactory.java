/*
 * Builds a previewing video graph factory by reflection, with the stored listener as its
 * frame-processor factory, and then calls create. Any failure is rethrown unchecked through
 * sneakyThrow, so create declares no checked exception.
 */
package app.video.tracking;

import java.lang.reflect.Constructor;

import media.FrameProcessorFactory;
import media.VideoProcessingException;

public final class PreviewGraphFactory {
    public final FrameProcessorRegistrar listener;

    public PreviewGraphFactory(FrameProcessorRegistrar listener) {
        this.listener = listener;
    }

    public void create() {
        try {
            Class<?> factoryClass = Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory");
            // The constructor must take exactly FrameProcessorFactory. FrameProcessorRegistrar
            // implements that interface, so the listener fits.
            Constructor<?> ctor = factoryClass.getConstructor(FrameProcessorFactory.class);
            Object factory = ctor.newInstance(this.listener);
            ((PreviewGraphFactory) factory).create();
            return;
        } catch (Exception toRethrow) {
            // A VideoProcessingException passes through unchanged, and every other exception is
            // wrapped in one.
            throw PreviewGraphFactory.<RuntimeException>sneakyThrow(toRethrow instanceof VideoProcessingException ?
                    (VideoProcessingException) toRethrow : new VideoProcessingException(toRethrow));
        }
    }

    // Rethrows the exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so a checked exception passes through this cast unchanged.
        throw (T) thrown;
    }
}
