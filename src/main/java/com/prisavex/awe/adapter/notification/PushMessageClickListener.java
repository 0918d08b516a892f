/*
 * Click listener tied to one Message of an AWEPushMessageAdapter. Id 0 routes the click to
 * openDetailClick and any other id to openUrlClick. Both static handlers receive the adapter, the
 * message captured at construction, and the clicked view.
 */
package com.prisavex.awe.adapter.notification;

import android.view.View;

import com.prisavex.awe.data.model.notification.Message;

public final class PushMessageClickListener implements View.OnClickListener {
    public final AWEPushMessageAdapter adapter;
    public final int id;

    public final Message message;

    public PushMessageClickListener(AWEPushMessageAdapter adapter, Message message, int id) {
        this.id = id;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            AWEPushMessageAdapter.openUrlClick(this.adapter, this.message, view);
        } else {
            AWEPushMessageAdapter.openDetailClick(this.adapter, this.message, view);
        }
    }
}
