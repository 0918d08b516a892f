/*
 * Context-available listener with two modes chosen by id. Id 0 triggers field injection on an
 * AWEBaseActivity, and any other id runs the delegate setup for an AppCompatActivity activity.
 */
package com.prisavex.awe.activity.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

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
            AppCompatDelegate delegate = this.activity.getDelegate();
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Install the delegate as view factory unless one is already set
            if (inflater.getFactory() == null) {
                // The delegate is set as factory only when no factory is present yet, so an
                // earlier factory is never replaced.
                inflater.setFactory2((LayoutInflater.Factory2) delegate);
            } else {
                inflater.getFactory2();
            }
            delegate.installViewFactory();
            delegate.onCreate(this.activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
            return;
        }
        ((AWEBaseActivity) this.activity).inject();
    }
}
