/*
 * Writes a PayloadHolder's errorCode to a qb.e_2 output under one descriptor named errorCode,
 * built once at class load from the tag-1 AnnotatedImpl binding.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import java.io.IOException;
import java.util.HashMap;

/**
 * 错误码编码
 */
public final class ErrorCodeCodec implements qb.d_2 {
    public static final ErrorCodeCodec INSTANCE = new ErrorCodeCodec();
    public static final qb.c ERROR_CODE_DESCRIPTOR;

    static {
        HashMap bindings = a_2.r(Annotated.class, new AnnotatedImpl(1, IntEncoding.DEFAULT));
        ERROR_CODE_DESCRIPTOR = new qb.c("errorCode", kotlin.collections.unsigned.a_2.r(bindings));
    }

    @Override
    public void a(Object o1, Object o2) throws IOException {
        // A value that is not a PayloadHolder fails here with ClassCastException, and a non-qb.e_2
        // output fails the next cast.
        PayloadHolder holder = (PayloadHolder) o1;
        ((qb.e_2) o2).c(ERROR_CODE_DESCRIPTOR, holder.errorCode);
    }
}
