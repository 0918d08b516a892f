/*
 * The public entry of the positioning SDK: one client per process over the PositioningEngine
 * singleton. start runs the pre-flight checks and starts positioning, stop stops it; while started,
 * the lifecycle owner's ON_PAUSE pauses and ON_RESUME resumes it. The engine's lifecycle methods
 * are named otherwise than they act: reset() starts, start() pauses, close() resumes, stop() stops.
 */
package com.bramerel.positioning.positioning.api;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bramerel.map.auth.CognitoContext;
import com.bramerel.positioning.positioning.PositioningEngine;

public class BramerelPositioningClient implements DefaultLifecycleObserver {

    @SuppressLint("StaticFieldLeak")
    private static BramerelPositioningClient instance;

    private final PositioningEngine engine;

    private BramerelPositioningClient(Context context) {
        engine = PositioningEngine.getInstance(context.getApplicationContext());
    }

    /**
     * Returns the one client, observing the given owner's lifecycle for pause and resume.
     */
    public static synchronized BramerelPositioningClient getInstance(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context) {
        if (instance == null) {
            instance = new BramerelPositioningClient(context);
        }
        lifecycleOwner.getLifecycle().addObserver(instance);
        return instance;
    }

    /**
     * As getInstance(owner, context), after authorising the SDK with the app's id and secret.
     */
    public static BramerelPositioningClient getInstance(@NonNull LifecycleOwner lifecycleOwner, @NonNull Context context, String appid, String secret) {
        CognitoContext.initCognito(context, appid, secret);
        return getInstance(lifecycleOwner, context);
    }

    public void addPositioningListener(BramerelPositioningListener listener) {
        engine.addListener(listener);
    }

    public void start() {
        engine.reset();
    }

    public void stop() {
        engine.stop();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        engine.start();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        engine.close();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
