/*
 * Calls ViewGroup.suppressLayout directly on API 29 and later. On older releases it tries the call
 * only until one attempt fails with NoSuchMethodError, after which the shared flag turns every
 * call into a no-op.
 */
package app.annotation;

import android.os.Build;
import android.view.ViewGroup;

public abstract class LayoutSuppressor {

    /**
     * This flag is process-wide and unsynchronized, and once it is false it is never reset.
     */
    public static boolean suppressLayoutAvailable = true;

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
            return;
        }
        // before API 29 the method may be missing; stop trying once it is
        if (suppressLayoutAvailable) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutAvailable = false;
            }
        }
    }
}
