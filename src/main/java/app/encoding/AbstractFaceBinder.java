/*
 * Base for face binders; its constructor passes null and the zero flag to BinderBase.
 */
package app.encoding;

import binder.BinderBase;

public abstract class AbstractFaceBinder extends BinderBase implements FaceBinderInterface {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    protected AbstractFaceBinder() {
        super(null, FLAG_NONE);
    }
}
