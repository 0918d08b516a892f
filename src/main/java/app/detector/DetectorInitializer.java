/*
 * A handler, built with type code 5 and a context, whose apply accepts only a null argument, runs
 * detector preparation, checks the stored context and then throws.
 */
package app.detector;

import checks.Preconditions2;

import com.bumptech.glide.manager.r_2;

import common.TypedHandler;

import context.ContextHolder;

import detection.DetectorSupport;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DetectorInitializer extends TypedHandler {
    public final ContextHolder context;

    public DetectorInitializer(ContextHolder context) {
        super(5);
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        // Only a null argument is accepted.
        if (obj != null) {
            throw new ClassCastException();
        }
        DetectorSupport.prepare();
        new AtomicInteger(0);
        new AtomicBoolean(false);
        new r_2(6);
        // The stored context is checked before the options check.
        Preconditions2.checkNotNull(context, "Context can not be null");
        Preconditions2.checkNotNull(null, "ObjectDetectorOptions can not be null");
        // throw null raises NullPointerException, so no caller receives a result from apply.
        throw null;
    }
}
