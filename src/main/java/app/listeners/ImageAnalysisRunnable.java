/*
 * Runnable holding up to seven untyped arguments whose meaning depends on kind. Kind 0 forwards a
 * string, a string array and four expressions to a static method. Every other kind finishes one
 * analysis step by wrapping an output image with fresh metadata and handing it to a consumer. In
 * that second path the completer always receives an outcome, either failure or success.
 */
package app.listeners;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.f;
import androidx.camera.core.h1_2;
import androidx.camera.core.o0_2;
import androidx.camera.core.y1_2;
import androidx.concurrent.futures.i_2;

import app.core.TagBundle;
import app.core.UrlSpanClickListener;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.bramerel.map.mapxusmap.n0_2;

import errors.CanceledException;

public final class ImageAnalysisRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Object primary;
    public final Object secondary;
    public final Object handler;
    public final Object completion;

    public ImageAnalysisRunnable(Object owner, Object subject, Object detail, Object primary, Object secondary, Object handler, Object completion, int i) {
        this.kind = i;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.completion = completion;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                n0_2.a((n0_2) this.owner, (String) this.subject, (String[]) this.detail, (Expression) this.primary, (Expression) this.secondary, (Expression) this.handler, (Expression) this.completion);
                return;
            default:
                o0_2 analyzer = (o0_2) this.owner;
                h1_2 image = (h1_2) this.subject;
                Matrix matrix = (Matrix) this.detail;
                h1_2 outputImage = (h1_2) this.primary;
                Rect rect = (Rect) this.secondary;
                UrlSpanClickListener consumer = (UrlSpanClickListener) this.handler;
                i_2 completer = (i_2) this.completion;
                // When the analyzer flag s is off, the completer fails with a cancellation and the
                // consumer is never called.
                if (!analyzer.s) {
                    completer.b(new CanceledException("ImageAnalysis is detached"));
                    return;
                }
                TagBundle tagBundle = image.c().d();
                long timestamp = image.c().e();
                // Flag e forces rotation 0; otherwise field b is used, so b of 90 with e false
                // gives 90.
                int rotation = analyzer.e ? 0 : analyzer.b;
                f imageInfo = new f(tagBundle, timestamp, rotation, matrix);
                y1_2 settableImage = new y1_2(outputImage, null, imageInfo);
                // An empty rect leaves the image's crop unset.
                if (!rect.isEmpty()) {
                    settableImage.e(rect);
                }
                consumer.accept(settableImage);
                // Success is signalled only after the consumer has returned.
                completer.a(null);
                return;
        }
    }
}
