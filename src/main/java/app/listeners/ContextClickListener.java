/*
 * Forwards a view click, together with the stored owner and context, to one of two static methods
 * on the owner's class, chosen by kind.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.bramerel.map.mapxusmap.i0_2;

public final class ContextClickListener implements View.OnClickListener {
    public final int kind;
    public final i0_2 owner;
    public final Context context;

    public ContextClickListener(i0_2 owner, Context context, int i) {
        this.kind = i;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                i0_2.a(this.owner, this.context, view);
                return;
            // Any kind except 0 selects the second method, b.
            default:
                i0_2.b(this.owner, this.context, view);
                return;
        }
    }
}
