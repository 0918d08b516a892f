/*
 * Context-available listener with two modes chosen by id. Id 0 triggers field injection on an
 * AWEBaseActivity, and any other id runs the delegate setup for an AppCompatActivity activity.
 */
package com.prisavex.awe.activity.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;

import e.e0_2;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final int id;

    public final AppCompatActivity activity;

    public ActivityContextListener(AppCompatActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (this.id != 0) {
            e0_2 delegate = (e0_2) this.activity.getDelegate();
            // The inflater comes from the delegate's field k, not from the context argument.
            LayoutInflater inflater = LayoutInflater.from(delegate.k);
            // Install the delegate as view factory unless one is already set
            if (inflater.getFactory() == null) {
                // The delegate is set as factory only when no factory is present yet, so an
                // earlier factory is never replaced.
                inflater.setFactory2(delegate);
            } else {
                inflater.getFactory2();
            }
            this.activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
            delegate.c();
            return;
        }
        ((AWEBaseActivity) this.activity).inject();
    }
}
