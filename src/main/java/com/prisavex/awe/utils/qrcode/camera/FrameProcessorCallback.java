/*
 * Acts as a success or failure listener. onFailure casts target to FrameProcessorBase and
 * onSuccess casts it to Function1, so an instance whose target fits only one role throws
 * ClassCastException in the other.
 */
package com.prisavex.awe.utils.qrcode.camera;

import kotlin.jvm.functions.Function1;

import u9.e_2;
import u9.f;

public final class FrameProcessorCallback implements f, e_2 {
    public final Object target;

    public FrameProcessorCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFailure(Exception exc) {
        FrameProcessorBase.onFrameFailure((FrameProcessorBase) this.target, exc);
    }

    @Override
    public void onSuccess(Object obj) {
        FrameProcessorBase.onFrameSuccess(obj, (Function1) this.target);
    }
}
