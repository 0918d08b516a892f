/*
 * Passes a kind-0 ComponentSupplier to g1_2.a once, when this class is first initialized.
 */
package app.video.tracking;

import com.google.android.gms.internal.mlkit_vision_face_bundled.g1_2;

import media.FrameProcessorFactory;

public final class FrameProcessorRegistrar implements FrameProcessorFactory {
    static {
        g1_2.a(new ComponentSupplier(0));
    }
}
