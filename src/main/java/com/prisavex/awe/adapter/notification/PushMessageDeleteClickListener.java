/*
 * Click listener tied to one Message of an AWEPushMessageWithDeleteAdapter. Id 0 routes the click
 * to openDetailClick and any other id to openUrlClick. Both static handlers receive the adapter,
 * the message captured at construction, and the clicked view.
 */
package com.prisavex.awe.adapter.notification;

import android.view.View;

import com.prisavex.awe.data.model.notification.Message;

public final class PushMessageDeleteClickListener implements View.OnClickListener {
    public final AWEPushMessageWithDeleteAdapter adapter;
    public final int id;

    public final Message message;

    public PushMessageDeleteClickListener(AWEPushMessageWithDeleteAdapter adapter, Message message, int id) {
        this.id = id;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            AWEPushMessageWithDeleteAdapter.openUrlClick(this.adapter, this.message, view);
        } else {
            AWEPushMessageWithDeleteAdapter.openDetailClick(this.adapter, this.message, view);
        }
    }
}
