/*
 * Runnable that uses its id to pick one of four unrelated actions, each applied to its own target
 * object together with the boolean flag. Id 0 forwards to AWEBaseActivity.logoutDelayed, while ids
 * 1, 2 and every other value cast the target to a different type. The id must therefore match the
 * target passed in, or run throws ClassCastException.
 */
package com.prisavex.awe.activity.base;

import androidx.camera.core.l_2;
import androidx.concurrent.futures.i_2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2;

import d0.j_2;

import app.video.tracking.w_2;

import m2.x_2;

import app.capture.k_2;
import app.capture.m_2;
import app.capture.v_2;
import app.capture.z_2;

import s2.p_2;

public final class BaseActivityTask implements Runnable {
    public final int id;
    public final Object target;
    public final boolean enable;

    public BaseActivityTask(int id, boolean enable, Object target) {
        this.id = id;
        this.target = target;
        this.enable = enable;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                AWEBaseActivity.logoutDelayed((AWEBaseActivity) this.target, this.enable);
                return;
            case 1: {
                z_2 camera = (z_2) this.target;
                boolean enabled = this.enable;
                camera.M = enabled;
                // The flag is stored first. I(false) is called only when the flag turns on while
                // state e equals PENDING_OPEN, and a false flag never triggers it.
                if (enabled && camera.e == v_2.PENDING_OPEN) {
                    camera.I(false);
                }
                return;
            }
            case 2: {
                w_2 source = (w_2) this.target;
                boolean enabled = this.enable;
                s2.w_2 wrapper = source.b;
                int value = x_2.a;
                s2.z_2 player = wrapper.a;
                // Only notify listeners when the flag actually changes
                if (player.r0 != enabled) {
                    player.r0 = enabled;
                    player.m.e(23, new p_2(enabled, 1));
                    return;
                }
                return;
            }
            default: {
                x.c control = (x.c) this.target;
                boolean active = this.enable;
                // Nothing happens when the flag already equals control.a, so repeated runs with
                // the same value do nothing.
                if (control.a != active) {
                    control.a = active;
                    if (active) {
                        // On activation, the pending work starts only if b is set, and b is then
                        // cleared so a second activation does not start it again. The callback m_2
                        // is registered with control.d.
                        if (control.b) {
                            k_2 controlImpl = control.c;
                            controlImpl.getClass();
                            j_2.d(j0_2.a(new r.f(controlImpl, 0))).a(new m_2(control, 13), control.d);
                            control.b = false;
                            return;
                        }
                        return;
                    }
                    // Fail the pending request once the control goes inactive
                    l_2 canceled = new l_2("The camera control has became inactive.");
                    // On deactivation, any completer held in g is failed with the exception above
                    // and then cleared, so it is completed at most once.
                    i_2 completer = control.g;
                    if (completer != null) {
                        completer.b(canceled);
                        control.g = null;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
