/*
 * Adapts one AWEBaseActivity to several callback interfaces at once. Each callback forwards to a
 * static AWEBaseActivity method, passing the held activity as the first argument, so the handlers
 * themselves stay static and this object only carries the reference.
 */
package com.prisavex.awe.activity.base;

import androidx.activity.result.ActivityResultCallback;

import d6.l_2;

import fe.h_2;

import java.util.Map;

public final class BaseActivityCallbacks implements l_2, ActivityResultCallback, h_2, fe.g_2, u9.e_2 {
    public final AWEBaseActivity activity;

    public BaseActivityCallbacks(AWEBaseActivity aWEBaseActivity) {
        this.activity = aWEBaseActivity;
    }

    @Override
    public void a(fe.f result) {
        AWEBaseActivity.onNotificationHubRegistered(this.activity, result);
    }

    @Override
    public Map b() {
        return AWEBaseActivity.imageHeaders(this.activity);
    }

    @Override
    public void j(Exception exc) {
        AWEBaseActivity.onNotificationHubRegisterFailed(this.activity, exc);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result is cast to Boolean and unboxed, so a null or non-Boolean result throws here
        // before the activity sees it.
        AWEBaseActivity.onPermissionResult(this.activity, ((Boolean) obj).booleanValue());
    }

    @Override
    public void onFailure(Exception exc) {
        AWEBaseActivity.onDynamicLinkFailed(this.activity, exc);
    }
}
