/*
 * Click listener whose four stored objects are read as different types depending on the id. Ids 0
 * and 1 forward a delete click, with binding, item and ViewHolder, to
 * AWENotificationWithDeleteAdapter or AWEPushMessageWithDeleteAdapter. Any other id treats the
 * fields as r4.f, w0_2, f1_2 and n_2 and applies an override built from them. The id chosen at
 * construction must match the objects passed in, or onClick throws ClassCastException.
 */
package com.prisavex.awe.adapter.notification;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

import cb.j0_2;

import com.prisavex.awe.adapter.base.ViewHolder;
import com.prisavex.awe.data.model.notice.NotificationsResponse;
import com.prisavex.awe.data.model.notification.Message;

import e3.h_2;
import e3.i_2;

import j2.f1_2;
import j2.g1_2;
import j2.w0_2;

import app.binding.a1_2;

import r4.n_2;

import s2.z_2;

public final class NotificationMultiClickListener implements View.OnClickListener {
    public final int id;

    public final Object binding;

    public final Object holder;

    public final Object notification;

    public final x0_2 owner;

    public NotificationMultiClickListener(x0_2 owner, Object binding, Object notification, Object holder, int id) {
        this.id = id;
        this.owner = owner;
        this.binding = binding;
        this.notification = notification;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AWENotificationWithDeleteAdapter.onDeleteClick((AWENotificationWithDeleteAdapter) this.owner, (a1_2) this.binding, (NotificationsResponse.Data.Notification) this.notification, (ViewHolder) this.holder, view);
                return;
            case 1:
                AWEPushMessageWithDeleteAdapter.showDeleteDialogClick((AWEPushMessageWithDeleteAdapter) this.owner, (a1_2) this.binding, (Message) this.notification, (ViewHolder) this.holder, view);
                return;
            default:
                r4.f handler = (r4.f) this.owner;
                w0_2 player = (w0_2) this.binding;
                f1_2 group = (f1_2) this.notification;
                n_2 entry = (n_2) this.holder;
                // Apply the selected entry only when command 29 is available
                if (((a6.a_2) player).z0(29)) {
                    z_2 playerImpl = (z_2) player;
                    // A builder is started from the current d1 parameters and changed below, and a
                    // new i_2 built from it is then passed to q1.
                    i_2 parameters = playerImpl.d1();
                    parameters.getClass();
                    h_2 builder = new h_2(parameters);
                    // The override pairs group with a list made from entry.b. builder.a is called
                    // with override.a.c before the override is put into z under key override.a.
                    g1_2 override = new g1_2(group, j0_2.C(entry.b));
                    builder.a(override.a.c);
                    builder.z.put(override.a, override);
                    builder.e(entry.a.b.c);
                    playerImpl.q1(new i_2(builder));
                    String label = entry.c;
                    // Only handler mode d equal to 0 writes the label into slot 1 of
                    // handler.e.f.c, but the dismiss below runs for every mode.
                    switch (handler.d) {
                        case 0:
                            handler.e.f.c[1] = label;
                            break;
                    }
                    handler.c.k.dismiss();
                    return;
                }
                // When command 29 is unavailable nothing changes and the dismiss is skipped.
                return;
        }
    }
}
