/*
 * Forwards a view click, with the stored owner and popup window, to static method a or b on the
 * owner's class depending on kind.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.bramerel.map.mapxusmap.i0_2;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final i0_2 owner;
    public final PopupWindow window;

    public PopupClickListener(i0_2 owner, PopupWindow popupWindow, int i) {
        this.kind = i;
        this.owner = owner;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                i0_2.a(this.owner, this.window, view);
                return;
            // Every kind except 0 reaches b.
            default:
                i0_2.b(this.owner, this.window, view);
                return;
        }
    }
}
