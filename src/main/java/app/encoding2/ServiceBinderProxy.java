/*
 * Passes an IBinder, a string and an int unchanged to BaseBinderProxy's constructor.
 */
package app.encoding2;

import android.os.IBinder;

public final class ServiceBinderProxy extends binder.BaseBinderProxy {
    public ServiceBinderProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
