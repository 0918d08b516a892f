/*
 * Binder proxy that passes its token, binder string and flags unchanged to BinderProxyBase.
 */
package app.annotation;

import android.os.IBinder;

import ipc.BinderProxyBase;

public final class BinderSession extends BinderProxyBase {

    public BinderSession ( final IBinder token, final String binder, final int flags ) {
        super( token, binder, flags );
    }

}
